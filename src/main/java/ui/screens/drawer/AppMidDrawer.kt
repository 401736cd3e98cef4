/*
 * Builds the middle section of the app's navigation drawer: a search button at the top, then
 * entries for settings, notifications, battery optimization and My Events, centered vertically
 * between two weighted spacers. AppMidDrawer creates one coroutine scope and one isKeepDrawerOpen
 * flag and hands both to every child. Each child launches its click handler in that scope rather
 * than calling it directly. The notification and battery entries read MutableState values, so they
 * recompose and switch variants when those values change, and the platform type decides whether
 * they appear at all.
 */
package ui.screens.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.CalendarToday
import androidx.compose.material.icons.filled.NotificationImportant
import androidx.compose.material.icons.filled.NotificationsOff
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.Navigator

import di.OSPlatform

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.battery_optimization_drawer_help
import myapplication.shared.generated.resources.battery_optimization_drawer_warning
import myapplication.shared.generated.resources.drawer_enable_notifications_title
import myapplication.shared.generated.resources.drawer_settings_text

import org.jetbrains.compose.resources.stringResource

import ui.screens.FestivalDay
import ui.theme.defaultMargin

/**
 * Declared on ColumnScope so that Modifier.weight is available for the two spacers. Children are
 * emitted in the order search button, settings, notifications, battery or help, then My Events.
 */
@Composable
fun ColumnScope.AppMidDrawer(
    isPreview: Boolean,
    festivalDay: FestivalDay,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    isNotificationsEnabled: MutableState<Boolean>,
    isBatteryOptimized: MutableState<Boolean>,
) {
    // The scope is bound to this composition, so handler coroutines still running are cancelled
    // when the drawer leaves the composition.
    val scope = rememberCoroutineScope()
    // Computed once per recomposition and passed to every handler except openNotificationSettings.
    // It is true only when allPerformancesForConflictChecks is empty, e.g. a day with no
    // performances gives true and a day with three gives false.
    val isKeepDrawerOpen = festivalDay.allPerformancesForConflictChecks.isEmpty()

    //Find another event button at the top of the drawer
    FindAnotherEventButton(isKeepDrawerOpen, isPreview, scaffoldState, navigator, scope)

    //Takes half of the extra height; the matching spacer below takes the rest
    Spacer(Modifier.weight(1f))
    SettingsDrawerItem(isKeepDrawerOpen, scaffoldState, navigator, scope)
    NotificationsDisabledDrawerItem(isKeepDrawerOpen, festivalDay, isNotificationsEnabled, scaffoldState, navigator, scope)
    BatteryOptimizedOrHelpDrawerItem(isKeepDrawerOpen, festivalDay, isNotificationsEnabled, isBatteryOptimized, scaffoldState, navigator, scope)
    MyEventsDrawerItem(isKeepDrawerOpen, isPreview, scaffoldState, navigator, scope)

    // Has the same weight as the upper spacer, so the extra height is split evenly. For example,
    // 200dp of spare space puts 100dp above the items and 100dp below them, which keeps the group
    // centered.
    Spacer(Modifier.weight(1f))
}

/**
 * Full-width-padded button that launches findAnotherEventButtonClick. The only extra argument it
 * passes is isPreview.
 */
@Composable
private fun FindAnotherEventButton(
    isKeepDrawerOpen: Boolean,
    isPreview: Boolean,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope,
) {
    // Both the enabled and disabled backgrounds are set to the pager background, so the button
    // keeps the same color whichever state Button is drawn in.
    val searchButtonColor = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
        disabledBackgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor
    )

    // The vertical padding is zero and the height is fixed at 48dp, so the button takes no more
    // height from the spacers than that.
    Button(
        onClick = {
            scope.launch {
                findAnotherEventButtonClick(
                    scaffoldState, isPreview, navigator,
                    isKeepDrawerOpen,
                )
            }
        },
        modifier = Modifier
            .padding(horizontal = defaultMargin, vertical = 0.dp)
            .height(48.dp),
        colors = searchButtonColor,
        content = {
            Text("Find another event")
        }
    )
}

/**
 * Entry that hands isPreview to myEventsDrawerItemClick, along with the drawer flag and the
 * navigator.
 */
@Composable
private fun MyEventsDrawerItem(
    isKeepDrawerOpen: Boolean,
    isPreview: Boolean,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope
) {
    DrawerItem(
        Icons.Default.CalendarToday,
        "My Events",
        onClick = {
            scope.launch {
                myEventsDrawerItemClick(scaffoldState, isKeepDrawerOpen, isPreview, navigator)
            }
        }
    )
}

