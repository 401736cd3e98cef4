/*
 * One pending stat row: account, event, stat key and its summed value.
 */
package com.evdevio.database

data class PendingEventStatsLocal (
  val accountId: String,
  val eventId: String,
  val statKey: String,
  val value_: Long,
)
