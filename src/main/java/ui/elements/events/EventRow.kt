package ui.elements.events

import kotlinx.datetime.LocalDate

/**
 * What an event list row shows of an event, whichever list it comes from.
 */
interface EventRow {
    val accountId: String
    val accountName: String
    val eventId: String
    val imageUrl: String?
    val startDate: LocalDate
    val endDate: LocalDate
}
