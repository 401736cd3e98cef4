/*
 * Distinguishes two ways of opening event info: by account and event ids, or with a
 * PublishedEvent.
 */
package ui.screens.eventinfo

import data.publishedevents.models.PublishedEvent

sealed class EventInfoOpenType(
) {

    data class QRCode(
        val accountId: String,
        val eventId: String
    ): EventInfoOpenType()
    data class SearchResult(
        val publishedEvent: PublishedEvent
    ): EventInfoOpenType()
}
