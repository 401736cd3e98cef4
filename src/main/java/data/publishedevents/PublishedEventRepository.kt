/*
 * Wraps the remote published-events calls and keeps the default list locally. Lookups and searches
 * turn exceptions into Failures and rethrow cancellation. Refreshing the default list replaces the
 * local copy on success and falls back to it on failure. getDefaultSearchResults reads only that
 * local copy.
 */
package data.publishedevents

import com.russhwolf.settings.Settings
import data.account.DataRetrievalException
import data.account.ResultOf
import data.publishedevents.models.PublishedEvent
import di.MultiLogger
import java.util.concurrent.CancellationException

class PublishedEventRepository(
    private val publishedEventRemoteApi: PublishedEventRemoteApi,
    private val publishedEventLocalApi: PublishedEventLocalApi,
    private val logger: MultiLogger,
    private val settings: Settings,
) : PublishedEventRepositoryApi {

    override suspend fun getPublishedEvent(accountId: String): ResultOf<PublishedEvent> =
        try {
            // A Success holding null, meaning the account has no published event, becomes
            // Failure(DataRetrievalException).
            when (val result = publishedEventRemoteApi.getPublishedEvent(accountId)) {
                is ResultOf.Failure -> result
                is ResultOf.Success -> result.result?.let { ResultOf.Success(it) }
                    ?: ResultOf.Failure(DataRetrievalException())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("getPublishedEvent", e)
            ResultOf.Failure(e)
        }

    override suspend fun searchPublishedEvents(searchQuery: String): ResultOf<List<PublishedEvent>> =
        try {
            publishedEventRemoteApi.searchPublishedEvents(searchQuery)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("searchPublishedEvents", e)
            ResultOf.Failure(e)
        }

    override suspend fun updateDefaultSearchResults(): ResultOf<List<PublishedEvent>> {
        val result = publishedEventRemoteApi.updateDefaultSearchResults()
        // Offline with 12 events kept, the Failure branch returns Success of those 12; with none
        // kept, it returns the original Failure.
        return when (result) {
            is ResultOf.Success -> {
                publishedEventLocalApi.updatePublishedEventList(result.result)
                result
            }
            is ResultOf.Failure -> publishedEventLocalApi.getPublishedEventList()
                .takeIf { it.isNotEmpty() }
                ?.let { ResultOf.Success(it) }
                ?: result
        }
    }

    override suspend fun getDefaultSearchResults(): List<PublishedEvent> =
        publishedEventLocalApi.getPublishedEventList()
}
