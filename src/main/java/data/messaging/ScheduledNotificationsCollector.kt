/*
 * Turns each Firestore query snapshot into a downstream result: a failure for an empty cache-only
 * snapshot, otherwise decoded messages mapped to domain objects and sorted by future send date.
 */
package data.messaging

import data.account.DataRetrievalException
import data.account.ResultOf
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageNetwork

import dev.gitlive.firebase.firestore.QuerySnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import dev.gitlive.firebase.internal.decode

import extensions.mapListToDomain

import kotlinx.coroutines.flow.FlowCollector

internal class ScheduledNotificationsCollector(
    private val downstream: FlowCollector<ResultOf<List<NotificationMessage>>>,
    private val source: MessagingRemoteSource
) : FlowCollector<QuerySnapshot> {

    override suspend fun emit(value: QuerySnapshot) {
        // An empty snapshot served only from the cache means nothing could be fetched
        if (value.documents.isEmpty() && value.metadata.isFromCache) {
            downstream.emit(ResultOf.Failure(DataRetrievalException()))
        } else {
            val notificationMessages = value.documents.map { docSnapshot ->
                val data = docSnapshot.encodedData(ServerTimestampBehavior.NONE)
                decode<NotificationMessageNetwork>(data)
            }
            // The count is of decoded network objects, taken before domain mapping.
            source.logger.i("getScheduledNotificationsFlow: ${notificationMessages.size} messages loaded.")
            // Sorting happens after domain mapping, so the comparator sees NotificationMessage
            // dates.
            downstream.emit(ResultOf.Success(notificationMessages.mapListToDomain().sortedWith(FutureSendDateComparator())))
        }
    }
}
