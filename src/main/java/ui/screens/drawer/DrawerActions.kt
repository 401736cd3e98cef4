/*
 * Holds the drawer's row composable and the suspend actions its rows run. Each action first calls
 * closeDrawer and only then does its work, so the browser opens or the new screen is pushed after
 * the drawer's close call returns. The store and ticket actions log an analytics event and open a
 * URL taken from the selected day's account. The other actions push a screen onto the Voyager
 * navigator, and the two notification screens get the EventLookupData that eventLookupData builds
 * from a FestivalDay. Every action suspends, so callers must launch it from a coroutine scope.
 */
package ui.screens.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.Navigator
import common.analytics.AnalyticsLogger
import di.ContentSource
import di.browseUrl
import models.customColorsPalette
import ui.screens.FestivalDay
import ui.screens.eventnotificationscreen.EventNotificationScreen
import ui.screens.eventnotificationsettingsscreen.EventNotificationSettingsScreen
import ui.screens.messageguests.EventLookupData
import ui.screens.morescreen.MoreListScreen
import ui.screens.notificationPermission.NotificationPermissionScreen
import ui.screens.settings.SettingsScreen
import ui.theme.defaultMargin

/** One row of the drawer's middle section: an icon and its label. */
@Composable
fun DrawerItem(
    icon: ImageVector,
    text: String,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the horizontal margins are part of the touch
    // target; heightIn only sets a floor of 60dp, so a two-line label can make the row taller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = defaultMargin),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = "",
            tint = MaterialTheme.customColorsPalette.secondaryTextColor
        )
        // Labels longer than two lines are cut off; the start padding keeps them 8dp clear of the
        // icon.
        Text(
            text = text,
            modifier = Modifier.padding(start = 8.dp),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            maxLines = 2
        )
    }
}

/** Closes the drawer first unless it is to stay open; close() suspends until it is shut. */
private suspend fun closeDrawer(scaffoldState: ScaffoldState, isKeepDrawerOpen: Boolean) {
    val drawerState = scaffoldState.drawerState
    // A drawer that is already closed is left alone, and a true isKeepDrawerOpen skips closing
    // altogether.
    if (drawerState.isOpen && !isKeepDrawerOpen) {
        drawerState.close()
    }
}

/** The guest-side lookup data of the event shown. */
private fun FestivalDay.eventLookupData() = EventLookupData(
    account.accountName,
    account.accountId,
    yearData.eventId,
    zoneId.toString(),
    false,
    account.isCommunityEvent
)

suspend fun storeButtonAction(
    scaffoldState: ScaffoldState,
    analyticsLogger: AnalyticsLogger,
    selectedDay: FestivalDay,
    isKeepDrawerOpen: Boolean,
) {
    // Closing comes before logging and browsing, so the drawer is already shut when the user comes
    // back from the browser.
    closeDrawer(scaffoldState, isKeepDrawerOpen)
    analyticsLogger.logStoreButtonClicked()
    // A null or malformed storeUrl is handled by browseUrl, not here.
    browseUrl(selectedDay.account.storeUrl)
}

suspend fun ticketButtonAction(
    scaffoldState: ScaffoldState,
    analyticsLogger: AnalyticsLogger,
    selectedDay: FestivalDay,
    isKeepDrawerOpen: Boolean,
) {
    closeDrawer(scaffoldState, isKeepDrawerOpen)
    analyticsLogger.logTicketButtonClicked()
    browseUrl(selectedDay.account.ticketUrl)
}

suspend fun moreButtonClick(
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    isKeepDrawerOpen: Boolean,
) {
    // MoreListScreen goes on top of the current stack, so back returns to the screen under the
    // drawer.
    closeDrawer(scaffoldState, isKeepDrawerOpen)
    navigator.push(MoreListScreen())
}

/** The event's messages; the inbox always reads the live data, whatever [contentSource] the drawer shows. */
suspend fun notificationButtonClick(
    scaffoldState: ScaffoldState,
    contentSource: ContentSource,
    navigator: Navigator,
    festivalDay: FestivalDay,
    isKeepDrawerOpen: Boolean,
) {
    closeDrawer(scaffoldState, isKeepDrawerOpen)
    // The screen gets lookup data with its boolean set to false, which is the same as what
    // notificationSettingButtonClick passes.
    navigator.push(EventNotificationScreen(festivalDay.eventLookupData()))
}

suspend fun notificationSettingButtonClick(
    scaffoldState: ScaffoldState,
    contentSource: ContentSource,
    navigator: Navigator,
    festivalDay: FestivalDay,
) {
    // false is hard-coded, so this action always closes an open drawer, whatever keep-open setting
    // the caller uses elsewhere.
    closeDrawer(scaffoldState, false)
    navigator.push(EventNotificationSettingsScreen(festivalDay.eventLookupData()))
}

/** Notifications are off while alarms are set: the screen that leads to the system settings. */
suspend fun openNotificationSettings(
    scaffoldState: ScaffoldState,
    navigator: Navigator,
) {
    // As with the settings action above, the drawer is always closed before the permission screen
    // is pushed.
    closeDrawer(scaffoldState, false)
    navigator.push(NotificationPermissionScreen())
}

/**
 * isKeepDrawerOpen comes before navigator here, unlike moreButtonClick, so positional callers must
 * follow this order.
 */
suspend fun openSettings(
    scaffoldState: ScaffoldState,
    isKeepDrawerOpen: Boolean,
    navigator: Navigator,
) {
    closeDrawer(scaffoldState, isKeepDrawerOpen)
    navigator.push(SettingsScreen())
}
