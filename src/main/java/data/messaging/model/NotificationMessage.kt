/*
 * Domain form of an organiser's message, with its conversions to the local database row and the
 * Firestore document, and back from the row. Times cross both boundaries as UTC, as ISO text
 * locally and as Timestamps remotely. The type crosses as its topic name, which
 * NotificationMessageTypes.from reads back.
 */
package data.messaging.model

import com.evdevio.database.NotificationMessageLocal
import data.LocalMapper
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * A message an organiser sent (or scheduled) to an event's guests. Times are UTC wall-clock
 * times; futureSendDate is set only for a scheduled message.
 */
data class NotificationMessage(
    val id: String,
    val eventId: String,
    val subject: String,
    val body: String,
    val additionalContent: String,
    val timeSent: LocalDateTime,
    val futureSendDate: LocalDateTime?,
    val selectedMessageType: NotificationMessageTypes,
) : LocalMapper<NotificationMessageLocal> {

    /**
     * Times are stored as their ISO text and the type as its topic name.
     */
    override fun mapToLocal(vararg param: String): NotificationMessageLocal = NotificationMessageLocal(
        id = id,
        eventId = eventId,
        subject = subject,
        body = body,
        additionalContent = additionalContent,
        timeSent = timeSent.toString(),
        futureSendDate = futureSendDate?.toString(),
        selectedMessageType = selectedMessageType.topicType.topic,
    )

    fun mapToFirestore(): NotificationMessageNetwork = NotificationMessageNetwork(
        id = id,
        eventId = eventId,
        subject = subject,
        body = body,
        additionalContent = additionalContent,
        timeSent = timeSent.toTimestamp(),
        futureSendDate = futureSendDate?.toTimestamp(),
        messageType = selectedMessageType.topicType.topic,
    )
}

/**
 * Reads the wall-clock time as UTC and keeps whole milliseconds only. For example,
 * 12:00:00.123456789 becomes a Timestamp at .123 and reads back as 12:00:00.123.
 */
private fun LocalDateTime.toTimestamp(): Timestamp =
    Timestamp.fromMilliseconds(toInstant(TimeZone.UTC).toEpochMilliseconds())

/**
 * Inverse of mapToLocal. Text not in ISO form makes parse throw, and a type name matching no other
 * type becomes General.
 */
fun NotificationMessageLocal.toDomain(): NotificationMessage = NotificationMessage(
    id = id,
    eventId = eventId,
    subject = subject,
    body = body,
    additionalContent = additionalContent,
    timeSent = LocalDateTime.parse(timeSent),
    futureSendDate = futureSendDate?.let { LocalDateTime.parse(it) },
    selectedMessageType = NotificationMessageTypes.from(selectedMessageType),
)
