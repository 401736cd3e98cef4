package com.evdevio.database

/**
 * One accountLocal row. eventList and socialList hold JSON text; isCommunityEvent is 1 or 0.
 */
public data class AccountLocal(
  public val accountId: String,
  public val accountName: String,
  public val eventList: String,
  public val isCommunityEvent: Long,
  public val bannerImageUrl: String,
  public val iconImageUrl: String,
  public val websiteUrl: String,
  public val storeUrl: String,
  public val ticketUrl: String,
  public val socialList: String,
)
