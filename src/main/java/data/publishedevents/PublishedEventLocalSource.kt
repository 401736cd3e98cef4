package data.publishedevents

import com.evdevio.database.PublishedEventsQueries
import data.publishedevents.models.PublishedEvent
import data.publishedevents.models.mapToDomain
import di.MultiLogger

/**
 * The cached list of published events, one row per eventId, in the live database.
 */
class PublishedEventLocalSource(
    private val queries: PublishedEventsQueries,
    private val logger: MultiLogger,
) : PublishedEventLocalApi {

    /**
     * A row that no longer reads back (bad list or date text) is logged and left out.
     */
    override suspend fun getPublishedEventList(): List<PublishedEvent> =
        queries.selectAll().executeAsList().mapNotNull {
            try {
                it.mapToDomain()
            } catch (exception: Exception) {
                logger.e("getPublishedEventList ${it.eventId}", exception)
                null
            }
        }

    override suspend fun updatePublishedEventList(publishedEventList: List<PublishedEvent>) {
        queries.transaction {
            queries.deleteAll()
            publishedEventList.forEach { queries.insert(it.mapToLocal()) }
        }
    }

    override suspend fun addPublishedEvent(publishedEvent: PublishedEvent) {
        queries.insert(publishedEvent.mapToLocal())
    }

    override suspend fun removePublishedEvents(accountId: String) {
        queries.delete(accountId)
    }
}
