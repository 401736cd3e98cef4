/*
 * Handles a tap on an event in the drawer. If the tapped event is the first entry of the account's
 * list and the user's own events do not contain it, the account's published event is loaded. On
 * success, the join-info screen opens once the notification setting is known. Every other case
 * just passes the event to onEventYearChanged. The shared processing state then decides whether
 * `expanded` stays true.
 */
package ui.screens.drawer

import androidx.compose.runtime.MutableState
import cafe.adriel.voyager.navigator.Navigator
import coil3.PlatformContext
import data.account.ResultOf
import data.account.model.EventReference
import data.myevents.MyEventRepositoryApi
import data.myevents.model.MyEvent
import data.publishedevents.PublishedEventRepositoryApi
import di.OpenOSSettings
import ui.screens.FestivalDay
import ui.screens.accountoverview.ProcessingState
import ui.screens.eventinfo.JoinEventInfoScreen

@Suppress("LongParameterList")
suspend fun handleEventSelection(
    accountEventList: List<EventReference>,
    event: EventReference,
    myEventRepo: MyEventRepositoryApi,
    onEventYearChanged: (EventReference) -> Unit,
    publishedEventRepo: PublishedEventRepositoryApi,
    festivalDay: FestivalDay,
    openOSSettings: OpenOSSettings,
    platformContext: PlatformContext,
    publishedEventProcessingState: MutableState<ProcessingState>,
    isShowErrorLoadingPublishedEvents: MutableState<Boolean>,
    navigator: Navigator,
    expanded: MutableState<Boolean>,
) {
    // Only the first account entry gets the lookup below, checked by EventReference equality. Any
    // other selection only switches the year.
    if (accountEventList.firstOrNull() == event) {
        val myEventResult = myEventRepo.getMyEventList()
        // A failed load is treated as an empty list
        val myEventList: List<MyEvent> = (myEventResult as? ResultOf.Success)?.result ?: emptyList()
        // An event the user already has is handled like any other selection.
        if (myEventList.any { it.eventId == event.eventId }) {
            onEventYearChanged(event)
            expanded.value = publishedEventProcessingState.value is ProcessingState.Processing
        } else {
            // The lookup is keyed by the account id, not by the event's id.
            val result = publishedEventRepo.getPublishedEvent(festivalDay.account.accountId)
            publishedEventProcessingState.value = ProcessingState.Processing
            when (result) {
                is ResultOf.Failure -> {
                    println("Error Loading Published Event: ${result.exception}")
                    isShowErrorLoadingPublishedEvents.value = true
                    publishedEventProcessingState.value = ProcessingState.NotProcessing
                }
                is ResultOf.Success -> {
                    /** Published event loaded. Open event details screen */
                    publishedEventProcessingState.value = ProcessingState.NotProcessing
                    // The push happens inside the callback, so the screen opens only when the
                    // notification check reports back.
                    openOSSettings.isNotificationsEnabled(platformContext) { isNotificationsEnabled ->
                        navigator.push(
                            JoinEventInfoScreen(
                                result.result.mapToNavigationParams(),
                                isNotificationsEnabled,
                            ),
                        )
                    }
                }
            }
            // Both result branches have already set NotProcessing, so this sets expanded to false.
            expanded.value = publishedEventProcessingState.value is ProcessingState.Processing
        }
    } else {
        onEventYearChanged(event)
        expanded.value = publishedEventProcessingState.value is ProcessingState.Processing
    }
}
