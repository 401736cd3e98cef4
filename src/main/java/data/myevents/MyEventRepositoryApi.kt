/*
 * Repository contract for MyEvent entries: add from a published event, list, remove, and set the
 * active event from either a PublishedEvent or a MyEvent.
 */
package data.myevents

import data.account.ResultOf
import data.myevents.model.MyEvent
import data.publishedevents.models.PublishedEvent

interface MyEventRepositoryApi {
    suspend fun setActiveEvent(publishedEvent: PublishedEvent)
    suspend fun setActiveEvent(myEvent: MyEvent)
    suspend fun addToMyEvents(publishedEvent: PublishedEvent): ResultOf<Unit>
    suspend fun getMyEventList(): ResultOf<List<MyEvent>>
    suspend fun removeEvent(event: MyEvent): ResultOf<Unit>
}
