/*
 * Renders three organiser screens for the account area: the scrollable account list, the empty
 * state shown when no account exists, and the form that creates a new account. Each screen reads a
 * state object passed in by the caller and sends every tap or edit to AccountViewModel. None keeps
 * state of its own, so what it shows changes only when the view model supplies a new state. Two
 * private extensions read the shared AccountManagement state: one finds which account is open so
 * the list can highlight it, and one tells whether the app runs in demo mode so the sign-out
 * button gets the matching label.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.backhandler.BackHandler
import di.AppMode
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_exit_demo
import myapplication.shared.generated.resources.account_list_add_new_account_button_text
import myapplication.shared.generated.resources.account_list_multipane_title
import myapplication.shared.generated.resources.account_list_sign_out_button_text
import myapplication.shared.generated.resources.account_list_singlepane_title
import myapplication.shared.generated.resources.account_no_account_welcome_message
import myapplication.shared.generated.resources.account_no_account_welcome_title
import myapplication.shared.generated.resources.drawer_create_new_account_text
import myapplication.shared.generated.resources.event_name
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountManagement
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.event.CommonNewEventFields
import ui.screens.draftSchedule.editing.nextTextKeyboardFields
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

/**
 * Returns the id of the open account, taken from the four states that carry a loadedAccount. Every
 * other state yields null, meaning no account is open.
 */
private fun AccountManagement.openedAccountId(): String? = when (this) {
    is AccountUiState.AccountOpened -> loadedAccount.accountId
    is AccountUiState.AddNewEvent -> loadedAccount.accountId
    is AccountUiState.EditAccount -> loadedAccount.accountId
    is AccountUiState.ManageAccountUsers -> loadedAccount.accountId
    else -> null
}

/**
 * Used as an expression with no else branch, so the compiler requires a branch for each
 * AccountManagement state. A new state will not compile until it is added here. Every branch
 * applies the same test to that state's appMode.
 */
private fun AccountManagement.isDemo(): Boolean = when (this) {
    is AccountUiState.AccountListLoaded -> appMode is AppMode.Demo
    is AccountUiState.AccountOpened -> appMode is AppMode.Demo
    is AccountUiState.AddNewAccount -> appMode is AppMode.Demo
    is AccountUiState.AddNewEvent -> appMode is AppMode.Demo
    is AccountUiState.EditAccount -> appMode is AppMode.Demo
    is AccountUiState.ManageAccountUsers -> appMode is AppMode.Demo
    is AccountUiState.NoAccountFound -> appMode is AppMode.Demo
}

/**
 * The user's accounts; tapping one opens it. Below the list: add an account and sign out (leave the
 * demo). In multi-pane this is the left pane beside every account state.
 */
@Composable
fun AccountListScreen(
    isMultiPane: Boolean,
    accountViewModel: AccountViewModel,
    accountUiState: AccountManagement,
    accountListScrollState: LazyListState,
) {
    // Worked out once per composition rather than once per row; each row compares its own
    // accountId against it.
    val openedAccountId = accountUiState.openedAccountId()
    // In multi-pane the scaffold is held to leftMultiPaneSize in width, leaving the rest of the
    // row for the screen beside it. In single pane it takes the whole screen.
    Scaffold(
        modifier = if (isMultiPane) Modifier.width(leftMultiPaneSize).fillMaxHeight() else Modifier.fillMaxSize(),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        stringResource(
                            if (isMultiPane) Res.string.account_list_multipane_title
                            else Res.string.account_list_singlepane_title
                        ),
                        color = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                },
                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                elevation = 0.dp,
            )
        }
    ) {
        // The scroll state comes from the caller, so the scroll position lasts as long as the
        // caller keeps that state, not only as long as this composable stays composed.
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
            state = accountListScrollState
        ) {
            // Rows are keyed by accountId, which keeps each row's state tied to its account if the
            // list is reordered. LazyColumn throws when two items share a key, so ids must be
            // unique within accountList.
            items(accountUiState.accountList, key = { it.accountId }) { account ->
                val isOpened = account.accountId == openedAccountId
                // Modifier order matters here. background and clickable come before padding, so
                // the highlight colour and the tap area cover the whole padded row, not only the
                // text. A tap hands the view model both the account and the current list in one
                // call.
                Text(
                    text = account.accountName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            if (isOpened) MaterialTheme.customColorsPalette.artistBackgroundColor
                            else MaterialTheme.customColorsPalette.pagerBackgroundColor
                        )
                        .clickable { accountViewModel.openAccount(account, accountUiState.accountList) }
                        .padding(horizontal = defaultMargin, vertical = defaultMargin),
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = contentTextSize,
                )
                Divider()
            }
            // The buttons sit in a trailing item rather than outside the LazyColumn, so they
            // scroll with the accounts and appear after the last one. With an empty accountList
            // they are the only content.
            item {
                Column(modifier = Modifier.fillMaxWidth().padding(defaultMargin)) {
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { accountViewModel.openAddNewAccount(accountUiState.accountList) },
                        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground)
                    ) {
                        Text(
                            stringResource(Res.string.account_list_add_new_account_button_text),
                            color = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    }
                    SpacerHeight(halfDefaultMargin)
                    // The same signOut call serves both labels; only the text shown depends on
                    // demo mode.
                    TextButton(modifier = Modifier.fillMaxWidth(), onClick = { accountViewModel.signOut() }) {
                        Text(
                            stringResource(
                                if (accountUiState.isDemo()) Res.string.account_exit_demo
                                else Res.string.account_list_sign_out_button_text
                            ),
                            color = MaterialTheme.customColorsPalette.secondaryTextColor
                        )
                    }
                }
            }
        }
    }
}

