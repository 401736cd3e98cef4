package ui.screens.eventnotificationsettingsscreen

import common.states.EnabledState

/**
 * The notification settings of one event: loading, failed, push turned off in the OS, or the master switch and one
 * switch per message type.
 */
sealed class EventNotificationSettingUiState {
    data object Loading : EventNotificationSettingUiState()

    data class Error(val exception: Exception) : EventNotificationSettingUiState()

    data object PushDisabled : EventNotificationSettingUiState()

    data class ShowTopics(
        val accountName: String,
        val notificationEnabledState: EnabledState,
        val topicList: List<NotificationSwitchState>,
    ) : EventNotificationSettingUiState()
}
