/*
 * Four private row-scoped composables make up the top drawer's action buttons, and each one
 * renders through EventTopDrawerItem. A click never does its work directly. It launches the
 * matching click function on the caller's CoroutineScope, passing along the scaffold state, the
 * navigator and whichever of the drawer flag, festival day and content source that function needs.
 * Only the more button formats its label into a string. The other three pass string resource
 * references through unresolved.
 */
package ui.screens.drawer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import cafe.adriel.voyager.navigator.Navigator
import di.ContentSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.drawer_map_button_text
import myapplication.shared.generated.resources.drawer_more_text
import myapplication.shared.generated.resources.drawer_notification_button_text
import myapplication.shared.generated.resources.drawer_notification_setting_button_text
import org.jetbrains.compose.resources.stringResource
import ui.elements.EvmeDex
import ui.elements.evmedex.NotificationSetting
import ui.screens.FestivalDay

// This part of the drawer file holds the composables for the top drawer's
// action buttons: more, map, notifications and notification settings.
// Each button builds its label and icon, remembers a click handler keyed on
// its inputs, and passes them to the shared item composable.

@Composable
private fun RowScope.MoreButton(
    isKeepDrawerOpen: Boolean,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope,
    count: Int
) {
    // The label is rebuilt on every recomposition, so the count needs no remember key. For
    // example, count 3 gives the resolved more text followed by " (3)".
    val text = "${stringResource(Res.string.drawer_more_text)} ($count)"
    val icon = Icons.Filled.MoreHoriz
    // The count is left out of the keys because the handler never reads it. A change to any key
    // creates a new lambda, so the handler never acts on a stale drawer flag, scaffold state,
    // navigator or scope.
    val onClick = remember(isKeepDrawerOpen, scaffoldState, navigator, scope) {
        {
            // Launching on the passed scope lets the click callback return at once while the click
            // function runs in a coroutine.
            scope.launch {
                moreButtonClick(
                    scaffoldState = scaffoldState,
                    navigator = navigator,
                    isKeepDrawerOpen = isKeepDrawerOpen,
                )
            }
        }
    }
    // The RowScope receiver is passed as scope here, not the coroutine scope.
    EventTopDrawerItem(
        scope = this,
        text = text,
        icon = icon,
        onClick = onClick,
    )
}

@Composable
private fun RowScope.MapButton(
    isKeepDrawerOpen: Boolean,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) {
    // The resource reference is handed over as is, unlike the more button's resolved string.
    val text = Res.string.drawer_map_button_text
    val icon = Icons.Filled.Map
    val onClick = remember(isKeepDrawerOpen, scaffoldState, festivalDay, navigator, scope) {
        {
            scope.launch {
                mapButtonClick(
                    scaffoldState = scaffoldState,
                    festivalDay = festivalDay,
                    navigator = navigator,
                    isKeepDrawerOpen = isKeepDrawerOpen,
                )
            }
        }
    }
    EventTopDrawerItem(
        scope = this,
        text = text,
        icon = icon,
        onClick = onClick,
    )
}


@Composable
private fun RowScope.NotificationButton(
    isKeepDrawerOpen: Boolean,
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) {
    val text = Res.string.drawer_notification_button_text
    // The icon is chosen again on each recomposition: an unread message gives NotificationsActive,
    // otherwise it is Notifications.
    val icon = if (festivalDay.isUnreadMessage()) {
        Icons.Filled.NotificationsActive
    } else {
        Icons.Filled.Notifications
    }

    // The festival day is a key, so a different day instance yields a handler that uses the new
    // day.
    val onClick = remember(scope, isKeepDrawerOpen, scaffoldState, contentSource, navigator, festivalDay) {
        {
            scope.launch {
                notificationButtonClick(
                    scaffoldState = scaffoldState,
                    contentSource = contentSource,
                    navigator = navigator,
                    festivalDay = festivalDay,
                    isKeepDrawerOpen = isKeepDrawerOpen,
                )
            }
        }
    }
    EventTopDrawerItem(
        scope = this,
        text = text,
        icon = icon,
        onClick = onClick,
    )
}

/**
 * Unlike the other buttons, this one takes no drawer keep-open flag, and its click function
 * receives none.
 */
@Composable
private fun RowScope.NotificationSettingButton(
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) {
    val text = Res.string.drawer_notification_setting_button_text
    // The icon comes from the EvmeDex set rather than the material icons used by the other
    // buttons.
    val icon = EvmeDex.NotificationSetting
    val onClick = remember(scope, contentSource, scaffoldState, navigator, festivalDay) {
        {
            scope.launch {
                notificationSettingButtonClick(
                    scaffoldState = scaffoldState,
                    contentSource = contentSource,
                    navigator = navigator,
                    festivalDay = festivalDay,
                )
            }
        }
    }
    EventTopDrawerItem(
        scope = this,
        text = text,
        icon = icon,
        onClick = onClick,
    )
}
