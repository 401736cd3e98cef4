/*
 * Declares the network side of analytics. It fetches join and usage analytics for an event and
 * account from an hour bucket onward. It also uploads pending event stats and reports an event
 * join, tagged with the OS platform.
 */
package data.analytics

import data.account.ResultOf
import data.analytics.models.AnalyticsJoinResult
import data.analytics.models.EventStatsAnalytics
import data.analytics.models.PendingEventStat
import data.publishedevents.models.PublishedEvent

import di.OSPlatform

interface AnalyticsRemoteApi {
    suspend fun getJoinAnalytics(
        eventId: String,
        accountId: String,
        sinceHourBucket: Long
    ): ResultOf<AnalyticsJoinResult>

    suspend fun getUsageAnalytics(
        eventId: String,
        accountId: String,
        sinceHourBucket: Long
    ): ResultOf<EventStatsAnalytics>

    suspend fun logEvents(pendingEvents: List<PendingEventStat>, osPlatform: OSPlatform): ResultOf<Unit>

    /**
     * Unlike the other calls it returns no ResultOf, so callers get no success or failure value.
     */
    suspend fun logEventJoined(publishedEvent: PublishedEvent, osPlatform: OSPlatform)
}
