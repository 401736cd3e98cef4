/*
 * Maps a local stat record back to EventStats, taking value from value_.
 */
@file:JvmName("EventStatsAnalyticsKt")

package data.analytics.models

import com.evdevio.database.EventStatsLocal

fun EventStatsLocal.mapToDomain() = EventStats(accountId, eventId, statKey, platform, value_)
