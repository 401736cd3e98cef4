/*
 * Keeps notification messages in a local database and a per-event "last seen" timestamp in
 * key-value settings. The three message methods catch any exception, log it and return normally,
 * with reads falling back to an empty list. The marker is stored as the timestamp's string form
 * under a key built from the event id. A write counter lets the flow variant re-read the marker
 * after each setLastMessageSeen call.
 */
package data.messaging

import com.russhwolf.settings.Settings
import com.evdevio.database.NotificationMessageQueries
import data.messaging.model.NotificationMessage
import data.messaging.model.toDomain
import di.MultiLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime

class MessagingLocalSource(
    private val notificationMessageDao: NotificationMessageQueries,
    private val settings: Settings,
    private val logger: MultiLogger,
) : MessagingLocalApi {

    /** Counts the writes of setLastMessageSeen, so that readers of the marker follow it. */
    private val lastMessageSeenWrites = MutableStateFlow(0)

    override suspend fun addMessageList(messageList: List<NotificationMessage>) =
        try {
            // All inserts share one transaction, so an exception from any insert ends the whole
            // batch and is logged below.
            notificationMessageDao.transaction {
                messageList.forEach {
                    notificationMessageDao.insert(it.mapToLocal())
                }
            }
        } catch (exception: Exception) {
            logger.e("addMessageList Failure", exception)
        }

    /**
     * Handles storing of a single Notification message.
     */
    override suspend fun addMessage(message: NotificationMessage) =
        try {
            notificationMessageDao.transaction {
                notificationMessageDao.insert(message.mapToLocal())
            }
        } catch (exception: Exception) {
            logger.e("addMessage Failure", exception)
        }

    override suspend fun getMessageList(eventId: String): List<NotificationMessage> =
        try {
            // Messages come back newest first, sorted by timeSent after mapping.
            notificationMessageDao.selectAllForEvent(eventId).executeAsList()
                .map { it.toDomain() }
                .sortedByDescending { it.timeSent }
        } catch (exception: Exception) {
            logger.e("getMessageList Failure", exception)
            emptyList()
        }

    override suspend fun setLastMessageSeen(
        lastMessage: NotificationMessage
    ) {
        settings.putString(
            lastMessageSettingsKey(lastMessage.eventId),
            lastMessage.timeSent.toString()
        )
        // Incrementing after the write gives a new counter value each time, so flow collectors
        // re-read the stored marker.
        lastMessageSeenWrites.update { it + 1 }
    }

    override fun getLastMessageSeenFlow(eventId: String): Flow<LocalDateTime> =
        lastMessageSeenWrites.map { getLastMessageSeen(eventId) }

    override suspend fun getLastMessageSeen(
        eventId: String
    ): LocalDateTime {
        val result = settings.getStringOrNull(lastMessageSettingsKey(eventId))
        return if (result == null) {
            // Fixed fallback of 1900-01-01T00:00 when no marker is stored for this event.
            LocalDateTime(LocalDate(1900, 1, 1), LocalTime(0, 0, 0, 0))
        } else {
            // Parses the toString form written by setLastMessageSeen; a parse failure is not
            // caught here.
            LocalDateTime.parse(result)
        }
    }

    /**
     * The raw event id is appended to the prefix, so event "42" gives "lastMessage42".
     */
    private fun lastMessageSettingsKey(eventId: String): String = "lastMessage$eventId"

}
