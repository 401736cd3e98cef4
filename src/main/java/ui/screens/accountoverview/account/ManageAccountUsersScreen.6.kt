/*
 * Supplies the add-or-edit user dialog's title and the change handlers for its email field and
 * role checkboxes. The title composable picks a string resource from the dialog type and renders
 * it bold at 18sp in the palette's primary text color. Each handler passes the new value, along
 * with the MutableState holder the caller owns, to a matching set function.
 */
package ui.screens.accountoverview.account

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_add_user_dialog_title
import myapplication.shared.generated.resources.user_management_update_user_dialog_title
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AddUserDialogType

// Title of the add-user dialog: the "add" title when no account users are given,
// the "update" title when existing users are being edited.
@Composable
private fun addUserDialogTitle(addUserDialogType: AddUserDialogType.AddNewOrEdit) {
    // Only null selects the add title, so an empty accountUsers list still shows the update title.
    val titleRes = if (addUserDialogType.accountUsers == null) {
        Res.string.user_management_add_user_dialog_title
    } else {
        Res.string.user_management_update_user_dialog_title
    }
    Text(
        text = stringResource(titleRes),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp
    )
}

/**
 * The email string is passed on exactly as received, with no trimming or validation here.
 */
private fun onUserEmailChange(userEmail: MutableState<String>, email: String) {
    setUserEmail(userEmail, email)
}

/**
 * This and the other checkbox handlers share one shape: the holder and the new checked value go
 * unchanged to the matching setter.
 */
private fun onAdminCheckedChange(isAdminChecked: MutableState<Boolean>, checked: Boolean) {
    setAdminChecked(isAdminChecked, checked)
}

private fun onEventEditorCheckedChange(isEventEditorChecked: MutableState<Boolean>, checked: Boolean) {
    setEventEditorChecked(isEventEditorChecked, checked)
}

private fun onScheduleEditorCheckedChange(isScheduleEditorChecked: MutableState<Boolean>, checked: Boolean) {
    setScheduleEditorChecked(isScheduleEditorChecked, checked)
}

private fun onMessagingCheckedChange(isMessagingChecked: MutableState<Boolean>, checked: Boolean) {
    setMessagingChecked(isMessagingChecked, checked)
}

private fun onAnalyticsCheckedChange(isAnalyticsChecked: MutableState<Boolean>, checked: Boolean) {
    setAnalyticsChecked(isAnalyticsChecked, checked)
}
