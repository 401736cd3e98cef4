/*
 * Fetches published events from Firestore by account or by search term, and the default list over
 * HTTP. It holds no Firestore or HTTP client of its own; every call is given them along with the
 * logger. Each method returns Success or Failure and leaves thrown exceptions to its caller.
 */
package data.publishedevents

import data.account.ResultOf
import data.publishedevents.models.PublishedEvent
import data.publishedevents.models.PublishedEventNetwork
import dev.gitlive.firebase.firestore.FirebaseFirestore
import di.MultiLogger
import di.backendUrl
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * The published events list: one document per account in publishedEvents/{accountId}, searched by
 * its searchList; the default list is served from the event data host ("eventdata" or
 * "eventdata-dev"): https://{source}.festival-app.example/published-events
 */
class PublishedEventRemoteSourceShared {

    /**
     * Extra keys in the served JSON are skipped rather than failing the decode; absent keys still
     * need defaults in PublishedEventNetwork.
     */
    private val json = Json { ignoreUnknownKeys = true }

    suspend fun getPublishedEvent(
        store: FirebaseFirestore,
        logger: MultiLogger,
        accountId: String
    ): ResultOf<PublishedEvent?> {
        val snapshot = store.collection("publishedEvents").document(accountId).get()
        // A missing document gives Success(null), not a Failure; PublishedEventRepository turns
        // that null into a Failure.
        if (!snapshot.exists) {
            logger.i("getPublishedEvent: $accountId has no published event")
            return ResultOf.Success(null)
        }
        return ResultOf.Success(snapshot.data<PublishedEventNetwork>().mapToDomain())
    }

    suspend fun searchPublishedEvents(
        store: FirebaseFirestore,
        logger: MultiLogger,
        searchQuery: String
    ): ResultOf<List<PublishedEvent>> {
        // Lower-casing matches the lower-case terms of searchList, and contains is an
        // array-contains test on whole elements. For example, "  Rock " becomes "rock", which
        // finds an event listing "rock" but not one listing only "rocks".
        val query = searchQuery.trim().lowercase()
        val events = store.collection("publishedEvents")
            .where { "searchList" contains query }
            .get().documents
            .map { it.data<PublishedEventNetwork>().mapToDomain() }
        logger.i("searchPublishedEvents: ${events.size} found for $query")
        return ResultOf.Success(events)
    }

    suspend fun getDefaultPublishedList(
        httpClient: HttpClient,
        source: String,
        logger: MultiLogger
    ): ResultOf<List<PublishedEvent>> {
        val response = httpClient.get(backendUrl("https://$source.festival-app.example/published-events"))
        // Only status 200 counts; a 204 or any other code becomes a Failure carrying the code.
        if (response.status.value != 200) {
            logger.e("getDefaultPublishedList: ${response.status.value}")
            return ResultOf.Failure(Exception("Published events list returned ${response.status.value}"))
        }
        val events = json.decodeFromString(ListSerializer(PublishedEventNetwork.serializer()), response.bodyAsText())
        return ResultOf.Success(events.map { it.mapToDomain() })
    }
}
