/*
 * Holds a serializable reference to an event's start, end, time zone and publish state, converts
 * it to the Firestore network form with string fields, and builds a display date string from its
 * dates.
 */
package data.account.model

import extensions.toMonthDayString
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.serializers.TimeZoneSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EventReference(
    val eventId: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime,
    @Serializable(with = TimeZoneSerializer::class)
    val timeZoneId: TimeZone,
    val isPublished: Boolean,
    val appVersion: Int = 1,
) : FirestoreMapper<EventReferenceNetwork> {
    /**
     * Dates and the time zone are written with toString, and param is not used.
     */
    override fun mapToFirestore(vararg param: String): EventReferenceNetwork {
        return EventReferenceNetwork(
            eventId = eventId,
            startDate = startDate.toString(),
            endDate = endDate.toString(),
            timeZoneId = timeZoneId.toString(),
            isPublished = isPublished,
            appVersion = appVersion,
        )
    }

    fun getInfoDisplayDate(): String {
        // This compares calendar dates only, so a same-day event with different start and end times
        // takes the single-day format.
        val hasOnlyOneDay = (startDate.date == endDate.date)
        // The multi-day form shows only the end year, so an event that spans two years prints one
        // year, the later one.
        return if (hasOnlyOneDay) {
            "${startDate.toMonthDayString()} ${startDate.year}"
        } else {
            "${startDate.toMonthDayString()} - ${endDate.date.toMonthDayString()} ${endDate.year}"
        }
    }
}
