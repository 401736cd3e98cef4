/*
 * Sealed screen states, so a `when` over them is exhaustive; Loading and Selected carry no data,
 * and UpgradeRequired and Loaded carry the event and platform.
 */
package ui.screens.eventinfo

import common.states.EnabledState
import data.publishedevents.models.PublishedEvent
import di.OSPlatform

sealed class EventInfoUiState(
) {
    data object Loading: EventInfoUiState()
    data class UpgradeRequired(
        val publishedEvent: PublishedEvent,
        val osPlatform: OSPlatform
    ): EventInfoUiState()
    data object Selected: EventInfoUiState()
    /**
     * Only Loaded also carries the notifications enabled state.
     */
    data class Loaded(
        val publishedEvent: PublishedEvent,
        val isAppNotificationsEnabled: EnabledState,
        val osPlatform: OSPlatform
    ): EventInfoUiState()
}