/** A signed-in organiser with no account yet: a welcome and the way to create the first one. */
@Composable
fun AccountEmptyScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.NoAccountFound,
    accountViewModel: AccountViewModel,
) {
    SingleOrMultiPanLayout(isMultiPane, isFullHeight = true) {
        // fillMaxSize together with Arrangement.Center and CenterHorizontally places the welcome
        // block in the middle of the area it is given, in both directions.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                stringResource(Res.string.account_no_account_welcome_title),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = headerFontSize,
                textAlign = TextAlign.Center
            )
            SpacerHeight(defaultMargin)
            Text(
                stringResource(Res.string.account_no_account_welcome_message),
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = contentTextSize,
                textAlign = TextAlign.Center
            )
            SpacerHeight(doubleDefaultMargin)
            // Opens the same add-account flow as the list screen's button, passing this state's
            // accountList.
            Button(
                onClick = { accountViewModel.openAddNewAccount(uiState.accountList) },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground)
            ) {
                Text(
                    stringResource(Res.string.drawer_create_new_account_text),
                    color = MaterialTheme.customColorsPalette.toolbarIconColors
                )
            }
            SpacerHeight(defaultMargin)
            TextButton(onClick = { accountViewModel.signOut() }) {
                // Unlike the list screen, this reads appMode directly, since the parameter is
                // already typed as NoAccountFound.
                Text(
                    stringResource(
                        if (uiState.appMode is AppMode.Demo) Res.string.account_exit_demo
                        else Res.string.account_list_sign_out_button_text
                    ),
                    color = MaterialTheme.customColorsPalette.secondaryTextColor
                )
            }
        }
    }
}

/** Creates an account: its name and the dates, time zone and stages of its first event. */
@Composable
fun AddFestivalScreenContent(
    isMultiPane: Boolean,
    uiState: AccountUiState.AddNewAccount,
    accountViewModel: AccountViewModel,
) {
    // The system back gesture is handled only in single pane; in multi-pane this handler is
    // disabled and the close button is the way out. Both paths call exitAddNewAccount with the
    // current state.
    BackHandler(!isMultiPane) { accountViewModel.exitAddNewAccount(uiState) }
    val textFieldColors = NonBrandedTextFieldColors()
    // uiState itself serves as the validity check, so the AddNewAccount state decides whether Save
    // is offered. Save hands that whole state to addNewAccount.
    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = stringResource(Res.string.drawer_create_new_account_text),
        processingState = uiState.processingState,
        dataValidityCheck = uiState,
        isClosable = true,
        onSaveClicked = { accountViewModel.addNewAccount(uiState) },
        onCloseClicked = { accountViewModel.exitAddNewAccount(uiState) },
    ) { paddingValues ->
        SingleOrMultiPanLayout(isMultiPane) {
            Box(modifier = Modifier.padding(paddingValues))
            SpacerHeight(halfDefaultMargin)
            // Each update sends both halves of the new account. Here it is the edited name with
            // the current event data; below it is the current name with the edited event data. As
            // a result, neither edit overwrites the other.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = uiState.accountName,
                onValueChange = { accountViewModel.updateNewAccountData(uiState, it, uiState.updatedEventData) },
                label = { Text(stringResource(Res.string.event_name)) },
                keyboardOptions = nextTextKeyboardFields,
                singleLine = true,
                colors = textFieldColors,
            )
            // The first two arguments are fixed at null and false. The event fields start from
            // updatedEventData and share their text colours with the name field.
            CommonNewEventFields(
                null,
                false,
                uiState.updatedEventData,
                textFieldColors,
            ) {
                // Pairs the edited event data with the name from the same state, mirroring the
                // name field above.
                accountViewModel.updateNewAccountData(uiState, uiState.accountName, it)
            }
        }
    }
}
