/*
 * Declares the suspend operations behind event analytics: reading join and usage statistics for an
 * event and account, each wrapped in ResultOf, and recording joins and pending stats before
 * sending cached events by platform name and count threshold.
 */
package data.analytics

import data.account.ResultOf
import data.analytics.models.EventStats
import data.analytics.models.JoinRow
import data.analytics.models.PendingEventStat
import data.publishedevents.models.PublishedEvent
import di.OSPlatform

interface AnalyticsRepositoryApi {

    suspend fun getLatestJoinAnalytics(eventId: String, accountId: String): ResultOf<List<JoinRow>>

    suspend fun logEventJoined(publishedEvent: PublishedEvent, osPlatform: OSPlatform)

    suspend fun getUsageAnalytics(
        eventId: String,
        accountId: String,
        isInitialLoad: Boolean
    ): ResultOf<List<EventStats>>

    /**
     * The nullable Long return means callers must handle the case where no hour bucket is given.
     */
    suspend fun getMaxHourBucket(eventId: String): Long?

    suspend fun logEvent(eventStat: PendingEventStat, appVersion: Int)

    suspend fun sendCachedEvents(platformName: String, countThreshold: Long)

}
