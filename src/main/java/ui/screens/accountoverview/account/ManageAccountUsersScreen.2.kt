/*
 * Renders the account user management screen from a ManageAccountUsers state. It first finds the
 * active user's admin and owner flags and sorts the users, then shows at most one dialog chosen by
 * the state's addUserDialogType. Below that, a column holds the header texts and a lazy list of
 * users. The view model is handed to every dialog and to the list.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import di.OSPlatform
import di.createOsPlatform

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_active_user_header
import myapplication.shared.generated.resources.user_management_no_active_user_header
import myapplication.shared.generated.resources.user_management_screen_additional_seat_additional_message
import myapplication.shared.generated.resources.user_management_screen_additional_seat_message
import myapplication.shared.generated.resources.user_management_screen_header

import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin

@Composable
fun ManageAccountUsersScreenContent(viewModel: AccountViewModel, uiState: AccountUiState.ManageAccountUsers) {
    // The active user is the first entry with isActiveUser set; when none matches, both role flags
    // fall back to false.
    val activeUser = uiState.accountUsers.firstOrNull { it.isActiveUser }
    val isAdmin = activeUser?.isAdmin ?: false
    val isOwner = activeUser?.isOwner ?: false
    // remember keeps the platform object across recompositions, so createOsPlatform runs only when
    // this composable first enters the composition.
    val osPlatform = remember { createOsPlatform() }
    // Users are listed by e-mail address, ignoring case.
    val userList = uiState.accountUsers.sortedBy { it.userEmail.lowercase() }

    // The dialog is composed before the column, and the None case draws nothing.
    when (uiState.addUserDialogType) {
        is AddUserDialogType.AddNewOrEdit -> {
            AddUserDialog(uiState, uiState.addUserDialogType, viewModel)
        }
        is AddUserDialogType.RemoveUser -> {
            RemoveUserDialog(uiState, uiState.addUserDialogType, viewModel)
        }
        is AddUserDialogType.PurchaseSeat -> {
            PurchaseSeatDialog(uiState, viewModel)
        }
        is AddUserDialogType.None -> {}
    }

    // imePadding keeps the column clear of an open on-screen keyboard.
    Column(modifier = Modifier.imePadding()) {
        SpacerHeight(defaultMargin)
        Text(
            text = stringResource(Res.string.user_management_screen_header),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize
        )
        SpacerHeight(defaultMargin)
        Text(
            text = stringResource(
                Res.string.user_management_screen_additional_seat_message,
                if (osPlatform is OSPlatform.Desktop) {
                    stringResource(Res.string.user_management_screen_additional_seat_additional_message)
                } else {
                    ""
                }
            ),
            color = MaterialTheme.customColorsPalette.secondaryTextColor
        )
        SpacerHeight(doubleDefaultMargin)
        Text(
            text = if (userList.size == 1) {
                stringResource(Res.string.user_management_no_active_user_header)
            } else {
                stringResource(Res.string.user_management_active_user_header)
            },
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize
        )
        LazyColumn {
            // The list gets the sorted users and the role flags computed above, not the unsorted
            // state list.
            manageAccountUsersList(userList, uiState, osPlatform, viewModel, isOwner, isAdmin)
        }
    }
}
