/*
 * Builds the body of the add-or-edit user dialog from state objects owned by the caller: every
 * field is read through its matching ...Value helper and every change goes back through the
 * matching update... helper, so this composable holds no state of its own. Whether accountUsers is
 * null decides two things: whether the two explanatory messages show, and whether the email field
 * is enabled. The admin checkbox gates the four narrower permission rows. While admin is checked,
 * those rows are disabled and their labels switch to the secondary text color.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_user_dialog_email_placeholder
import myapplication.shared.generated.resources.user_management_user_email_label
import myapplication.shared.generated.resources.user_management_user_must_exist_dialog_message
import myapplication.shared.generated.resources.user_management_user_must_log_in_again_dialog_message
import myapplication.shared.generated.resources.user_management_user_permission_level_admin
import myapplication.shared.generated.resources.user_management_user_permission_level_analytics
import myapplication.shared.generated.resources.user_management_user_permission_level_event_data
import myapplication.shared.generated.resources.user_management_user_permission_level_label
import myapplication.shared.generated.resources.user_management_user_permission_level_messaging
import myapplication.shared.generated.resources.user_management_user_permission_level_schedule
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AddUserDialogType
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

// Content of the add-user dialog: the missing-user messages, the email field
// and the permission checkboxes.
@Composable
private fun addUserDialogContent(
    addUserDialogType: AddUserDialogType.AddNewOrEdit,
    textColors: TextFieldColors,
    userEmailState: MutableState<String>,
    checkBoxColors: CheckboxColors,
    checkBoxTextColor: Color,
    isAdminCheckedState: MutableState<Boolean>,
    isEventEditorCheckedState: MutableState<Boolean>,
    isScheduleEditorCheckedState: MutableState<Boolean>,
    isMessagingCheckedState: MutableState<Boolean>,
    isAnalyticsCheckedState: MutableState<Boolean>,
) {
    // The width is fixed at 400 dp rather than following the content. verticalScroll lets the
    // column grow past the dialog height when both messages and all five permission rows are shown
    // together.
    Column(
        modifier = Modifier
            .width(400.dp)
            .verticalScroll(rememberScrollState())
    ) {

        // The two messages come and go as a pair, and only when accountUsers is null. This is the
        // same null test that enables the email field below, so the explanation shows exactly when
        // the email can be typed.
        if (addUserDialogType.accountUsers == null) {
            Text(
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                text = stringResource(Res.string.user_management_user_must_exist_dialog_message))
            Text(
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                text = stringResource(Res.string.user_management_user_must_log_in_again_dialog_message))
        }

        // The email can only be entered while no account user is set
        val enableEmailField = addUserDialogType.accountUsers == null
        // Editing is controlled by enabled, not readOnly, which stays false. With accountUsers
        // set, the field is disabled: it still shows the value from userEmailValue, but it accepts
        // no input and so never calls updateUserEmail. Autocorrect is off and the keyboard type is
        // Email, so typed addresses are not rewritten.
        TextField(
            modifier = Modifier.fillMaxWidth()
                .padding(top = defaultMargin, bottom = defaultMargin),
            value = userEmailValue(userEmailState),
            label = { Text(stringResource(Res.string.user_management_user_email_label)) },
            onValueChange = { value ->
                updateUserEmail(userEmailState, value)
            },
            colors = textColors,
            placeholder = { Text(stringResource(Res.string.user_management_user_dialog_email_placeholder)) },
            enabled = enableEmailField,
            readOnly = false,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            )
        )
        // Separates the email field from the permission section below it.
        SpacerHeight(defaultMargin)

        Text(
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            text = stringResource(Res.string.user_management_user_permission_level_label)
        )

        // A half margin keeps the permission heading visually tied to the checkbox rows beneath
        // it.
        SpacerHeight(halfDefaultMargin)

        // The admin row passes no enabled argument, so it stays editable in every state. It is the
        // switch that enables or disables the four rows that follow.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isAdminCheckedValue(isAdminCheckedState),
                onCheckedChange = { value ->
                    updateIsAdminChecked(isAdminCheckedState, value)
                },
                colors = checkBoxColors
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = checkBoxTextColor,
                text = stringResource(Res.string.user_management_user_permission_level_admin)
            )
        }

        // Each narrower row is disabled while isAdminCheckedValue is true. Nothing here clears the
        // row's own state when admin is turned on. For example, with event data checked and then
        // admin checked, the box shows as checked but greyed out, and it comes back unchanged once
        // admin is unchecked.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isEventEditorCheckedValue(isEventEditorCheckedState),
                onCheckedChange = { value ->
                    updateIsEventEditorChecked(isEventEditorCheckedState, value)
                },
                enabled = !isAdminCheckedValue(isAdminCheckedState),
                colors = checkBoxColors
            )
            // The label color repeats the checkbox's enabled test, the negated admin value.
            // Changing the gating rule means editing both places, or the text and the box will
            // disagree.
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedValue(isAdminCheckedState)) {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_event_data)
            )
        }

        // Same gating as the event data row: the schedule permission can only be toggled while
        // admin is unchecked.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isScheduleEditorCheckedValue(isScheduleEditorCheckedState),
                onCheckedChange = { value ->
                    updateIsScheduleEditorChecked(isScheduleEditorCheckedState, value)
                },
                enabled = !isAdminCheckedValue(isAdminCheckedState),
                colors = checkBoxColors
            )
            // Greyed with the secondary text color under the same admin condition as its checkbox.
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedValue(isAdminCheckedState)) {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_schedule)
            )
        }

        // Same gating as the rows above: the messaging permission can only be toggled while admin
        // is unchecked, and its stored value survives admin being toggled.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isMessagingCheckedValue(isMessagingCheckedState),
                onCheckedChange = { value ->
                    updateIsMessagingChecked(isMessagingCheckedState, value)
                },
                enabled = !isAdminCheckedValue(isAdminCheckedState),
                colors = checkBoxColors
            )
            // Label color follows the same negated admin test as the checkbox above it.
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedValue(isAdminCheckedState)) {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_messaging)
            )
        }

        // The last gated row: the analytics permission can be toggled only while admin is
        // unchecked. The admin checkbox is read once per call for each gated row and label, so all
        // eight places stay consistent within a single composition.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isAnalyticsCheckedValue(isAnalyticsCheckedState),
                onCheckedChange = { value ->
                    updateIsAnalyticsChecked(isAnalyticsCheckedState, value)
                },
                enabled = !isAdminCheckedValue(isAdminCheckedState),
                colors = checkBoxColors
            )
            // Mirrors the analytics checkbox's enabled state through the color choice, like the
            // other three labels.
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedValue(isAdminCheckedState))  {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_analytics)
            )
        }

    }
}
