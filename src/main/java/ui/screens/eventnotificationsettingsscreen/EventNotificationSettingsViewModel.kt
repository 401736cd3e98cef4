/*
 * Shows and changes which message types of one event this device is subscribed to.
 * initializeScreen either shows PushDisabled without any loading or starts loadTopics. Each toggle
 * first changes the subscriptions, then always reloads them. The switches therefore show what the
 * repository holds after the change, not what was asked for, and a failed change puts them back.
 */
package ui.screens.eventnotificationsettingsscreen

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import common.states.EnabledState
import data.messaging.model.NotificationMessageTypes
import data.subscriptiontopics.SubscriptionTopic
import data.subscriptiontopics.SubscriptionTopicsRepositoryApi
import di.MultiLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ui.screens.messageguests.EventLookupData

/**
 * Which message types of one event this device is subscribed to. The master switch subscribes to every type or
 * unsubscribes from all; each type has its own switch while the master is on.
 */
class EventNotificationSettingsViewModel(
    private val eventLookupData: EventLookupData,
    private val subscriptionTopicsRepository: SubscriptionTopicsRepositoryApi,
    private val logger: MultiLogger,
) : ScreenModel {

    private val _uiState = MutableStateFlow<EventNotificationSettingUiState>(EventNotificationSettingUiState.Loading)
    val eventNotificationUiStateFlow: StateFlow<EventNotificationSettingUiState> = _uiState.asStateFlow()

    /** [isEnabled]: whether the OS lets the app show notifications at all. */
    fun initializeScreen(isEnabled: Boolean) {
        // When the OS blocks notifications, the Loading state is replaced directly and the topics
        // are never read.
        if (!isEnabled) {
            _uiState.value = EventNotificationSettingUiState.PushDisabled
            return
        }
        screenModelScope.launch { loadTopics() }
    }

    fun allNotificationsSwitchToggled(uiState: EventNotificationSettingUiState.ShowTopics) {
        screenModelScope.launch {
            runCatching {
                // The master switch counts as on when any one type is subscribed. Turning it off
                // drops the whole event, and turning it on subscribes all four types, including
                // ones already on.
                if (uiState.notificationEnabledState is EnabledState.Enabled) {
                    subscriptionTopicsRepository.unSubscribeEvent(eventLookupData.eventId)
                } else {
                    allTypes.forEach { subscriptionTopicsRepository.subscribeToTopic(eventLookupData.accountId, topicOf(it)) }
                }
            }.onFailure { logger.e("EventNotificationSettingsViewModel: switching all topics failed", it as? Exception ?: Exception(it)) }
            // Reloading runs even after a failure, so switches that did not take effect go back to
            // their stored state.
            loadTopics()
        }
    }

    fun topicSwitchToggled(switchState: NotificationSwitchState) {
        screenModelScope.launch {
            runCatching {
                // The direction comes from the switch state passed in, not from the repository;
                // the reload afterwards brings the two back in line.
                if (switchState.enabledState is EnabledState.Enabled) {
                    subscriptionTopicsRepository.unSubscribeTopic(topicOf(switchState.type))
                } else {
                    subscriptionTopicsRepository.subscribeToTopic(eventLookupData.accountId, topicOf(switchState.type))
                }
            }.onFailure { logger.e("EventNotificationSettingsViewModel: switching a topic failed", it as? Exception ?: Exception(it)) }
            loadTopics()
        }
    }

    private suspend fun loadTopics() {
        try {
            val subscribed = subscriptionTopicsRepository.getSubscriptionTopicList(eventLookupData.eventId)
                .map { it.topicType }
            _uiState.value = EventNotificationSettingUiState.ShowTopics(
                accountName = eventLookupData.name,
                notificationEnabledState = EnabledState.fromBool(subscribed.isNotEmpty()),
                topicList = allTypes.map { NotificationSwitchState(EnabledState.fromBool(it.topicType in subscribed), it) },
            )
        } catch (e: Exception) {
            logger.e("EventNotificationSettingsViewModel: loading topics failed", e)
            // Error replaces whatever was shown, including after a toggle whose own change
            // succeeded.
            _uiState.value = EventNotificationSettingUiState.Error(e)
        }
    }

    /**
     * A topic pairs the type's topicType with this event's id; the account id is passed separately
     * when subscribing.
     */
    private fun topicOf(type: NotificationMessageTypes) = SubscriptionTopic(type.topicType, eventLookupData.eventId)

    private companion object {
        // The same four types are used for subscribing all and for listing the switches, so a type
        // missing here gets neither.
        val allTypes = listOf(
            NotificationMessageTypes.General,
            NotificationMessageTypes.ScheduleChanges,
            NotificationMessageTypes.Emergency,
            NotificationMessageTypes.Marketing,
        )
    }
}
