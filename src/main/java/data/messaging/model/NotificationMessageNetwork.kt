/*
 * Firestore form of a message and its conversion to the domain model. A missing subject, body,
 * additionalContent or messageType takes its default, and a missing futureSendDate decodes as
 * null. Timestamps become UTC wall-clock times, the inverse of NotificationMessage.mapToFirestore.
 */
package data.messaging.model

import data.DomainMapper
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.toMilliseconds
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.Serializable

/**
 * A message document of an event's notifications or scheduled_notifications collection;
 * messageType is the topic name of its NotificationMessageTypes.
 */
@Serializable
data class NotificationMessageNetwork(
    val id: String,
    val eventId: String,
    val subject: String = "",
    val body: String = "",
    val additionalContent: String = "",
    val timeSent: Timestamp,
    val futureSendDate: Timestamp? = null,
    val messageType: String = "",
) : DomainMapper<NotificationMessage> {
    /**
     * A messageType matching no other type's topic name maps to General.
     */
    override fun mapToDomain(vararg param: String): NotificationMessage = NotificationMessage(
        id = id,
        eventId = eventId,
        subject = subject,
        body = body,
        additionalContent = additionalContent,
        timeSent = timeSent.toUtcLocalDateTime(),
        futureSendDate = futureSendDate?.toUtcLocalDateTime(),
        selectedMessageType = NotificationMessageTypes.from(messageType),
    )
}

/**
 * toLong drops any fraction of a millisecond, matching the whole milliseconds that toTimestamp
 * writes.
 */
private fun Timestamp.toUtcLocalDateTime(): LocalDateTime =
    Instant.fromEpochMilliseconds(toMilliseconds().toLong()).toLocalDateTime(TimeZone.UTC)
