/*
 * These composables build the account-user management UI. A pane wraps the screen content in a
 * single- or multi-pane layout, a list extension emits one AccountUserItem per user, and the
 * add/edit dialog gets a save action and a close action. The dialog's field values live in
 * MutableState holders passed in by the caller. They are read through helper functions both to
 * decide whether saving is allowed and when the save click fires. Saving and closing both go
 * through AccountViewModel, which receives the current uiState each time.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import data.user.AccountUsers
import di.OSPlatform
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_save
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.accountoverview.ProcessingState

@Composable
private fun ManageAccountUsersPane(
    isMultiPane: Boolean,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    paddingValues: PaddingValues
) {
    SingleOrMultiPanLayout(
        isMultiPane,
        true
    ) {
        ManageAccountUsersScreenContent(
            viewModel,
            uiState
        )
    }
}

private fun LazyListScope.accountUserItems(
    userList: List<AccountUsers>,
    uiState: AccountUiState.ManageAccountUsers,
    osPlatform: OSPlatform,
    viewModel: AccountViewModel,
    isOwner: Boolean,
    isAdmin: Boolean,
) {
    // Each row is keyed by userId so Compose keeps a row's state with the same user when the list
    // changes order; lazy lists require keys to be unique, so two entries sharing a userId would
    // fail at runtime.
    itemsIndexed(
        items = userList,
        key = { _, item -> item.userId }
    ) { index, item ->
        AccountUserItem(
            index = index,
            item = item,
            userList = userList,
            uiState = uiState,
            osPlatform = osPlatform,
            viewModel = viewModel,
            isOwner = isOwner,
            isAdmin = isAdmin
        )
    }
}

@Composable
private fun addUserDialogBody(
    addUserDialogType: AddUserDialogType.AddNewOrEdit,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    userEmail: MutableState<String>,
    isAdminChecked: MutableState<Boolean>,
    isEventEditorChecked: MutableState<Boolean>,
    isScheduleEditorChecked: MutableState<Boolean>,
    isMessagingChecked: MutableState<Boolean>,
    isAnalyticsChecked: MutableState<Boolean>
) {
    // Saving needs an e-mail address and at least one granted role.
    val isEnabled = readEmail(userEmail).isNotBlank() && (
            readIsAdmin(isAdminChecked)
                    || readIsEventEditor(isEventEditorChecked)
                    || readIsScheduleEditor(isScheduleEditorChecked)
                    || readIsMessaging(isMessagingChecked)
                    || readIsAnalytics(isAnalyticsChecked))

    // For example, a non-blank email with only messaging checked enables saving, while a blank
    // email, or no role checked, disables it. While the dialog's processingState is Processing, a
    // spinner in a box of the same 60dp width replaces the save button. The button cannot be
    // pressed again until the state changes, and the dialog row keeps its width.
    if (addUserDialogType.processingState is ProcessingState.Processing) {
        Box(
            modifier = Modifier.width(60.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 4.dp,
            )
        }
    } else {
        // The lambda is remembered per viewModel, uiState and dialog type. It reads the
        // MutableState holders only when clicked, so it sends the latest email and checkbox values
        // without being recreated on every keystroke.
        val onSaveClick = remember(viewModel, uiState, addUserDialogType) {
            {
                viewModel.addUserToAccount(
                    uiState,
                    addUserDialogType,
                    readEmail(userEmail),
                    readIsAdmin(isAdminChecked),
                    readIsScheduleEditor(isScheduleEditorChecked),
                    readIsEventEditor(isEventEditorChecked),
                    readIsMessaging(isMessagingChecked),
                    readIsAnalytics(isAnalyticsChecked)
                )
            }
        }
        TextButton(
            onClick = onSaveClick,
            modifier = Modifier.width(60.dp),
            enabled = isEnabled
        ) {
            Text(
                text = stringResource(Res.string.editing_save),
                color = if (isEnabled) {
                    MaterialTheme.customColorsPalette.primaryTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                }
            )
        }
    }
}

@Composable
private fun addUserDialogCloseButton(
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers
) {
    // Keying on uiState means a new state yields a new lambda, so closing always passes the state
    // currently shown rather than an older one.
    val onClick = remember(viewModel, uiState) {
        { viewModel.closeManageUserDialog(uiState) }
    }
    TextButton(
        onClick = onClick
    ) {
        closeButtonLabel()
    }
}
