/*
 * Declares local storage of an event's guest notification messages and of when the last one was
 * seen, read once or as a Flow of LocalDateTime.
 */
package data.messaging

import data.messaging.model.NotificationMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.LocalDateTime

interface MessagingLocalApi {
    suspend fun addMessageList(messageList: List<NotificationMessage>)
    suspend fun addMessage(message: NotificationMessage)
    suspend fun getMessageList(eventId: String): List<NotificationMessage>
    suspend fun setLastMessageSeen(lastMessage: NotificationMessage)
    suspend fun getLastMessageSeen(eventId: String): LocalDateTime
    fun getLastMessageSeenFlow(eventId: String): Flow<LocalDateTime>
}
