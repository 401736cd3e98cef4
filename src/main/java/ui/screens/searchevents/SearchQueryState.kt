package ui.screens.searchevents

/**
 * Where the list of search results stands: the default list still loading, a search running, or
 * done.
 */
sealed class SearchQueryState {
    data object Searching : SearchQueryState()
    data object InitialLoad : SearchQueryState()
    data object SearchComplete : SearchQueryState()
}
