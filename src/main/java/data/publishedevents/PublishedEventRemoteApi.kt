package data.publishedevents

import data.account.ResultOf
import data.publishedevents.models.PublishedEvent

interface PublishedEventRemoteApi {
    /**
     * The account's published event; null when it has none.
     */
    suspend fun getPublishedEvent(accountId: String): ResultOf<PublishedEvent?>

    suspend fun searchPublishedEvents(searchQuery: String): ResultOf<List<PublishedEvent>>

    /**
     * The list shown before anything is searched.
     */
    suspend fun updateDefaultSearchResults(): ResultOf<List<PublishedEvent>>
}
