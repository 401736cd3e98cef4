/*
 * Turns a stored event reference into the domain EventReference by parsing its date texts and its
 * zone id.
 */
package data.account.model

import data.DomainMapper
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.serialization.Serializable

/**
 * Dates are ISO local date-time text and the zone an id such as "Europe/London".
 */
@Serializable
data class EventReferenceNetwork(
    val eventId: String,
    val startDate: String,
    val endDate: String,
    val timeZoneId: String,
    val isPublished: Boolean,
    val appVersion: Int = 1,
) : DomainMapper<EventReference> {
    /**
     * LocalDateTime.parse and TimeZone.of throw on malformed text, so one bad date or zone id
     * throws here instead of producing a reference.
     */
    override fun mapToDomain(vararg param: String): EventReference = EventReference(
        eventId = eventId,
        startDate = LocalDateTime.parse(startDate),
        endDate = LocalDateTime.parse(endDate),
        timeZoneId = TimeZone.of(timeZoneId),
        isPublished = isPublished,
        appVersion = appVersion,
    )
}
