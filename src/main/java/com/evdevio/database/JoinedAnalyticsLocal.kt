/*
 * Holds one hourly join count for an event, account and platform.
 */
package com.evdevio.database

public data class JoinedAnalyticsLocal(
  public val eventId: String,
  public val accountId: String,
  public val platform: String,
  public val hourBucket: Long,
  public val joins: Long,
)