/**
 * Desktop never shows this entry, and it is also hidden when notifications are enabled. When
 * notifications are disabled, the hasAlarmsSet value picks between a plain prompt and a stronger
 * warning.
 */
@Composable
private fun NotificationsDisabledDrawerItem(
    isKeepDrawerOpen: Boolean,
    festivalDay: FestivalDay,
    isNotificationsEnabled: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope
) {
    if (festivalDay.platform !is OSPlatform.Desktop) {
        // This case means notifications are off and there are no alarms to lose, so a standard
        // DrawerItem is enough.
        if (!isNotificationsEnabled.value && !festivalDay.hasAlarmsSet) {
            DrawerItem(
                Icons.Default.NotificationsOff,
                stringResource(Res.string.drawer_enable_notifications_title),
                onClick = {
                    scope.launch {
                        notificationsDisabledDrawerItemClick(
                            scaffoldState, isKeepDrawerOpen,
                            navigator,
                        )
                    }
                }
            )
        } else if (!isNotificationsEnabled.value && festivalDay.hasAlarmsSet) {
            // This case means notifications are off but alarms exist. The warning is a custom
            // column instead of a DrawerItem, so the explanatory line can sit under the clickable
            // row.
            Column(modifier = Modifier.padding(16.dp)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 60.dp)
                        .clickable {
                            scope.launch {
                                // Unlike the other handlers, this call gets no isKeepDrawerOpen
                                // flag, only the scaffold state and the navigator.
                                openNotificationSettings(
                                    scaffoldState,
                                    navigator,
                                )
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Tinted with the conflict color to set it apart from the secondary-colored
                    // plain entries.
                    Icon(
                        imageVector = Icons.Filled.NotificationImportant,
                        contentDescription = "",
                        tint = MaterialTheme.customColorsPalette.conflictColor
                    )
                    Text(
                        text = stringResource(Res.string.drawer_enable_notifications_title),
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.customColorsPalette.secondaryTextColor,
                        maxLines = 2
                    )
                }
                // Sits outside the clickable Row, so tapping this line does nothing.
                Text(
                    text = "Currently set alarms will not trigger!",
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Shown only on Android while notifications are enabled; otherwise nothing is emitted. The battery
 * state picks between a warning row and a help entry.
 */
@Composable
private fun BatteryOptimizedOrHelpDrawerItem(
    isKeepDrawerOpen: Boolean,
    festivalDay: FestivalDay,
    isNotificationsEnabled: MutableState<Boolean>,
    isBatteryOptimized: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope
) {
    if (festivalDay.platform is OSPlatform.Android && isNotificationsEnabled.value) {

        if (isBatteryOptimized.value) {
            // The clickable modifier comes before the padding, so the padded margin around the
            // icon and text also reacts to taps.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 60.dp)
                    .clickable {
                        scope.launch {
                            batteryOptimizedOrHelpDrawerItemClick(
                                scaffoldState,
                                isKeepDrawerOpen, navigator
                            )
                        }
                    }
                    .padding(defaultMargin),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    imageVector = Icons.Default.Warning,
                    contentDescription = "",
                    tint = MaterialTheme.customColorsPalette.secondaryTextColor
                )
                // Centered text, so a warning that wraps onto several lines stays balanced under
                // the centered row arrangement.
                Text(
                    text = stringResource(Res.string.battery_optimization_drawer_warning),
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            // Battery optimization is already off here, so the entry offers help through a
            // separate secondary click handler.
            DrawerItem(
                Icons.AutoMirrored.Filled.Help,
                stringResource(Res.string.battery_optimization_drawer_help),
                onClick = {
                    scope.launch {
                        batteryOptimizedOrHelpDrawerItemSecondaryClick(scaffoldState, isKeepDrawerOpen, navigator)
                    }
                }
            )
        }
    }
}

/**
 * Has no platform or state conditions, so this entry is the same for every festival day.
 */
@Composable
private fun SettingsDrawerItem(isKeepDrawerOpen: Boolean, scaffoldState: ScaffoldState, navigator: Navigator, scope: CoroutineScope) {
    DrawerItem(
        Icons.Default.Settings,
        stringResource(Res.string.drawer_settings_text),
        onClick = {
            scope.launch {
                openSettings(scaffoldState, isKeepDrawerOpen, navigator)
            }
        }
    )
}
