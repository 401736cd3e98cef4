/*
 * Models the event notifications screen as a closed set of states, each a data class. Every state
 * repeats the same event lookup data and two flags from the sealed parent, so code holding any
 * state can read them without first checking which variant it is; each variant adds only what its
 * own case needs.
 */
package ui.screens.eventnotificationscreen

import common.TimeFormat
import data.messaging.model.NotificationMessage
import org.jetbrains.compose.resources.StringResource
import ui.screens.messageguests.EventLookupData

/**
 * Because the class is sealed, a when over its subtypes can be exhaustive without an else branch.
 */
sealed class EventNotificationsUiState(
    open val eventLookupData: EventLookupData,
    open val isFromNotification: Boolean,
    open val isForCurrentEvent: Boolean,
) {
    data class Loading(
        override val eventLookupData: EventLookupData,
        override val isFromNotification: Boolean,
        override val isForCurrentEvent: Boolean,
        val isShowIndicator: Boolean,
    ) : EventNotificationsUiState(eventLookupData, isFromNotification, isForCurrentEvent)

    /**
     * Besides the message resource and the exception, it keeps a list of messages, so an error
     * state still holds NotificationMessage values.
     */
    data class Error(
        override val eventLookupData: EventLookupData,
        override val isFromNotification: Boolean,
        override val isForCurrentEvent: Boolean,
        val errorMessage: StringResource,
        val exception: Exception,
        val topicList: List<NotificationMessage>,
    ) : EventNotificationsUiState(eventLookupData, isFromNotification, isForCurrentEvent)

    data class NoMessages(
        override val eventLookupData: EventLookupData,
        override val isFromNotification: Boolean,
        override val isForCurrentEvent: Boolean,
    ) : EventNotificationsUiState(eventLookupData, isFromNotification, isForCurrentEvent)

    data class ShowMessageList(
        override val eventLookupData: EventLookupData,
        override val isFromNotification: Boolean,
        override val isForCurrentEvent: Boolean,
        val notifications: List<NotificationMessage>,
        val isLoadingMore: Boolean,
        val timeFormat: TimeFormat,
    ) : EventNotificationsUiState(eventLookupData, isFromNotification, isForCurrentEvent)

    /**
     * Holds the single chosen message together with the full notifications list.
     */
    data class ShowMessage(
        override val eventLookupData: EventLookupData,
        override val isFromNotification: Boolean,
        override val isForCurrentEvent: Boolean,
        val message: NotificationMessage,
        val notifications: List<NotificationMessage>,
        val timeFormat: TimeFormat,
    ) : EventNotificationsUiState(eventLookupData, isFromNotification, isForCurrentEvent)
}
