/*
 * Sends app analytics to a backend and reads aggregated analytics back from it. Join events and
 * batches of usage stats are posted as JSON through the Ktor client to two injected URLs. Join and
 * usage analytics since an hour bucket are fetched through two named Firebase callable functions
 * and mapped to domain models. No mutable state is kept between calls. Only the stats upload turns
 * HTTP statuses into ResultOf values; the other methods let client errors propagate as exceptions.
 */
package data.analytics

import data.account.ResultOf
import data.analytics.models.AnalyticsEventStatsResultNetwork
import data.analytics.models.AnalyticsJoinResult
import data.analytics.models.AnalyticsJoinResultNetwork
import data.analytics.models.EventStatsAnalytics
import data.analytics.models.EventStatsUploadResponse
import data.analytics.models.PendingEventAnalytics
import data.analytics.models.PendingEventStat
import data.analytics.models.RejectedStat
import data.publishedevents.models.PublishedEvent
import dev.gitlive.firebase.functions.FirebaseFunctions
import di.MultiLogger
import di.OSPlatform
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType

class AnalyticsRemoteSource(
    private val functions: FirebaseFunctions,
    private val httpClient: HttpClient,
    private val logger: MultiLogger,
    private val logJoinUrl: String,
    private val logUsageEventUrl: String
): AnalyticsRemoteApi {

    /**
     * Returns nothing; the response body is read as a String only for logging, so any thrown
     * client error reaches the caller.
     */
    override suspend fun logEventJoined(
        publishedEvent: PublishedEvent,
        osPlatform: OSPlatform
    ) {
        val joinLogAnalytic = httpClient.post(logJoinUrl) {
            contentType(ContentType.Application.Json)

            setBody(
                mapOf(
                    "eventId" to publishedEvent.eventId,
                    "platform" to osPlatform.platformName.lowercase(),
                    "accountId" to publishedEvent.accountId,
                    "deterrent" to "STATS_DETERRENT_PLACEHOLDER"
                )
            )
        }.body<String>()
        logger.i("D1 - Join Event Result: $joinLogAnalytic")
    }

    /**
     * Sends accountId, eventId and hour to the callable, then decodes the reply into the network
     * model and maps it to the domain type; the only ResultOf ever returned here is Success.
     */
    override suspend fun getJoinAnalytics(
        eventId: String,
        accountId: String,
        sinceHourBucket: Long,
    ): ResultOf<AnalyticsJoinResult> {
        logger.i("D1 - Fetching Latest Analytics Since $sinceHourBucket")
        val data = mapOf(
            "accountId" to accountId,
            "eventId" to eventId,
            "hour" to sinceHourBucket,
        )
        // The callable name must match the deployed backend function exactly.
        val result = functions.httpsCallable("getJoinedEventAnalytics").invoke(data)
        val analytics = result.data<AnalyticsJoinResultNetwork>()
        val mapped = analytics.mapToDomain()
        // hourChecked is read from the network model because only the row count is logged from the
        // mapped result.
        logger.i("D1 - Latest Analytics Rows Downloaded: ${mapped.rows.size} Last Checked: ${analytics.hourChecked}")
        return ResultOf.Success(mapped)
    }

    /**
     * Follows the same steps as getJoinAnalytics, with a different callable and result model.
     */
    override suspend fun getUsageAnalytics(
        eventId: String,
        accountId: String,
        sinceHourBucket: Long,
    ): ResultOf<EventStatsAnalytics> {
        logger.i("D1 - Fetching Latest Usage Analytics Since $sinceHourBucket")
        val data = mapOf(
            "accountId" to accountId,
            "eventId" to eventId,
            "hour" to sinceHourBucket,
        )
        val result = functions.httpsCallable("getEventStatsAnalytics").invoke(data)
        val analytics = result.data<AnalyticsEventStatsResultNetwork>()
        val mapped = analytics.mapToDomain()
        logger.i("D1 - Latest Usage Analytics Rows Downloaded: ${mapped.rows.size} Last Checked: ${analytics.hourChecked}")
        return ResultOf.Success(mapped)
    }

    override suspend fun logEvents(
        pendingEvents: List<PendingEventStat>,
        osPlatform: OSPlatform
    ): ResultOf<Unit> {
        // The stats list is sent unchanged, tagged once with the lowercased platform for the whole
        // batch.
        val payLoad = PendingEventAnalytics(
            platform = osPlatform.platformName.lowercase(),
            stats = pendingEvents,
            deterrent = "STATS_DETERRENT_PLACEHOLDER"
        )
        val upload = httpClient.post(logUsageEventUrl) {
            contentType(ContentType.Application.Json)
            setBody(payLoad)
        }
        // Only status 200 exactly counts as success; a 201, for example, is outside 400..499, so
        // it falls to the last branch and returns a StatsException failure.
        return when (upload.status.value) {
            200 -> {
                val result = upload.body<EventStatsUploadResponse>()
                logger.i("D1 - Sent ${pendingEvents.size} - Accepted: ${result.accepted.size} Rejected: ${result.rejected.size}")
                // Each rejected entry carries an index into pendingEvents, so index 2 logs
                // pendingEvents[2] beside its reason; the batch is still reported as Success.
                if (result.rejected.isNotEmpty()) {
                    logger.i("D1 - Stats With Errors: ${result.rejected.joinToString("\n") { rejected: RejectedStat -> "${rejected.index} - ${rejected.reason} - ${pendingEvents[rejected.index]}" }}")
                    logger.e(
                        message = "D1 - Rejected Analytics",
                        t = BadStatsException("D1 - Analytics Rejected")
                    )
                }
                ResultOf.Success(Unit)
            }

            in 400..499 -> {
                // A 4xx response is treated as bad data and returned as a BadStatsException
                // failure.
                logger.i("D1 - Stats Payload Rejected: $pendingEvents")
                logger.e(
                    message = "D1 - Stats Payload Rejected: ${upload.body<String>()}",
                    t = BadStatsException("Analytics Rejected")
                )
                ResultOf.Failure(
                    BadStatsException(
                        message = "D1 - Bad Data: ${upload.body<String>()}"
                    )
                )
            }

            else -> {
                // Covers every status other than 200 and 4xx, such as 3xx or 5xx, and is logged as
                // recoverable.
                val exception = StatsException("D1 - Stats Upload Error: ${upload.body<String>()}")
                logger.i("D1 - Stats Payload Error Recoverable: $pendingEvents")
                logger.e(
                    message = "D1 - Stats Payload Error - Recoverable",
                    t = exception
                )
                ResultOf.Failure(
                    exception = StatsException("D1 - Stats Upload Error: ${upload.body<String>()}")
                )
            }
        }
    }
}
