/*
 * Declares local storage for an event's analytics: joined rows tracked by hour bucket, per-account
 * usage stats, and a queue of pending event stats that can be counted, read for upload, or
 * refilled from a list.
 */
package data.analytics

import data.analytics.models.EventStats
import data.analytics.models.JoinRow
import data.analytics.models.PendingEventStat

interface AnalyticsLocalApi {
    suspend fun getMaxHourBucket(eventId: String): Long
    suspend fun getJoinAnalytics(eventId: String): List<JoinRow>
    suspend fun updateJoinAnalytics(eventId: String, accountId: String, joinList: List<JoinRow>)

    suspend fun logEvent(eventStat: PendingEventStat)

    suspend fun getPendingEventCount(): Long

    suspend fun getPendingEventListToWrite(): List<PendingEventStat>

    suspend fun logEventList(pendingEvents: List<PendingEventStat>)
    suspend fun setUsageAnalytics(eventId: String, accountId: String, eventStatList: List<EventStats>)
    suspend fun getUsageAnalytics(eventId: String, accountId: String): List<EventStats>
}
