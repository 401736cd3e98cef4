/*
 * Holds the guest's event list for the my-events screen as a MyEventUiState flow, along with a
 * flow of the event the remove dialog is about. Every repository call runs in screenModelScope on
 * Dispatchers.IO. The state stays Loading until loadMyEvents is called, and refreshMyEvents is the
 * only code that produces Error, NoResultsFound or EventsLoaded. A removal goes through
 * onEventDeleteClicked, which opens the dialog, and then removeEventConfirmed, which closes it and
 * reloads the list whether or not the removal worked.
 */
package ui.screens.myevents

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import common.TimeProvider
import common.analytics.AnalyticsLogger
import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.myevents.model.MyEvent
import data.subscriptiontopics.SubscriptionTopicsRepositoryApi
import di.MultiLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The events this guest has joined, split into current (ending today or later) and past. Opening
 * one makes it the active event; removing one (after the dialog) also drops its notification topics.
 */
class MyEventViewModel(
    private val myEventsRepository: MyEventRepositoryApi,
    private val logger: MultiLogger,
    private val subscriptionTopicsRepository: SubscriptionTopicsRepositoryApi,
    private val analyticsLogger: AnalyticsLogger,
) : ScreenModel {

    /**
     * Never set back to Loading after the first load, so a refresh after a removal replaces the
     * shown list directly with the new result.
     */
    private val _myEventUiState = MutableStateFlow<MyEventUiState>(MyEventUiState.Loading)
    val myEventUiStateFlow: StateFlow<MyEventUiState> = _myEventUiState.asStateFlow()

    // The event the remove dialog asks about; null while no dialog shows.
    private val _showDeleteDialog = MutableStateFlow<MyEvent?>(null)
    val showDeleteDialogStateFlow: StateFlow<MyEvent?> = _showDeleteDialog.asStateFlow()

    fun loadMyEvents() {
        screenModelScope.launch(Dispatchers.IO) { refreshMyEvents() }
    }

    private suspend fun refreshMyEvents() {
        _myEventUiState.value = when (val result = myEventsRepository.getMyEventList()) {
            is ResultOf.Failure -> {
                logger.e("MyEventViewModel: loading my events failed", result.exception)
                MyEventUiState.Error
            }
            is ResultOf.Success -> if (result.result.isEmpty()) {
                MyEventUiState.NoResultsFound
            } else {
                val today = TimeProvider.localDate
                // partition keeps the repository's order in both lists. Example: with today the
                // 10th, an event ending on the 10th is current and one ending on the 9th is past.
                val (current, past) = result.result.partition { it.endDate >= today }
                MyEventUiState.EventsLoaded(currentEvents = current, pastEvents = past)
            }
        }
    }

    fun onEventClicked(event: MyEvent) {
        screenModelScope.launch(Dispatchers.IO) {
            myEventsRepository.setActiveEvent(event)
            // Set only after setActiveEvent returns, so the screen moves on once the event has
            // been made active.
            _myEventUiState.value = MyEventUiState.EventSelected
        }
    }

    fun onEventDeleteClicked(event: MyEvent) {
        _showDeleteDialog.value = event
    }

    fun dismissDeleteDialog() {
        _showDeleteDialog.value = null
    }

    fun cancelDeleteDialog() {
        _showDeleteDialog.value = null
    }

    fun removeEventConfirmed(event: MyEvent) {
        // Cleared before the coroutine starts, so the dialog closes without waiting for the
        // removal.
        _showDeleteDialog.value = null
        screenModelScope.launch(Dispatchers.IO) {
            when (val result = myEventsRepository.removeEvent(event)) {
                is ResultOf.Failure -> logger.e("MyEventViewModel: removing ${event.eventId} failed", result.exception)
                is ResultOf.Success -> {
                    // Topics are dropped and the removal is logged only on success; the refresh
                    // below runs in both cases.
                    subscriptionTopicsRepository.unSubscribeEvent(event.eventId)
                    analyticsLogger.logEventRemoved(event)
                }
            }
            refreshMyEvents()
        }
    }
}
