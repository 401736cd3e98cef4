package ui.screens.searchevents

import data.publishedevents.models.PublishedEvent

/**
 * A search result; isMyEvent when the guest has already joined the event.
 */
data class SearchedPublishedEvent(
    val publishedEvent: PublishedEvent,
    val isMyEvent: Boolean,
)
