/*
 * Holds one seenPerformanceLocal row: a performance id and an artist id.
 */
package com.evdevio.database

public data class SeenPerformanceLocal(
  public val performanceId: String,
  public val artistId: String,
)
