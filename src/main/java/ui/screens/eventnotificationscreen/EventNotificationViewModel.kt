/*
 * Keeps the message screen's state in one StateFlow of EventNotificationsUiState. listenForUpdates
 * runs a single load job: it shows the stored list at once, then replaces it with the fetched
 * list, a no-messages state, or, on failure, the stored list or an error. messageClicked and
 * returnToMessageList switch between the list and a single message and carry the list and time
 * format along, so going back needs no reload. onTryAgain cancels the job and starts it again.
 */
package ui.screens.eventnotificationscreen

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.russhwolf.settings.Settings
import common.TimeFormat
import data.account.ResultOf
import data.artist.ArtistRepositoryApi
import data.messaging.MessagingRepositoryApi
import data.messaging.model.NotificationMessage
import di.MultiLogger
import di.ScheduleChangeNotifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_notification_screen_error_message
import ui.screens.messageguests.EventLookupData

/**
 * The guest messages of one event: shows the stored ones at once, then fetches the sent ones; opening a message marks
 * it (and the ones before it) seen and clears its notifications.
 */
class EventNotificationViewModel(
    private val eventLookupData: EventLookupData,
    private val messagingRepository: MessagingRepositoryApi,
    private val artistRepository: ArtistRepositoryApi,
    private val logger: MultiLogger,
    private val scheduleChangeNotifier: ScheduleChangeNotifier,
    private val settings: Settings,
    private val isFromNotification: Boolean,
    private val isForCurrentEvent: Boolean,
) : ScreenModel {

    /**
     * The screen starts in Loading with the indicator shown, so a spinner appears before
     * listenForUpdates is first called.
     */
    private val _uiState = MutableStateFlow<EventNotificationsUiState>(
        EventNotificationsUiState.Loading(eventLookupData, isFromNotification, isForCurrentEvent, isShowIndicator = true)
    )
    val eventNotificationUiStateFlow: StateFlow<EventNotificationsUiState> = _uiState.asStateFlow()

    /**
     * Holds only the latest load; listenForUpdates and onTryAgain use it to keep two loads from
     * running at once.
     */
    private var loadJob: Job? = null

    /**
     * The setting is read each time a list state is built, so a changed time format shows after
     * the next load; if no value is stored, Twelve's key is used.
     */
    private fun timeFormat(): TimeFormat =
        TimeFormat.getTimeFormat(settings.getString(TimeFormat.timeFormatSettingKey, TimeFormat.Twelve.keyValue))

    /** Loads the messages once per opening of the screen. */
    fun listenForUpdates() {
        // Only a job that is still running blocks a new call; after a load has finished or been
        // cancelled, calling again fetches again.
        if (loadJob?.isActive == true) return
        loadJob = screenModelScope.launch {
            // If the stored messages can't be read, this counts as having none, so the screen
            // waits for the fetch instead of failing.
            val local = runCatching { messagingRepository.getLocalMessageList(eventLookupData.eventId) }.getOrDefault(emptyList())
            if (local.isNotEmpty()) {
                // isLoadingMore = true marks the stored list as shown while the fetch is still
                // pending.
                _uiState.value = showList(local, isLoadingMore = true)
            }
            when (val result = messagingRepository.getMessageList(eventLookupData.accountId, eventLookupData.eventId)) {
                is ResultOf.Success -> {
                    // The fetch wins over the stored list: with 3 stored and 0 fetched messages,
                    // the screen shows NoMessages.
                    _uiState.value = if (result.result.isEmpty()) {
                        EventNotificationsUiState.NoMessages(eventLookupData, isFromNotification, isForCurrentEvent)
                    } else {
                        showList(result.result, isLoadingMore = false)
                    }
                    // Notifications for the fetched messages are cleared only after the new state
                    // is set, and only on success.
                    scheduleChangeNotifier.clearMessages(eventLookupData.eventId, result.result)
                }

                is ResultOf.Failure -> {
                    logger.e("EventNotificationViewModel: loading messages failed", result.exception)
                    // On failure, stored messages are still shown (without the loading mark);
                    // Error comes only when nothing is stored, so its topicList is then empty.
                    _uiState.value = if (local.isNotEmpty()) {
                        showList(local, isLoadingMore = false)
                    } else {
                        EventNotificationsUiState.Error(
                            eventLookupData, isFromNotification, isForCurrentEvent,
                            errorMessage = Res.string.event_notification_screen_error_message,
                            exception = result.exception,
                            topicList = local,
                        )
                    }
                }
            }
        }
    }

    fun onTryAgain() {
        // Loading is set before the restart so the error view gives way to the spinner at once.
        _uiState.value =
            EventNotificationsUiState.Loading(eventLookupData, isFromNotification, isForCurrentEvent, isShowIndicator = true)
        // A cancelled job is no longer active, so the guard in listenForUpdates lets the new load
        // through.
        loadJob?.cancel()
        listenForUpdates()
    }

    fun messageClicked(uiState: EventNotificationsUiState.ShowMessageList, message: NotificationMessage) {
        _uiState.value = EventNotificationsUiState.ShowMessage(
            eventLookupData, isFromNotification, isForCurrentEvent,
            message = message,
            notifications = uiState.notifications,
            timeFormat = uiState.timeFormat,
        )
        // The seen mark is written after the state has already changed, so the message opens even
        // if that write fails.
        screenModelScope.launch {
            // A Throwable that is not an Exception is wrapped so the logger always gets an
            // Exception.
            runCatching { messagingRepository.setLastMessageSeen(message) }
                .onFailure { logger.e("EventNotificationViewModel: marking a message seen failed", it as? Exception ?: Exception(it)) }
        }
    }

    fun returnToMessageList(uiState: EventNotificationsUiState.ShowMessage) {
        // isLoadingMore is reset to false; a load job that is still running can later replace this
        // state with its own result.
        _uiState.value = EventNotificationsUiState.ShowMessageList(
            eventLookupData, isFromNotification, isForCurrentEvent,
            notifications = uiState.notifications,
            isLoadingMore = false,
            timeFormat = uiState.timeFormat,
        )
    }

    /**
     * Every list state built here reads the current time-format setting.
     */
    private fun showList(list: List<NotificationMessage>, isLoadingMore: Boolean) =
        EventNotificationsUiState.ShowMessageList(
            eventLookupData, isFromNotification, isForCurrentEvent,
            notifications = list,
            isLoadingMore = isLoadingMore,
            timeFormat = timeFormat(),
        )
}
