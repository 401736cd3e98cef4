/*
 * Renders a bold header, then a row with a label and a switch whose state lives in the caller's
 * appNotificationsSwitch. The switch changes only through the single write in onCheckedChange, so
 * the caller reads the user's choice from that state. A request to turn the switch on while
 * isAppNotificationsEnabled is EnabledState.Disabled gets a snackbar on the given scaffold instead
 * of a write.
 */
package ui.elements

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import common.states.EnabledState
import kotlinx.coroutines.launch
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_info_notification_joining_header_text
import myapplication.shared.generated.resources.account_info_notifications_disabled
import myapplication.shared.generated.resources.account_info_push_notification_switch_community_text
import myapplication.shared.generated.resources.account_info_push_notification_switch_text
import org.jetbrains.compose.resources.stringResource
import ui.theme.halfDefaultMargin

/**
 * The "receive push notifications from this event" choice shown when joining an event. The switch
 * writes appNotificationsSwitch. While the app's notifications are disabled on the device, turning
 * it on is refused with a snackbar and the switch stays off. In a preview (isPreview) the switch
 * only shows its state and ignores taps.
 */
@Composable
fun PushNotificationsSwitch(
    isCommunityEvent: Boolean,
    isAppNotificationsEnabled: EnabledState,
    appNotificationsSwitch: MutableState<Boolean>,
    scaffoldState: ScaffoldState,
    isPreview: Boolean = false,
) {
    // The snackbar is launched in this composition-bound scope because showSnackbar suspends until
    // the snackbar is dismissed. Leaving the composition cancels it.
    val scope = rememberCoroutineScope()
    // Resolved here because stringResource is composable and cannot be called inside the
    // onCheckedChange callback.
    val notificationsDisabledMessage = stringResource(Res.string.account_info_notifications_disabled)

    Text(
        text = stringResource(Res.string.account_info_notification_joining_header_text),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontWeight = FontWeight.Bold
    )
    SpacerHeight(halfDefaultMargin)
    // The label takes weight 1f, so it fills whatever space the switch leaves and the switch sits
    // at the row's end.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The wording is picked again from isCommunityEvent on each recomposition.
        Text(
            text = stringResource(
                if (isCommunityEvent) {
                    Res.string.account_info_push_notification_switch_community_text
                } else {
                    Res.string.account_info_push_notification_switch_text
                }
            ),
            modifier = Modifier.weight(1f),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        // checked only mirrors the state, so a refused tap leaves the switch visibly off. Turning
        // it off is always written, even while notifications are disabled, and any EnabledState
        // other than Disabled lets turning it on through.
        Switch(
            checked = appNotificationsSwitch.value,
            onCheckedChange = { isOn ->
                if (isPreview) return@Switch
                if (isOn && isAppNotificationsEnabled is EnabledState.Disabled) {
                    scope.launch {
                        scaffoldState.snackbarHostState.showSnackbar(notificationsDisabledMessage)
                    }
                } else {
                    appNotificationsSwitch.value = isOn
                }
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        )
    }
}
