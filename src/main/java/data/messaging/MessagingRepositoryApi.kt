package data.messaging

import data.account.ResultOf
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.messaging.model.NotificationMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime
import ui.screens.messageguests.EventLookupData

/**
 * Guest messages: the organiser sends, schedules and withdraws them; guests read the sent ones,
 * which are also kept locally with the time of the last one seen.
 */
interface MessagingRepositoryApi {
    /**
     * Fetches the event's sent messages, keeps them locally and returns all local ones, newest first.
     */
    suspend fun getMessageList(accountId: String, eventId: String): ResultOf<List<NotificationMessage>>

    suspend fun getLocalMessageList(eventId: String): List<NotificationMessage>

    suspend fun setLastMessageSeen(lastMessage: NotificationMessage)

    suspend fun getLastMessageSeen(eventId: String): LocalDateTime

    /** The last-seen marker now and after every change of it. */
    fun getLastMessageSeenFlow(eventId: String): Flow<LocalDateTime>

    suspend fun sendMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit>

    suspend fun scheduleMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit>

    suspend fun sendScheduledMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit>

    suspend fun deleteScheduledMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit>

    /**
     * The messages waiting to be sent, earliest first; a Failure when nothing could be fetched.
     */
    fun getScheduledNotificationsFlow(accountId: String, eventId: String): Flow<ResultOf<List<NotificationMessage>>>
}
