/*
 * Exposes the local event source to callers, passing each call straight through. Both public
 * setActiveEvent overloads reduce a PublishedEvent or a MyEvent to its event and account ids, so
 * either kind of event sets the same active-event settings.
 */
package data.myevents

import com.russhwolf.settings.Settings
import data.account.ResultOf
import data.myevents.model.MyEvent
import data.publishedevents.models.PublishedEvent
import di.MultiLogger

class MyEventRepository(
    private val local: MyEventLocalApi,
    private val logger: MultiLogger,
    private val settings: Settings
) : MyEventRepositoryApi {

    override suspend fun setActiveEvent(publishedEvent: PublishedEvent) {
        setActiveEvent(publishedEvent.eventId, publishedEvent.accountId)
    }

    override suspend fun setActiveEvent(myEvent: MyEvent) {
        setActiveEvent(myEvent.eventId, myEvent.accountId)
    }

    private suspend fun setActiveEvent(eventId: String, accountId: String) =
        local.setActiveEvent(eventId, accountId)

    /**
     * Adding returns the local source's ResultOf unchanged, so failures arrive already logged.
     */
    override suspend fun addToMyEvents(publishedEvent: PublishedEvent): ResultOf<Unit> =
        local.addToMyEvents(publishedEvent)

    override suspend fun getMyEventList(): ResultOf<List<MyEvent>> = local.getMyEventList()

    override suspend fun removeEvent(event: MyEvent): ResultOf<Unit> =
        local.removeEvent(event)

}
