package ui.screens.myevents

import data.myevents.model.MyEvent

/**
 * EventSelected hands over to the home screen with the chosen event active.
 */
sealed class MyEventUiState {
    data object Error : MyEventUiState()
    data object Loading : MyEventUiState()
    data object NoResultsFound : MyEventUiState()
    data object EventSelected : MyEventUiState()
    data class EventsLoaded(
        val currentEvents: List<MyEvent>,
        val pastEvents: List<MyEvent>,
    ) : MyEventUiState()
}
