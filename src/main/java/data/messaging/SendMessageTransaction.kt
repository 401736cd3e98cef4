/*
 * Records a sent notification for an event inside a Firestore transaction the caller supplies. It
 * writes the message under the event's "notifications" subcollection, then overwrites the event
 * document with its current version state, stamped with the message's send time.
 */
package data.messaging

import data.account.model.YearData
import data.artist.CurrentVersionState
import data.messaging.model.NotificationMessage
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Transaction
import extensions.plus
import kotlinx.datetime.DateTimeUnit
import ui.screens.messageguests.EventLookupData

class SendMessageTransaction(
    private val eventRef: DocumentReference,
    private val notificationMessage: NotificationMessage,
    private val currentVersionState: CurrentVersionState,
    private val eventLookupData: EventLookupData,
    private val yearData: YearData
) {
    // Writes the notification and then the event's updated current version in the same transaction.
    suspend operator fun invoke(transaction: Transaction): Transaction {
        // The method returns whatever the last set call inside this block returns.
        return transaction.run {
            // The document id is the message id, so sending the same id again overwrites that
            // notification.
            val notificationsRef = eventRef.collection("notifications").document(notificationMessage.id)
            set(notificationsRef, notificationMessage.mapToFirestore())

            // The schedule-change cutoff is the last date in dateList plus 48 hours; last() throws
            // if dateList is empty.
            currentVersionState.copy(lastMessageSent = notificationMessage.timeSent).mapToFirestore(
                name = eventLookupData.name,
                isCommunityEvent = eventLookupData.isCommunityEvent,
                endDateForScheduleChanges = yearData.dateList.last().plus(48, DateTimeUnit.HOUR)
            ).let { currentVersionState ->
                set(eventRef, currentVersionState)
            }
        }
    }
}
