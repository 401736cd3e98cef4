/*
 * Plain data holder for one published-event row, with account, event, date, link and sponsor
 * fields; only the two sponsor fields may be null.
 */
package com.evdevio.database

data class PublishedEventLocal (
  val accountId: String,
  val accountName: String,
  val accountNameSearchField: String,
  val searchList: String,
  val eventId: String,
  val ownerId: String,
  val imageUrl: String,
  val startDate: String,
  val endDate: String,
  val bannerUrl: String,
  val versionCode: Long,
  val about: String,
  val shortLocation: String,
  val websiteUrl: String,
  val socialList: String,
  val sponsorImageUrl: String?,
  val sponsorClickUrl: String?,
  val isCommunityEvent: Long,
)
