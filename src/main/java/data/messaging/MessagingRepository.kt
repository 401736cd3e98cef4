/*
 * Sits between callers and the remote and local message stores. Each remote operation goes through
 * remoteCall, which logs an exception and returns it as a Failure. Fetching the sent list also
 * stores it locally and answers from the local store. The last-seen marker and the local list come
 * straight from MessagingLocalApi.
 */
package data.messaging

import com.russhwolf.settings.Settings
import data.account.ResultOf
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.messaging.model.NotificationMessage
import di.MultiLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime
import ui.screens.messageguests.EventLookupData

/**
 * Remote calls turn exceptions into ResultOf.Failure, except cancellation, which is rethrown.
 */
class MessagingRepository(
    private val messagingLocalApi: MessagingLocalApi,
    private val messagingRemoteSource: MessagingRemoteApi,
    private val logger: MultiLogger,
    private val settings: Settings,
) : MessagingRepositoryApi {

    /**
     * The cancellation catch must stay before the Exception catch. On the JVM, coroutine
     * cancellation is this CancellationException, and turning it into a Failure would let a
     * cancelled coroutine carry on.
     */
    private suspend fun <T> remoteCall(name: String, call: suspend () -> ResultOf<T>): ResultOf<T> =
        try {
            call()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.e("$name Failure", e)
            ResultOf.Failure(e)
        }

    override suspend fun getMessageList(accountId: String, eventId: String): ResultOf<List<NotificationMessage>> =
        when (val result = remoteCall("getMessageList") { messagingRemoteSource.getMessageList(accountId, eventId) }) {
            is ResultOf.Failure -> result
            is ResultOf.Success -> {
                // Only a successful fetch touches the local store, and the answer is whatever that
                // store then holds for eventId, not the fetched list itself. These local calls sit
                // outside remoteCall, so their exceptions reach the caller rather than becoming a
                // Failure.
                messagingLocalApi.addMessageList(result.result)
                ResultOf.Success(messagingLocalApi.getMessageList(eventId))
            }
        }

    override suspend fun getLocalMessageList(eventId: String): List<NotificationMessage> =
        messagingLocalApi.getMessageList(eventId)

    override suspend fun setLastMessageSeen(lastMessage: NotificationMessage) {
        messagingLocalApi.setLastMessageSeen(lastMessage)
    }

    override suspend fun getLastMessageSeen(eventId: String): LocalDateTime =
        messagingLocalApi.getLastMessageSeen(eventId)

    override fun getLastMessageSeenFlow(eventId: String): Flow<LocalDateTime> =
        messagingLocalApi.getLastMessageSeenFlow(eventId)

    override suspend fun sendMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit> = remoteCall("sendMessage") {
        // The values reach the remote source unchanged; it re-reads the live state itself inside
        // its transaction.
        messagingRemoteSource.sendMessage(message, currentVersionState, eventLookupData, yearData)
    }

    override suspend fun scheduleMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit> =
        remoteCall("scheduleMessage") { messagingRemoteSource.scheduleMessage(message, eventLookupData) }

    override suspend fun sendScheduledMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit> = remoteCall("sendScheduledMessage") {
        messagingRemoteSource.sendScheduledMessage(message, currentVersionState, eventLookupData, yearData)
    }

    override suspend fun deleteScheduledMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit> =
        remoteCall("deleteScheduledMessage") { messagingRemoteSource.deleteScheduledMessage(message, eventLookupData) }

    /**
     * Not wrapped in remoteCall: the flow's own ResultOf values carry its outcome.
     */
    override fun getScheduledNotificationsFlow(accountId: String, eventId: String): Flow<ResultOf<List<NotificationMessage>>> =
        messagingRemoteSource.getScheduledNotificationsFlow(accountId, eventId)
}
