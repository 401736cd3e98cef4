/*
 * Two composable dialogs for managing account users: one adds or edits a user's email and
 * permission flags, and the other confirms removing a user. Each wraps a Material3 AlertDialog
 * whose buttons, title and body come from extension functions on the dialog-type and UI-state
 * objects, which receive the view model so the buttons can act on it. The add/edit dialog holds
 * the form state and passes the same state objects to both the body and the confirm button, so
 * edits made in the body reach the confirm action.
 */
package ui.screens.accountoverview.account

import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import models.customColorsPalette
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.signin.NonBrandedTextFieldColors

@Composable
fun AddUserDialog(
	uiState: AccountUiState.ManageAccountUsers,
	addUserDialogType: AddUserDialogType.AddNewOrEdit,
	viewModel: AccountViewModel
) {
	// The form starts from the user being edited. When accountUsers is null, the email starts
	// empty and every flag starts false. The event-editor flag is seeded from isYearDataEditor.
	val userEmail = remember { mutableStateOf(addUserDialogType.accountUsers?.userEmail ?: "") }
	val isAdminChecked =
		remember { mutableStateOf(addUserDialogType.accountUsers?.isAdmin ?: false) }
	val isScheduleEditorChecked =
		remember { mutableStateOf(addUserDialogType.accountUsers?.isScheduleEditor ?: false) }
	val isEventEditorChecked =
		remember { mutableStateOf(addUserDialogType.accountUsers?.isYearDataEditor ?: false) }
	val isMessagingChecked =
		remember { mutableStateOf(addUserDialogType.accountUsers?.isMessaging ?: false) }
	val isAnalyticsChecked =
		remember { mutableStateOf(addUserDialogType.accountUsers?.canSeeAnalytics ?: false) }
	val textColors = NonBrandedTextFieldColors()
	val checkBoxTextColor = MaterialTheme.customColorsPalette.primaryTextColor
	val checkBoxColors = CheckboxDefaults.colors(
		checkedColor = MaterialTheme.customColorsPalette.primaryTextColor,
		uncheckedColor = MaterialTheme.customColorsPalette.primaryTextColor,
		checkmarkColor = MaterialTheme.customColorsPalette.toolbarBackground,
		disabledColor = MaterialTheme.customColorsPalette.secondaryTextColor
	)
	// An admin has every permission, so the individual permission boxes are cleared.
	val adminChecked = isAdminChecked.value
	// Keyed on the admin value, this effect runs on first composition and again only when that
	// value changes. So an existing admin loaded with other flags set has them cleared at once,
	// while turning admin off leaves those flags false.
	LaunchedEffect(adminChecked) {
		if (isAdminChecked.value) {
			isScheduleEditorChecked.value = false
			isEventEditorChecked.value = false
			isMessagingChecked.value = false
			isAnalyticsChecked.value = false
		}
	}
	// The empty onDismissRequest ignores outside taps and back presses, so only the buttons can
	// close the dialog.
	AlertDialog(
		onDismissRequest = {},
		confirmButton = {
			addUserDialogType.addUserDialogConfirmButton(
				viewModel,
				uiState,
				userEmail,
				isAdminChecked,
				isEventEditorChecked,
				isScheduleEditorChecked,
				isMessagingChecked,
				isAnalyticsChecked
			)
		},
		dismissButton = {
			uiState.addUserDialogDismissButton(viewModel)
		},
		title = {
			addUserDialogType.addUserDialogTitle()
		},
		text = {
			addUserDialogType.addUserDialogText(
				textColors,
				userEmail,
				checkBoxColors,
				checkBoxTextColor,
				isAdminChecked,
				isEventEditorChecked,
				isScheduleEditorChecked,
				isMessagingChecked,
				isAnalyticsChecked
			)
		},
		containerColor = MaterialTheme.customColorsPalette.dialogBackground
	)
}

@Composable
fun RemoveUserDialog(
	uiState: AccountUiState.ManageAccountUsers,
	addUserDialogType: AddUserDialogType.RemoveUser,
	viewModel: AccountViewModel
) {
	// The title takes no argument from the dialog type, unlike the body and confirm button, which
	// use the user being removed.
	AlertDialog(
		onDismissRequest = {},
		confirmButton = {
			addUserDialogType.removeUserDialogConfirmButton(viewModel, uiState)
		},
		dismissButton = {
			uiState.removeUserDialogDismissButton(viewModel)
		},
		title = {
			removeUserDialogTitle()
		},
		text = {
			addUserDialogType.removeUserDialogText()
		},
		containerColor = MaterialTheme.customColorsPalette.dialogBackground
	)
}
