/*
 * Builds the drawer's dropdown entries for the account's events and handles picking one.
 * EventLogoAndNameMenuItems sorts the events and emits one menu item per event, with each label
 * drawn by EventLogoAndNameMenuItemContent. A click starts a coroutine on the IO dispatcher that
 * runs EventLogoAndNameMenuClick, which saves the chosen event, reports its end year and then
 * calls fetchEventDay with forceUpdate set. The MutableState holders come from the caller and are
 * handed on to fetchEventDay as they are.
 */
package ui.screens.drawer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import coil3.PlatformContext
import common.TimeProvider
import data.account.model.EventReference
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import di.OpenOSSettings
import extensions.plus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import ui.screens.FestivalDay

/**
 * Emits one DropdownMenuItem per account event into the enclosing column, each the given width and
 * centred horizontally.
 */
@Composable
private fun ColumnScope.EventLogoAndNameMenuItems(
    accountEventList: List<EventReference>,
    dpWidth: Dp,
    scope: CoroutineScope,
    myEventRepo: MyEventRepositoryApi,
    onEventYearChanged: (Int) -> Unit,
    publishedEventRepo: PublishedEventRepositoryApi,
    festivalDay: FestivalDay,
    openOSSettings: OpenOSSettings,
    platformContext: PlatformContext,
    navigator: Navigator,
    publishedEventProcessingState: MutableState<Boolean>,
    isShowErrorLoadingPublishedEvents: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
) {
    // Sorts by end date, newest first, so an event ending later is listed above one ending
    // earlier; an empty list emits no items.
    val sortedEvents = accountEventList.sortedByDescending { it.endDate }
    sortedEvents.forEach { event ->
        // Events ending before 24 hours from now are labelled as past
        val isEventInPast = event.endDate < TimeProvider.getTime().plus(
            timePeriod = 24,
            unit = DateTimeUnit.HOUR
        )
        // The suffix is appended to the event name in the label, so a past event named "Fest"
        // shows as "Fest (Past event)".
        val pastEventSuffix = if (isEventInPast) " (Past event)" else ""
        DropdownMenuItem(
            onClick = {
                scope.launch(Dispatchers.IO) {
                    // Runs in a coroutine on Dispatchers.IO, so the repository save and the
                    // following fetch stay off the composition thread.
                    EventLogoAndNameMenuClick(
                        accountEventList = accountEventList,
                        event = event,
                        myEventRepo = myEventRepo,
                        onEventYearChanged = onEventYearChanged,
                        publishedEventRepo = publishedEventRepo,
                        festivalDay = festivalDay,
                        openOSSettings = openOSSettings,
                        platformContext = platformContext,
                        publishedEventProcessingState = publishedEventProcessingState,
                        isShowErrorLoadingPublishedEvents = isShowErrorLoadingPublishedEvents,
                        navigator = navigator,
                        expanded = expanded,
                    )
                }
            },
            modifier = Modifier.width(dpWidth).align(Alignment.CenterHorizontally),
            content = {
                EventLogoAndNameMenuItemContent(
                    event = event,
                    festivalDay = festivalDay,
                    pastEventSuffix = pastEventSuffix,
                    publishedEventProcessingState = publishedEventProcessingState,
                    rowScope = this
                )
            }
        )
    }
}

/**
 * Handles the selection of one event. The save, the year callback and the fetch run one after
 * another in this order, and nothing runs unless the event is in the account list.
 */
private suspend fun EventLogoAndNameMenuClick(
    accountEventList: List<EventReference>,
    event: EventReference,
    myEventRepo: MyEventRepositoryApi,
    onEventYearChanged: (Int) -> Unit,
    publishedEventRepo: PublishedEventRepositoryApi,
    festivalDay: FestivalDay,
    openOSSettings: OpenOSSettings,
    platformContext: PlatformContext,
    publishedEventProcessingState: MutableState<Boolean>,
    isShowErrorLoadingPublishedEvents: MutableState<Boolean>,
    navigator: Navigator,
    expanded: MutableState<Boolean>,
) {
    if (accountEventList.contains(event)) {
        // The callback runs only after saveSelectedEvent returns, and it receives the year of the
        // event's end date, not of its start.
        myEventRepo.saveSelectedEvent(event).also { onEventYearChanged(event.endDate.year) }
        // forceUpdate is true, so picking an event requests the event day again instead of reusing
        // what was loaded before.
        fetchEventDay(
            forceUpdate = true,
            festivalDay = festivalDay,
            openOSSettings = openOSSettings,
            platformContext = platformContext,
            publishedEventProcessingState = publishedEventProcessingState,
            publishedEventRepo = publishedEventRepo,
            isShowErrorLoadingPublishedEvents = isShowErrorLoadingPublishedEvents,
            navigator = navigator,
            expanded = expanded
        )
    }
}

@Composable
private fun EventLogoAndNameMenuItemContent(
    event: EventReference,
    festivalDay: FestivalDay,
    pastEventSuffix: String,
    publishedEventProcessingState: MutableState<Boolean>,
    rowScope: RowScope
) {
    // The menu item's content lambda has a RowScope receiver, which is passed in explicitly and
    // brought back into scope here.
    with(rowScope) {
        // Insets the text by 48 dp on each side within the full row width.
        val modifier = Modifier.fillMaxWidth().padding(horizontal = 48.dp)
        ProvideTextStyle(MaterialTheme.typography.body2) {
            // remember is keyed on the event and the suffix, so the label string is rebuilt only
            // when either one changes.
            Text(
                modifier = modifier,
                text = remember(event, pastEventSuffix) { "${event.name}$pastEventSuffix" },
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                textAlign = TextAlign.Start
            )
        }
    }
}
