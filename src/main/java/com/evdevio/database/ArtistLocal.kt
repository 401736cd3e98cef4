package com.evdevio.database

/**
 * One artistLocal row. genreList, socialList and performanceList hold JSON text;
 * isLatestChangeNotifiable is 1, 0 or null.
 */
public data class ArtistLocal(
  public val artistId: String,
  public val eventId: String,
  public val year: Long,
  public val version: Long,
  public val name: String,
  public val description: String?,
  public val imageUrl: String?,
  public val genreList: String,
  public val socialList: String,
  public val performanceList: String,
  public val isLatestChangeNotifiable: Long?,
  public val width: Long,
  public val height: Long,
)
