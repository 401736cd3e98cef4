package ui.screens.searchevents

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.russhwolf.settings.Settings
import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import data.publishedevents.models.PublishedEvent
import di.MultiLogger
import di.OSPlatform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The attendee's event search. It opens on the default list (the kept copy at once, then the
 * server's); a query of 3 or more characters is searched on the server, a shorter one shows the
 * default list. Choosing an event opens its info to join it, or its schedule when it is already
 * joined (it becomes the active event). settings and osPlatform are given by the Koin module; this
 * screen needs neither.
 */
class SearchEventViewModel(
    settings: Settings,
    private val logger: MultiLogger,
    private val eventRepository: PublishedEventRepositoryApi,
    private val myEventsRepository: MyEventRepositoryApi,
    osPlatform: OSPlatform,
) : ScreenModel {

    private val _searchEventUiState = MutableStateFlow<SearchEventUiState>(
        SearchEventUiState.SearchResults(emptyList(), SearchQueryState.InitialLoad, "")
    )
    val searchEventUiStateFlow: StateFlow<SearchEventUiState> = _searchEventUiState.asStateFlow()

    private var defaultResults: List<PublishedEvent> = emptyList()
    // The results shown before an event was chosen, shown again once the screen has opened it.
    private var lastResults: SearchEventUiState = _searchEventUiState.value
    private var searchJob: Job? = null

    init {
        screenModelScope.launch(Dispatchers.IO) {
            defaultResults = eventRepository.getDefaultSearchResults()
            showDefaultResults(SearchQueryState.InitialLoad)
            when (val result = eventRepository.updateDefaultSearchResults()) {
                is ResultOf.Success -> defaultResults = result.result
                is ResultOf.Failure -> logger.e("SearchEventViewModel: loading the default events failed", result.exception)
            }
            showDefaultResults(SearchQueryState.SearchComplete)
        }
    }

    /** Shows the default list unless the guest has typed a query meanwhile. */
    private suspend fun showDefaultResults(searchQueryState: SearchQueryState) {
        val marked = markMyEvents(defaultResults)
        val current = _searchEventUiState.value
        if (current.searchQuery.isEmpty()) {
            _searchEventUiState.compareAndSet(
                current, SearchEventUiState.SearchResults(marked, searchQueryState, "")
            )
        }
    }

    private suspend fun markMyEvents(events: List<PublishedEvent>): List<SearchedPublishedEvent> {
        val myEventIds = when (val myEvents = myEventsRepository.getMyEventList()) {
            is ResultOf.Success -> myEvents.result.map { it.eventId }.toSet()
            is ResultOf.Failure -> emptySet()
        }
        return events.map { SearchedPublishedEvent(it, it.eventId in myEventIds) }
    }

    fun resetDefaultSearch() {
        searchJob?.cancel()
        searchJob = screenModelScope.launch(Dispatchers.IO) {
            _searchEventUiState.value = SearchEventUiState.SearchResults(
                markMyEvents(defaultResults), SearchQueryState.SearchComplete, ""
            )
        }
    }

    /** recentResults stay on show while the search runs. */
    fun searchTextChanged(searchText: String, recentResults: List<PublishedEvent>) {
        // The same query again (the screen sends its text once it settles) changes nothing.
        val current = _searchEventUiState.value
        if (current is SearchEventUiState.SearchResults && current.searchQuery == searchText &&
            current.searchQueryState !is SearchQueryState.Searching) return
        searchJob?.cancel()
        searchJob = screenModelScope.launch(Dispatchers.IO) {
            if (searchText.length < 3) {
                _searchEventUiState.value = SearchEventUiState.SearchResults(
                    markMyEvents(defaultResults), SearchQueryState.SearchComplete, searchText
                )
                return@launch
            }
            _searchEventUiState.value = SearchEventUiState.SearchResults(
                markMyEvents(recentResults), SearchQueryState.Searching, searchText
            )
            _searchEventUiState.value = when (val result = eventRepository.searchPublishedEvents(searchText)) {
                is ResultOf.Success -> SearchEventUiState.SearchResults(
                    markMyEvents(result.result), SearchQueryState.SearchComplete, searchText
                )
                is ResultOf.Failure -> {
                    logger.e("SearchEventViewModel: searching for $searchText failed", result.exception)
                    SearchEventUiState.Error(searchText)
                }
            }
        }
    }

    /** Go on the keyboard opens the first result. */
    fun keyboardDonePressed(uiState: SearchEventUiState) {
        if (uiState is SearchEventUiState.SearchResults && uiState.searchResult.isNotEmpty()) {
            eventSelected(uiState, uiState.searchResult.first())
        }
    }

    fun eventSelected(uiState: SearchEventUiState.SearchResults, searchedEvent: SearchedPublishedEvent) {
        lastResults = uiState
        if (!searchedEvent.isMyEvent) {
            _searchEventUiState.value = SearchEventUiState.SelectedSearchResult(
                OpenSearchEventType.Info, searchedEvent.publishedEvent, uiState.searchQuery
            )
            return
        }
        screenModelScope.launch(Dispatchers.IO) {
            myEventsRepository.setActiveEvent(searchedEvent.publishedEvent)
            _searchEventUiState.value = SearchEventUiState.SelectedSearchResult(
                OpenSearchEventType.Schedule, searchedEvent.publishedEvent, uiState.searchQuery
            )
        }
    }

    /** The screen has opened the chosen event: back here the results show again. */
    fun searchResultSelectedCompleted(uiState: SearchEventUiState.SelectedSearchResult) {
        _searchEventUiState.value = lastResults
    }
}
