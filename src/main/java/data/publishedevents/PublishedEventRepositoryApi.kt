package data.publishedevents

import data.account.ResultOf
import data.publishedevents.models.PublishedEvent

/**
 * The published events guests can join: looked up by account, searched, and the default list kept
 * locally for when the server can't be reached.
 */
interface PublishedEventRepositoryApi {
    /**
     * A Failure (DataRetrievalException) when the account has no published event.
     */
    suspend fun getPublishedEvent(accountId: String): ResultOf<PublishedEvent>

    suspend fun searchPublishedEvents(searchQuery: String): ResultOf<List<PublishedEvent>>

    /**
     * Fetches the default list and keeps it locally; on failure the kept list is returned when
     * there is one.
     */
    suspend fun updateDefaultSearchResults(): ResultOf<List<PublishedEvent>>

    suspend fun getDefaultSearchResults(): List<PublishedEvent>
}
