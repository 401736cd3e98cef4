package com.evdevio.database

/**
 * One yearDataLocal row; id is the content source name followed by the eventId. The list columns,
 * directions and dateList hold JSON text; zoneId is a time zone id.
 */
public data class YearDataLocal(
  public val id: String,
  public val eventId: String,
  public val year: Long,
  public val version: Long,
  public val dateList: String,
  public val zoneId: String,
  public val stageList: String,
  public val faqList: String,
  public val mapUrl: String?,
  public val directions: String?,
  public val about: String?,
  public val appVersion: Long,
  public val additionalContentTypeList: String,
  public val tagColorList: String,
  public val sponsorImageUrl: String?,
  public val sponsorClickUrl: String?,
)
