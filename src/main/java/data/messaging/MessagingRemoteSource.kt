/*
 * Stores and reads an event's guest messages in Firestore, all under the event's live document.
 * Sent messages are fetched in one query. Scheduling and withdrawing set or delete a
 * scheduled_notifications document keyed by the message id. Sending, and sending a scheduled
 * message, each run one Firestore transaction that first reads the live version state and then
 * hands it to the code that records the message. The suspend methods return Success whenever they
 * return and leave any exception to the caller, where MessagingRepository turns it into a Failure.
 */
package data.messaging

import data.account.ResultOf
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.artist.CurrentVersionStateNetwork
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageNetwork
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.Transaction
import di.MultiLogger
import extensions.mapListToDomain
import kotlinx.coroutines.flow.Flow
import ui.screens.messageguests.EventLookupData

/**
 * Messages live under the event's live version state document
 * accounts/{accountId}/{eventId}/live: notifications/{id} and scheduled_notifications/{id}.
 */
class MessagingRemoteSource(
    private val store: FirebaseFirestore,
    val logger: MultiLogger,
) : MessagingRemoteApi {

    private fun eventRef(accountId: String, eventId: String): DocumentReference =
        store.collection("accounts").document(accountId).collection(eventId).document("live")

    /** The event's live version state as the backend holds it, read in the transaction that records the message. */
    private suspend fun Transaction.liveState(eventRef: DocumentReference, currentVersionState: CurrentVersionState) =
        get(eventRef).data<CurrentVersionStateNetwork>().mapToDomain(currentVersionState.source)

    override suspend fun getMessageList(accountId: String, eventId: String): ResultOf<List<NotificationMessage>> {
        // Fetches every document of notifications in one read; a document that does not decode as
        // NotificationMessageNetwork throws out of this method.
        val messages = eventRef(accountId, eventId).collection("notifications").get().documents
            .map { it.data<NotificationMessageNetwork>() }
        logger.i("getMessageList: ${messages.size} messages loaded.")
        return ResultOf.Success(messages.mapListToDomain())
    }

    override suspend fun sendMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit> {
        val eventRef = eventRef(eventLookupData.accountId, eventLookupData.eventId)
        store.runTransaction {
            // liveState is evaluated as an argument, so the live document is read before
            // SendMessageTransaction runs, as Firestore transactions need every read before any
            // write. That code gets the state as read, not the caller's; the caller's state only
            // supplies its source.
            SendMessageTransaction(eventRef, message, liveState(eventRef, currentVersionState), eventLookupData, yearData)(this)
        }
        return ResultOf.Success(Unit)
    }

    override suspend fun scheduleMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit> {
        // The document id is the message id, so scheduling again with the same id overwrites the
        // earlier scheduled copy.
        eventRef(eventLookupData.accountId, eventLookupData.eventId)
            .collection("scheduled_notifications").document(message.id)
            .set(message.mapToFirestore())
        return ResultOf.Success(Unit)
    }

    override suspend fun sendScheduledMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit> {
        val eventRef = eventRef(eventLookupData.accountId, eventLookupData.eventId)
        store.runTransaction {
            // The written copy has futureSendDate cleared, so it is stored without a send date
            // while the original message, still carrying its date, is passed alongside. The live
            // state is again read before the call runs.
            resendMessageInTransaction(
                transaction = this,
                eventRef = eventRef,
                message = message,
                messageNetwork = message.copy(futureSendDate = null).mapToFirestore(),
                currentVersionState = liveState(eventRef, currentVersionState),
                eventLookupData = eventLookupData,
                yearData = yearData
            )
        }
        return ResultOf.Success(Unit)
    }

    override suspend fun deleteScheduledMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit> {
        eventRef(eventLookupData.accountId, eventLookupData.eventId)
            .collection("scheduled_notifications").document(message.id)
            .delete()
        return ResultOf.Success(Unit)
    }

    /**
     * Built on the live snapshots of scheduled_notifications, so it emits again on each change to
     * that collection.
     */
    override fun getScheduledNotificationsFlow(
        accountId: String,
        eventId: String
    ): Flow<ResultOf<List<NotificationMessage>>> =
        ScheduledNotificationsFlow(eventRef(accountId, eventId).collection("scheduled_notifications").snapshots, this)
}
