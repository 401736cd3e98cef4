package com.evdevio.database

/**
 * One alarmPerformanceLocal row; isNotified is 1 or 0.
 */
public data class AlarmPerformanceLocal(
  public val performanceId: String,
  public val artistName: String,
  public val stageName: String,
  public val stageColor: String,
  public val alarmTimeInEpochMillis: Long,
  public val performanceTimeInEpochMillis: Long,
  public val zoneId: String,
  public val isNotified: Long,
)
