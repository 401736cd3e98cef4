/*
 * Local store of PublishedEvent entries: read all, replace all, add one, or remove by account id.
 */
package data.publishedevents

import data.publishedevents.models.PublishedEvent

interface PublishedEventLocalApi {
    suspend fun getPublishedEventList(): List<PublishedEvent>

    /**
     * Replaces every stored event with the given list.
     */
    suspend fun updatePublishedEventList(publishedEventList: List<PublishedEvent>)
    suspend fun addPublishedEvent(publishedEvent: PublishedEvent)
    suspend fun removePublishedEvents(accountId: String)
}
