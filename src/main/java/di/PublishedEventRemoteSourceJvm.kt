/*
 * Serves the published-event remote API by creating a new PublishedEventRemoteSourceShared for
 * each call. Account lookups and searches use Firestore, while the default search results are
 * fetched over HTTP from the configured source string.
 */
package di

import com.russhwolf.settings.Settings
import data.account.ResultOf
import data.publishedevents.PublishedEventRemoteApi
import data.publishedevents.PublishedEventRemoteSourceShared
import data.publishedevents.models.PublishedEvent
import dev.gitlive.firebase.firestore.FirebaseFirestore
import io.ktor.client.HttpClient

class PublishedEventRemoteSourceJvm(
    private val fireStore: FirebaseFirestore,
    private val logger: MultiLogger,
    private val settings: Settings,
    private val httpClient: HttpClient,
    private val source: String,
) : PublishedEventRemoteApi {
    override suspend fun getPublishedEvent(accountId: String): ResultOf<PublishedEvent?> {
        return PublishedEventRemoteSourceShared().getPublishedEvent(fireStore, logger, accountId)
    }
    override suspend fun searchPublishedEvents(searchQuery: String): ResultOf<List<PublishedEvent>> {
        return PublishedEventRemoteSourceShared().searchPublishedEvents(fireStore, logger, searchQuery)
    }

    override suspend fun updateDefaultSearchResults(): ResultOf<List<PublishedEvent>> {
        // Only this call catches errors here. It logs the error and returns a Failure instead of
        // throwing. The other two methods pass on whatever the shared helper returns or throws.
        return try {
            PublishedEventRemoteSourceShared().getDefaultPublishedList(httpClient, source, logger)
        } catch (err: Exception) {
            logger.e("updateDefaultSearchResults", err)
            ResultOf.Failure(err)
        }
    }
}
