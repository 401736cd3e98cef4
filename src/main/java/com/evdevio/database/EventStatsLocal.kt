/*
 * Holds one eventStatsLocal row; value_ carries the value column.
 */
package com.evdevio.database

public data class EventStatsLocal(
  public val accountId: String,
  public val eventId: String,
  public val statKey: String,
  public val platform: String,
  public val value_: Long,
)
