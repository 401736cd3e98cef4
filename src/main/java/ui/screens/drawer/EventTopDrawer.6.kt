package ui.screens.drawer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import cafe.adriel.voyager.navigator.Navigator

import common.analytics.AnalyticsLogger

import data.account.model.EventReference

import di.ContentSource

import extensions.toMonthDayString

import kotlinx.coroutines.CoroutineScope

import models.customColorsPalette
import ui.screens.FestivalDay
import ui.screens.accountoverview.ProcessingState

/**
 * Adds the drawer buttons to the flow row in this fixed order, each only when its condition holds,
 * so the set of buttons varies by event.
 */
@Composable
private fun EventTopDrawerButtons(
    isMultiStageView: Boolean,
    festivalDay: FestivalDay,
    isKeepDrawerOpen: Boolean,
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope,
    analyticsLogger: AnalyticsLogger,
    rowScope: FlowRowScope
) {

    // Info and Notification share this condition, so they always appear or disappear together.
    if (isMultiStageView || festivalDay.account.isCommunityEvent)
        rowScope.InfoButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            contentSource = contentSource,
            scaffoldState = scaffoldState,
            navigator = navigator,
            scope = scope
        )

    if (festivalDay.yearData.faqList.isNotEmpty())
        rowScope.FaqButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            navigator = navigator,
            scope = scope
        )

    // A null mapUrl compares unequal to true, so a missing URL hides the button just like a blank
    // one. The map shows only in the multi-stage view.
    if (festivalDay.yearData.mapUrl?.isNotBlank() == true && isMultiStageView)
        rowScope.MapButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            navigator = navigator,
            scope = scope
        )

    // A blank ticket URL hides the button rather than opening an empty link.
    if (festivalDay.account.ticketUrl.isNotBlank())
        rowScope.TicketButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            analyticsLogger = analyticsLogger,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            scope = scope
        )

    if (festivalDay.account.storeUrl.isNotBlank())
        rowScope.StoreButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            analyticsLogger = analyticsLogger,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            scope = scope
        )

    if (isMultiStageView || festivalDay.account.isCommunityEvent) {
        rowScope.NotificationButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            contentSource = contentSource,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            navigator = navigator,
            scope = scope
        )
    }

    if (festivalDay.yearData.additionalContentTypeList.isNotEmpty())
        // The badge count is the number of additional content types, never zero here because of
        // the check above.
        rowScope.MoreButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            scaffoldState = scaffoldState,
            navigator = navigator,
            scope = scope,
            count = festivalDay.yearData.additionalContentTypeList.size
        )
}

// Passes the measured width of the menu on to setWidth
private fun reportMenuWidth(setWidth: (Int) -> Unit, size: IntSize) {
    setWidth(size.width)
}

@Composable
private fun RowScope.EventMenuItemContent(
    event: EventReference,
    festivalDay: FestivalDay,
    pastOCurrentEvent: String,
    publishedEventProcessingState: MutableState<ProcessingState>,
) {

    // Color of drop down items in event top menu

    val textColor = if (event.eventId == festivalDay.yearData.eventId)
        MaterialTheme.customColorsPalette.primaryTextColor
    else
        MaterialTheme.customColorsPalette.secondaryTextColor

    // Font weight of drop down items in event top menu

    val fontWeight = if (event.eventId == festivalDay.yearData.eventId)
        FontWeight.Bold
    else
        FontWeight.Normal

    // Content of drop down items in event top menu

    if (publishedEventProcessingState.value is ProcessingState.NotProcessing || event.eventId == festivalDay.yearData.eventId) {
        // While a published event is being processed, every other row shows a spinner in place of
        // its date, but the current event's row keeps its label.
        Text(
            text =
            event.startDate.date.toMonthDayString() + " " + event.startDate.year + pastOCurrentEvent,
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center
        )

    } else {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        }
    }
}
