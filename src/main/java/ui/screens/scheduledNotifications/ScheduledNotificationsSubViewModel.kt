package ui.screens.scheduledNotifications

import com.russhwolf.settings.Settings
import common.SubViewModel
import data.account.ResultOf
import data.messaging.MessagingRepositoryApi
import di.MultiLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.ProcessingState
import ui.screens.accountoverview.SnackbarMessage

/**
 * The scheduled-messages part of the account screen: keeps the list of an event's messages waiting
 * to be sent current while that list is on screen.
 */
class ScheduledNotificationsSubViewModel(
    private val api: MessagingRepositoryApi,
    private val logger: MultiLogger,
    private val settings: Settings,
) : SubViewModel<AccountUiState> {

    override lateinit var uiStateChanged: (AccountUiState, String) -> Unit
    override lateinit var getUiState: () -> AccountUiState
    override lateinit var errorStateChanged: (SnackbarMessage, String) -> Unit
    override lateinit var scope: CoroutineScope

    override val source = "ScheduledNotificationsSubViewModel"

    private var listenJob: Job? = null

    /**
     * Starts following the scheduled messages of the event in [uiState]. Each answer updates the list
     * only while the screen still shows that event's list.
     */
    fun loadScheduledMessages(uiState: AccountUiState.ScheduledMessageList) {
        listenJob?.cancel()
        listenJob = scope.launch(Dispatchers.IO) {
            api.getScheduledNotificationsFlow(uiState.loadedAccount.accountId, uiState.yearData.eventId).collect { result ->
                val current = getUiState() as? AccountUiState.ScheduledMessageList ?: return@collect
                if (current.yearData.eventId != uiState.yearData.eventId) return@collect
                when (result) {
                    is ResultOf.Failure -> {
                        logger.e("loadScheduledMessages: error", result.exception)
                        updateUiState(
                            current.copy(processingState = ProcessingState.NotProcessing, lastAttemptError = result.exception)
                        )
                    }

                    is ResultOf.Success -> updateUiState(
                        current.copy(
                            notificationList = result.result,
                            processingState = ProcessingState.NotProcessing,
                            lastAttemptError = null
                        )
                    )
                }
            }
        }
    }

    fun stopListening() {
        listenJob?.cancel()
        listenJob = null
    }
}
