/*
 * Keeps saved events in a local database table and the active event in key-value settings. List,
 * add and remove run the generated queries, log any Exception under the method name and return it
 * as ResultOf.Failure rather than throwing.
 */
package data.myevents

import com.russhwolf.settings.Settings
import com.evdevio.database.MyEventsQueries
import data.account.ResultOf
import data.myevents.model.MyEvent
import data.myevents.model.mapToDomain
import data.publishedevents.models.PublishedEvent
import di.MultiLogger

class MyEventLocalSource(
    private val dao: MyEventsQueries,
    private val logger: MultiLogger,
    private val settings: Settings
) : MyEventLocalApi {


    /**
     * A row whose date text fails to parse throws inside the try, so the whole list becomes a
     * Failure.
     */
    override suspend fun getMyEventList(): ResultOf<List<MyEvent>> = try {
        val result = dao.selectAll().executeAsList().map(::mapToDomain)
        ResultOf.Success(result)
    } catch (e: Exception) {
        logger.e("getMyEventList", e)
        ResultOf.Failure(e)
    }

    override suspend fun addToMyEvents(publishedEvent: PublishedEvent): ResultOf<Unit> = try {
        // Dates go in as LocalDate text, which mapToDomain parses back.
        dao.insert(
            publishedEvent.eventId,
            publishedEvent.accountId,
            publishedEvent.accountName,
            publishedEvent.startDate.toString(),
            publishedEvent.endDate.toString(),
            publishedEvent.imageUrl,
            publishedEvent.bannerUrl
        )
        ResultOf.Success(Unit)
    } catch (e: Exception) {
        logger.e("addToMyEvents", e)
        ResultOf.Failure(e)
    }

    override suspend fun removeEvent(event: MyEvent): ResultOf<Unit> = try {
        dao.delete(event.eventId)
        ResultOf.Success(Unit)
    } catch (e: Exception) {
        logger.e("removeEvent", e)
        ResultOf.Failure(e)
    }

    /**
     * Writes two settings keys with no try, so any error reaches the caller.
     */
    override suspend fun setActiveEvent(eventId: String, accountId: String) {
        logger.i("Active Event Set $eventId. Account: $accountId")
        settings.putString("activeEventSelectedKey", eventId)
        settings.putString("activeAccount", accountId)
    }

}
