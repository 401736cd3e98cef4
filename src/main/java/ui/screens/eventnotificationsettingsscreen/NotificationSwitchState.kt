/*
 * Pairs a notification message type with its switch's enabled state.
 */
package ui.screens.eventnotificationsettingsscreen

import common.states.EnabledState
import data.messaging.model.NotificationMessageTypes

data class NotificationSwitchState(
    val enabledState: EnabledState,
    val type: NotificationMessageTypes
)
