/*
 * Moves a scheduled message into the sent notifications inside one Firestore transaction. It
 * deletes the scheduled document, writes the network form under notifications, and overwrites the
 * event document with an updated version state. All three writes go onto the same transaction, so
 * they commit together or not at all.
 */
package data.messaging

import data.account.model.YearData
import data.artist.CurrentVersionState
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageNetwork
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Transaction
import extensions.plus
import kotlinx.datetime.DateTimeUnit
import ui.screens.messageguests.EventLookupData

fun resendMessageInTransaction(
    transaction: Transaction,
    eventRef: DocumentReference,
    message: NotificationMessage,
    messageNetwork: NotificationMessageNetwork,
    currentVersionState: CurrentVersionState,
    eventLookupData: EventLookupData,
    yearData: YearData
): Transaction {
    val scheduledNotificationsCollectionRef =
        eventRef.collection("scheduled_notifications")
    val notificationsCollectionRef = eventRef.collection("notifications")
    // The old document is addressed by the domain message id, while the new one uses the network
    // message's id.
    val oldMessageRef = scheduledNotificationsCollectionRef.document(message.id)
    transaction.delete(oldMessageRef)

    val newRefMessage = notificationsCollectionRef.document(messageNetwork.id)
    transaction.set(
        newRefMessage,
        messageNetwork
    )

    val newCurrentVersion =
        currentVersionState
            .copy(lastMessageSent = message.timeSent)
            .mapToFirestore(
                eventLookupData.name,
                eventLookupData.isCommunityEvent,
                yearData.dateList.last().plus(48, DateTimeUnit.HOUR)
            )

    // Returns the transaction from set so callers can keep chaining writes onto it.
    return transaction.set(
        eventRef,
        newCurrentVersion
    )
}
