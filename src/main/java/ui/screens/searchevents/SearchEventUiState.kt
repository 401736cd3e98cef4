package ui.screens.searchevents

import data.publishedevents.models.PublishedEvent

/**
 * Every state carries the query it belongs to; SelectedSearchResult tells the screen to open the
 * chosen event, as info to join or, for a joined event, as its schedule.
 */
sealed class SearchEventUiState(open val searchQuery: String) {
    data class SearchResults(
        val searchResult: List<SearchedPublishedEvent>,
        val searchQueryState: SearchQueryState,
        override val searchQuery: String,
    ) : SearchEventUiState(searchQuery)

    data class Error(override val searchQuery: String) : SearchEventUiState(searchQuery)

    data class SelectedSearchResult(
        val openSearchEventType: OpenSearchEventType,
        val selectedSearchResult: PublishedEvent,
        override val searchQuery: String,
    ) : SearchEventUiState(searchQuery)
}
