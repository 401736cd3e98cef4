package data.messaging

import data.account.ResultOf
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.messaging.model.NotificationMessage
import kotlinx.coroutines.flow.Flow
import ui.screens.messageguests.EventLookupData

/**
 * Guest messages of an event on the server: sent ones in notifications, those to be sent later in
 * scheduled_notifications, both under the event's live version state document.
 */
interface MessagingRemoteApi {
    suspend fun getMessageList(accountId: String, eventId: String): ResultOf<List<NotificationMessage>>

    /**
     * Sends the message now: it is added to the sent messages and the live version state records
     * its time, which tells the guests' apps to fetch it.
     */
    suspend fun sendMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit>

    suspend fun scheduleMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit>

    /**
     * Moves a scheduled message to the sent messages, as sent at message.timeSent.
     */
    suspend fun sendScheduledMessage(
        message: NotificationMessage,
        currentVersionState: CurrentVersionState,
        eventLookupData: EventLookupData,
        yearData: YearData
    ): ResultOf<Unit>

    suspend fun deleteScheduledMessage(message: NotificationMessage, eventLookupData: EventLookupData): ResultOf<Unit>

    fun getScheduledNotificationsFlow(accountId: String, eventId: String): Flow<ResultOf<List<NotificationMessage>>>
}
