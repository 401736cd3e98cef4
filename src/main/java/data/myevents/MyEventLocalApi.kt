/*
 * Local store of MyEvent entries: list them, add one from a published event, remove one, and mark
 * one active by event and account id.
 */
package data.myevents

import data.account.ResultOf
import data.myevents.model.MyEvent
import data.publishedevents.models.PublishedEvent

interface MyEventLocalApi {
    suspend fun getMyEventList(): ResultOf<List<MyEvent>>
    suspend fun addToMyEvents(publishedEvent: PublishedEvent): ResultOf<Unit>
    suspend fun removeEvent(event: MyEvent): ResultOf<Unit>
    suspend fun setActiveEvent(eventId: String, accountId: String)
}
