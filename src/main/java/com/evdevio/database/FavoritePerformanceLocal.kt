/*
 * Holds one favorite row: a performance id, an artist id and a numeric rank.
 */
package com.evdevio.database

public data class FavoritePerformanceLocal(
  public val performanceId: String,
  public val artistId: String,
  public val rank: Long,
)
