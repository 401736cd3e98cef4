/*
 * Builds the buttons of the event top drawer as private composables that can only be called inside
 * a RowScope, so callers must place them in a row. Each one hands EventTopDrawerItem its receiver
 * row, a string resource, a Material icon and a trailing lambda. That lambda launches a coroutine
 * on the caller's scope and forwards the drawer arguments to a matching action function. Every
 * action receives the scaffold state and the keep-open flag, while the other arguments differ per
 * button.
 */
package ui.screens.drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.navigator.Navigator
import common.analytics.AnalyticsLogger
import di.ContentSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.drawer_faq_button_text
import myapplication.shared.generated.resources.drawer_info_button_text
import myapplication.shared.generated.resources.drawer_merchandise_text
import myapplication.shared.generated.resources.drawer_tickets_text
import ui.screens.FestivalDay

/**
 * Only this button passes a ContentSource, and only it and the FAQ button take the Navigator.
 */
@Composable
private fun RowScope.InfoButton(
    isKeepDrawerOpen: Boolean,
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope
) = EventTopDrawerItem(
    rowScope = this@InfoButton,
    textRes = Res.string.drawer_info_button_text,
    imageVector = Icons.Filled.Info
) {
    // Running the action inside scope.launch lets the lambda return at once, and the action is
    // cancelled if scope is cancelled.
    scope.launch {
        infoButtonAction(
            scaffoldState = scaffoldState,
            navigator = navigator,
            contentSource = contentSource,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

/**
 * The festival day is forwarded under the name selectedDay. Here the row is passed as this, which
 * is the same receiver InfoButton names with this@InfoButton.
 */
@Composable
private fun RowScope.FaqButton(
    isKeepDrawerOpen: Boolean,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) = EventTopDrawerItem(
    rowScope = this,
    textRes = Res.string.drawer_faq_button_text,
    imageVector = Icons.AutoMirrored.Filled.Help
) {
    // Each tap starts a separate coroutine, so repeated taps can run faqButtonAction more than
    // once at the same time.
    scope.launch {
        faqButtonAction(
            scaffoldState = scaffoldState,
            navigator = navigator,
            selectedDay = festivalDay,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

/**
 * Store and ticket buttons take an AnalyticsLogger in place of a Navigator and pass no
 * ContentSource.
 */
@Composable
private fun RowScope.StoreButton(
    isKeepDrawerOpen: Boolean,
    analyticsLogger: AnalyticsLogger,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    scope: CoroutineScope
) = EventTopDrawerItem(
    rowScope = this,
    textRes = Res.string.drawer_merchandise_text,
    imageVector = Icons.Filled.ShoppingBag
) {
    // As with the other buttons, the action runs in a coroutine tied to the caller's scope.
    scope.launch {
        storeButtonAction(
            scaffoldState = scaffoldState,
            analyticsLogger = analyticsLogger,
            selectedDay = festivalDay,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

/**
 * Takes exactly the same parameters as StoreButton, and only the text, the icon and the action
 * called differ.
 */
@Composable
private fun RowScope.TicketButton(
    isKeepDrawerOpen: Boolean,
    analyticsLogger: AnalyticsLogger,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    scope: CoroutineScope
) = EventTopDrawerItem(
    rowScope = this,
    textRes = Res.string.drawer_tickets_text,
    imageVector = Icons.Filled.ConfirmationNumber
) {
    // The festival day is passed on as selectedDay, alongside the logger and the scaffold state.
    scope.launch {
        ticketButtonAction(
            scaffoldState = scaffoldState,
            analyticsLogger = analyticsLogger,
            selectedDay = festivalDay,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}
