/*
 * Caches event analytics between a remote service and local storage, and batches locally logged
 * usage stats for upload. Join analytics are fetched incrementally from an hour kept per event in
 * settings, merged into local storage and read back from there. Usage analytics are refetched
 * whole at most once per hour while local rows exist. Pending stats queued by logEvent are sent by
 * sendCachedEvents once a count threshold or a three-hour age is reached, and the last-sent time
 * is kept in settings.
 */
package data.analytics

import com.russhwolf.settings.Settings

import common.TimeProvider
import common.milliSecondsInHour

import data.account.ResultOf
import data.analytics.models.EventStats
import data.analytics.models.JoinRow
import data.analytics.models.PendingEventStat
import data.publishedevents.models.PublishedEvent

import di.MultiLogger
import di.OSPlatform
import di.withExtendedBackgroundTime

import java.util.concurrent.CancellationException

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class AnalyticsRepository(
    private val local: AnalyticsLocalApi,
    private val remote: AnalyticsRemoteApi,
    private val settings: Settings,
    private val osPlatform: OSPlatform,
    private val logger: MultiLogger,
    private val timeProvider: TimeProvider,
) : AnalyticsRepositoryApi {

    // Once this long has passed since the last send, pending events are sent on the next
    // sendCachedEvents call even if the count threshold hasn't been reached.
    private val maxPendingAge: Duration = 3.toDuration(DurationUnit.HOURS)
    private val analyticsLastSentKey = "analyticsLastSentKey"

    override suspend fun getLatestJoinAnalytics(eventId: String, accountId: String): ResultOf<List<JoinRow>> {
        try {
            // This per-event key holds the hour returned by the last successful fetch. It defaults
            // to 0 on the first call, so that call asks the remote for data from hour 0.
            val lastCheckedHour = settings.getLong("lastAnalytics-$eventId", 0L)

            return when (val analyticsResult = remote.getJoinAnalytics(eventId, accountId, lastCheckedHour)) {
                is ResultOf.Success -> {

                    local.updateJoinAnalytics(
                        eventId,
                        accountId,
                        analyticsResult.result.rows
                    )

                    // The hour is saved only after the local update returns. If
                    // updateJoinAnalytics throws, the next call requests the same hours again.
                    settings.putLong("lastAnalytics-$eventId", analyticsResult.result.hourChecked)

                    // Returns every stored row for the event, not just the rows fetched by this
                    // call.
                    val rows = local.getJoinAnalytics(eventId)

                    ResultOf.Success(rows)
                }
                is ResultOf.Failure -> analyticsResult
            }
        } catch(e : CancellationException) {
            // Cancellation is rethrown so the generic catch below does not turn coroutine
            // cancellation into a Failure result.
            throw e
        } catch (e: Exception) {
            return ResultOf.Failure(e)
        }
    }

    override suspend fun getUsageAnalytics(eventId: String, accountId: String, isInitialLoad: Boolean): ResultOf<List<EventStats>> {
        try {
            // This is the current whole hour since the epoch. For example, 7,200,000 ms gives hour
            // 2.
            val hour = timeProvider.getNow().toEpochMilliseconds() / milliSecondsInHour
            val lastCheckedHour = settings.getLong("lastUsageAnalytics-$eventId", 0L)

            val currentData = local.getUsageAnalytics(eventId, accountId)

            // Cached rows are used only when the stored hour is not behind now and local rows
            // exist, so empty local data always triggers a fetch. An initial load gets the cached
            // rows, while a refresh within the same hour gets a UsageAnalyticsCurrentException
            // failure.
            if (hour <=lastCheckedHour && currentData.isNotEmpty()) {
                if(isInitialLoad) {
                    logger.i("D1 - Returning Existing results")
                    return ResultOf.Success(currentData)
                } else {
                    logger.i("D1 - Usage Last Success Checked: $lastCheckedHour in same hour: $hour - Abort")
                    return ResultOf.Failure(
                        UsageAnalyticsCurrentException("Wait until hour to refresh")
                    )
                }
            }
            // Passing 0 requests data from hour 0 each time, unlike the join fetch, which resumes
            // from its stored hour.
            return when (val analyticsResult = remote.getUsageAnalytics(eventId, accountId, 0L)) {
                is ResultOf.Success-> {

                    if (analyticsResult.result.rows.isNotEmpty()) {
                        // The hour is stored only when rows came back, so an empty result lets the
                        // next call fetch again.
                        settings.putLong("lastUsageAnalytics-$eventId", analyticsResult.result.hourChecked)
                    }

                    local.setUsageAnalytics(eventId,
                        accountId,
                        analyticsResult.result.rows)

                    ResultOf.Success(analyticsResult.result.rows)
                }
                is ResultOf.Failure -> analyticsResult
            }
        } catch(e : CancellationException) {
            throw e
        } catch (e: Exception) {
            return ResultOf.Failure(e)
        }
    }

    override suspend fun getMaxHourBucket(eventId: String): Long {
        return local.getMaxHourBucket(eventId)
    }

    override suspend fun logEventJoined(publishedEvent: PublishedEvent, osPlatform: OSPlatform) {
        // Events with a versionCode below 3 are not sent. Failures other than cancellation are
        // logged and swallowed.
        if(publishedEvent.versionCode >= 3) {
            try {
                logger.i("D1 - Logging Join Event")
                remote.logEventJoined(publishedEvent, osPlatform)

            } catch (e: CancellationException) {
                logger.e("D1 - Error Logging Event Joined - Cancellation", e)
                throw e
            } catch (e: Exception) {
                logger.e("D1 - Error Logging Event Joined", e)
            }
        }
    }

    override suspend fun logEvent(eventStat: PendingEventStat, appVersion: Int) {
        if(appVersion >= 3) {
            local.logEvent(eventStat)
        }
    }

    override suspend fun sendCachedEvents(platformName: String, countThreshold: Long) {
        // A failed count read is treated as zero, so the method returns without sending.
        val pendingEventCount : Long = try {
            local.getPendingEventCount()
        } catch (e: Exception) {
            logger.e("Exception Getting Pending Events", e)
            0
        }
        if (pendingEventCount == 0L) { // nothing pending
            return
        }

        // On the very first call this stores now, so the three-hour age clock starts then instead
        // of making the first batch stale at once.
        val lastSentMillis = getOrInitLastSentMillis()
        val elapsedSinceLastSyncMillis = timeProvider.getNow().toEpochMilliseconds() - lastSentMillis
        // Example: last sent at 10:00 and now 13:00 gives 10,800,000 ms elapsed, which equals
        // three hours. The batch is stale, so it is sent even if 5 pending events is below a
        // threshold of 50.
        val isStale = elapsedSinceLastSyncMillis >= maxPendingAge.inWholeMilliseconds
        if (pendingEventCount < countThreshold && !isStale) {
            logger.i("D1 - Analytics Count $pendingEventCount and is not stale.")
            return
        }

        withExtendedBackgroundTime {
            // NonCancellable lets an upload that has started, and any re-queue, run to completion
            // even if the caller is cancelled.
            withContext(NonCancellable) {
                logger.i("D1 - Analytics Batch Ready - Sending to D1")
                // declared outside try so the catch block can re-queue them
                var pendingEvents: List<PendingEventStat> = emptyList()
                try {
                    pendingEvents = local.getPendingEventListToWrite()
                    when (val result = remote.logEvents(pendingEvents, osPlatform)) {
                        is ResultOf.Failure -> {
                            logger.e("D1 - Error Logging Analytics To D1 (1)", result.exception)
                            // Only a StatsException failure re-queues the batch. Any other Failure
                            // result is just logged.
                            if(result.exception is StatsException) {
                                logger.i("D1 - Re-queuing analytics")
                                local.logEventList(pendingEvents)
                            }
                        }

                        is ResultOf.Success -> {
                            logger.i("D1 - Analytics Logged To D1")
                            // The last-sent time advances only on success, so after a failure the
                            // batch stays stale and is retried on the next call.
                            settings.putLong(analyticsLastSentKey, timeProvider.getNow().toEpochMilliseconds())
                        }
                    }
                } catch (e: Exception) {
                    logger.e("D1 - Error Logging Analytics To D1 (2)", e)
                    // If getPendingEventListToWrite itself threw, pendingEvents is still empty and
                    // nothing is re-queued.
                    local.logEventList(pendingEvents)
                }
            }
        }
    }

    private fun getOrInitLastSentMillis(): Long {
        // An existing stored value is returned unchanged, and settings are written only when the
        // key is absent.
        settings.getLongOrNull(analyticsLastSentKey)?.let { return it }

        val now = timeProvider.getNow().toEpochMilliseconds()
        settings.putLong(analyticsLastSentKey, now)

        return now
    }
}
