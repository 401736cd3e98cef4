/*
 * Builds the organiser-side account screen as a Voyager screen. Its Content gets an
 * AccountViewModel scoped to the screen, collects the view model's state flows, and draws dialogs,
 * a snackbar and one or two panes from them. The account UI state decides what the chooser menu
 * shows. On multi-pane layouts, a left pane (the event menu or the account list) sits beside that
 * menu. Scroll states live above the view model's state, so each view keeps its position as the
 * state switches. Side effects such as snackbars, sign-out navigation and scroll resets run in
 * LaunchedEffect blocks through the three top-level functions at the end.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHost
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import com.russhwolf.settings.Settings
import common.isMultiPaneUi
import di.AppMode
import di.OSPlatform
import extensions.keyboardDismissOnFastSwipeDown
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.edit_discard_dialog_account_message
import myapplication.shared.generated.resources.edit_discard_dialog_cancel
import myapplication.shared.generated.resources.edit_discard_dialog_title
import myapplication.shared.generated.resources.editing_discard
import myapplication.shared.generated.resources.editing_exit_due_to_changes_dialog_message
import myapplication.shared.generated.resources.editing_exit_due_to_changes_dialog_title
import myapplication.shared.generated.resources.editing_exit_due_to_changes_help_dialog_message
import myapplication.shared.generated.resources.editing_exit_due_to_changes_help_dialog_title
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ui.elements.EventInfoChangedDialog
import ui.elements.OkCancelDialog
import ui.elements.OkDialog
import ui.screens.accountoverview.AccountManagement
import ui.screens.accountoverview.AccountScreenChooserMenu
import ui.screens.accountoverview.AccountSnackBar
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.EventLoadedData
import ui.screens.accountoverview.ExitDueToChangesState
import ui.screens.accountoverview.SnackbarMessage
import ui.screens.accountoverview.event.EventOverviewScreenMenu
import ui.screens.home.isKeyboardVisible
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.screens.signin.SignedOutThemedScreen
import ui.screens.signin.SignInScreenNavigator
import cafe.adriel.voyager.koin.getScreenModel

/**
 * isDemo only picks the AppMode handed to the view model, Demo when true and Normal otherwise; it
 * is also forwarded to the menus.
 */
class AccountManagementScreen(
    val isDemo: Boolean
): Screen {

    @Composable
    override fun Content() {
        println("OPENING ACCOUNT OVERVIEW - Local Navigator "+LocalNavigator.current)

        // The platform context is passed to the view model as its second creation parameter, after
        // the app mode.
        val context = LocalPlatformContext.current
        val settings: Settings = koinInject()
        val osPlatform = koinInject<OSPlatform>()

        // Every scroll state is remembered once, above all branches. The same objects go to both
        // the single-pane and multi-pane menus, so a change of layout or state keeps each list's
        // position.
        val scheduledNotificationScrollState: LazyListState = rememberLazyListState()
        val accountListScrollState: LazyListState = rememberLazyListState()
        val accountOpenedScrollState: ScrollState = rememberScrollState()
        val eventMenuScrollState: ScrollState = rememberScrollState()
        val eventInfoScrollState: ScrollState = rememberScrollState()

        // One ScaffoldState serves the snackbar host below and is also handed to the chooser and
        // event menus.
        val scaffoldState: ScaffoldState = rememberScaffoldState()
        // currentOrThrow throws if no Voyager Navigator encloses this screen.
        val navigator = LocalNavigator.currentOrThrow

        BoxWithConstraints {
            // This flag steers the snackbar padding, whether the account list is pushed to the
            // view model, and the choice between one pane and two.
            val isMultiPane: Boolean = isMultiPaneUi()

            // getScreenModel ties the view model to this Screen, so recompositions reuse one
            // instance. The parameters matter only when Koin first creates it, and their order
            // (mode, then context) must match what the definition resolves.
            SignedOutThemedScreen { darkMode ->
                val accountViewModel: AccountViewModel = getScreenModel(parameters = {
                    parametersOf(
                        if (isDemo) {
                            AppMode.Demo
                        } else AppMode.Normal,
                        context
                    )
                })

                // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                // STARTED; each new value recomposes the screen.
                val accountState: AccountUiState by accountViewModel.accountUiStateFlow.collectAsStateWithLifecycle()
                // A non-null value means a discard prompt is pending, and that same state object
                // is handed back to discardUnsavedChanges.
                val discardChangesDialogState: AccountUiState? by accountViewModel.discardChangesDialogStateFlow.collectAsStateWithLifecycle()
                val exitDueToChangesFlow: ExitDueToChangesState? by accountViewModel.exitEventDueToChangesFlow.collectAsStateWithLifecycle()
                val snackBarFlow: SnackbarMessage? by accountViewModel.errorMessageStateFlow.collectAsStateWithLifecycle()
                // The message resource is formatted with the code as its argument. A null message
                // yields an empty string, which showSnackBarMessage treats as nothing to show.
                val snackBarMessage: String = snackBarFlow?.let {
                    stringResource(it.messageResource, it.code)
                } ?: ""

                // OK discards with the captured state. Cancel and dismiss both call
                // keepUnsavedChanges, so closing the dialog never drops edits.
                discardChangesDialogState?.let { safeDialogState ->
                    OkCancelDialog(
                        titleId = Res.string.edit_discard_dialog_title,
                        messageId = Res.string.edit_discard_dialog_account_message,
                        okButtonId = Res.string.editing_discard,
                        cancelButtonId = Res.string.edit_discard_dialog_cancel,
                        okAction = {
                            accountViewModel.discardUnsavedChanges(safeDialogState)
                        },
                        cancelAction = {
                            accountViewModel.keepUnsavedChanges()
                        },
                        dismissAction = {
                            accountViewModel.keepUnsavedChanges()
                        },
                    )
                }

                // Dialog and Processing draw the same dialog, and Processing only sets
                // isProcessing. Dismissing asks the view model to reload the account.
                if (exitDueToChangesFlow is ExitDueToChangesState.Dialog
                    || exitDueToChangesFlow is ExitDueToChangesState.Processing) {

                    EventInfoChangedDialog(
                        isProcessing = exitDueToChangesFlow is ExitDueToChangesState.Processing,
                        title = stringResource(Res.string.editing_exit_due_to_changes_dialog_title),
                        message = stringResource(Res.string.editing_exit_due_to_changes_dialog_message),
                        onShowMultiUserHelp = {
                            accountViewModel.showMultiUserHelpDialog()
                        },
                        onDismiss = {
                            accountViewModel.reloadAccountDueToChangesList()
                        }
                    )
                }

                // The flow holds one value, so this help dialog and the changed-info dialog are
                // never shown together. OK returns through exitMultiUserHelpDialog.
                if (exitDueToChangesFlow is ExitDueToChangesState.ShowHelp) {
                    OkDialog(
                        title = stringResource(Res.string.editing_exit_due_to_changes_help_dialog_title),
                        message = stringResource(Res.string.editing_exit_due_to_changes_help_dialog_message),
                        onOkClicked = {
                            accountViewModel.exitMultiUserHelpDialog()
                        }
                    )
                }



                // Keyed on the text, so a different message restarts the effect. The restart
                // cancels the suspended showSnackbar of the old message before errorMessageShown
                // runs for it.
                LaunchedEffect(snackBarMessage) {
                    showSnackBarMessage(
                        snackBarMessage = snackBarMessage,
                        scaffoldState = scaffoldState,
                        accountViewModel = accountViewModel
                    )
                }

                // Keyed on the whole state, so navigation is checked each time the state value
                // changes.
                LaunchedEffect(accountState) {
                    navigateOnAccountState(
                        state = accountState,
                        navigator = navigator,
                    )
                }

                (accountState as? AccountUiState.AccountListLoaded)?.let { state ->
                    if (isMultiPane) {
                        // This call runs directly in composition, not in an effect. It is invoked
                        // on every recomposition while the state is AccountListLoaded and the
                        // layout is multi-pane.
                        accountViewModel.showAccountList(state.accountList)
                    }
                }

                val keyboardController = LocalSoftwareKeyboardController.current
                // Swipe-down keyboard dismissal applies only on iOS while the keyboard is showing.
                // Otherwise the plain Modifier leaves the chain unchanged.
                val keyboardDismissModifier = if (isKeyboardVisible() && osPlatform is OSPlatform.IOS) {
                    Modifier.keyboardDismissOnFastSwipeDown(keyboardController)
                } else Modifier

                // Status and navigation bar colours come from the toolbar background, with
                // isDarkMode passed as true whatever darkMode the theme lambda supplies.
                Scaffold(
                    modifier = getStatusNavigationColorsModifier(
                        isDarkMode = true,
                        activeThemeColor = MaterialTheme.customColorsPalette.toolbarBackground
                    ).then(keyboardDismissModifier),
                    scaffoldState = scaffoldState,
                    snackbarHost = {
                        SnackbarHost(it) { snackbarData: SnackbarData ->
                            Popup {
                                // The snackbar is drawn in a Popup. In multi-pane mode, a 64.dp
                                // spacer under it lifts it off the bottom edge.
                                Column {
                                    AccountSnackBar(snackbarData)
                                    if (isMultiPane) {
                                        Spacer(Modifier.height(64.dp))
                                    }
                                }
                            }
                        }
                    }
                ) {

                    // The reset effect is only in composition for states other than these two. For
                    // example, moving from ScheduledMessageList to any other state launches it
                    // again and scrolls that list back to item 0, while staying on either state
                    // keeps its position.
                    if (accountState is AccountUiState.MessageGuests
                        || accountState is AccountUiState.ScheduledMessageList) {
                        // Do not scroll the list
                    } else {
                        LaunchedEffect(Unit) {
                            scrollScheduledNotifications(
                                scrollState = scheduledNotificationScrollState,
                            )
                        }
                    }

                    // In single-pane mode the chooser menu alone fills the scaffold content.
                    if (!isMultiPane) {
                        AccountScreenChooserMenu(
                            isMultiPane = isMultiPane,
                            isDemo = isDemo,
                            settings = settings,
                            uiState = accountState,
                            accountViewModel = accountViewModel,
                            navigator = navigator,
                            scaffoldState = scaffoldState,
                            accountListScrollState = accountListScrollState,
                            eventMenuScrollState = eventMenuScrollState,
                            eventInfoScrollState = eventInfoScrollState,
                            accountOpenedScrollState = accountOpenedScrollState,
                            scheduledMessageScrollState = scheduledNotificationScrollState,
                        )
                    } else {
                        // In two-pane mode the left pane depends on the state type, and the right
                        // column takes the remaining width through weight(1f).
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // EventLoadedData is tested first, so a state matching both types
                            // shows the event menu. A state matching neither leaves no left pane,
                            // and the right column fills the row.
                            if (accountState is EventLoadedData) {
                                EventOverviewScreenMenu(
                                    isMultiPane = isMultiPane,
                                    isDemo = isDemo,
                                    viewModel = accountViewModel,
                                    uiState = accountState as EventLoadedData,
                                    eventMenuScrollState = eventMenuScrollState,
                                    scaffoldState = scaffoldState,
                                )
                            } else if (accountState is AccountManagement) {
                                AccountListScreen(
                                    isMultiPane = isMultiPane,
                                    accountViewModel = accountViewModel,
                                    accountUiState = accountState as AccountManagement,
                                    accountListScrollState = accountListScrollState,
                                )
                            }

                            // The right pane uses white for the bar colour modifier and the pager
                            // background, unlike the toolbar colour on the scaffold.
                            Column(
                                modifier = getStatusNavigationColorsModifier(
                                    isDarkMode = true,
                                    activeThemeColor = Color.White
                                )
                                    .weight(1f)
                                    .background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {

                                // This is the same chooser menu as in single-pane mode, but with
                                // isMultiPane true so it can adapt to sitting beside the left
                                // pane.
                                AccountScreenChooserMenu(
                                    isMultiPane = isMultiPane,
                                    isDemo = isDemo,
                                    settings = settings,
                                    uiState = accountState,
                                    accountViewModel = accountViewModel,
                                    navigator = navigator,
                                    scaffoldState = scaffoldState,
                                    accountListScrollState = accountListScrollState,
                                    eventMenuScrollState = eventMenuScrollState,
                                    eventInfoScrollState = eventInfoScrollState,
                                    accountOpenedScrollState = accountOpenedScrollState,
                                    scheduledMessageScrollState = scheduledNotificationScrollState,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Shows the view model's message in the snackbar, then lets the same message come again. */
suspend fun showSnackBarMessage(snackBarMessage: String, scaffoldState: ScaffoldState, accountViewModel: AccountViewModel) {
    // isBlank also covers the empty string produced when there is no message.
    if (snackBarMessage.isBlank()) return
    // showSnackbar suspends until the snackbar is dismissed or times out, so the view model is
    // told only after display ends. If the effect is cancelled first, the next line is not
    // reached.
    scaffoldState.snackbarHostState.showSnackbar(snackBarMessage)
    accountViewModel.errorMessageShown()
}

/** Leaving the organiser side: after sign-out the app returns to the welcome screen. */
fun navigateOnAccountState(state: AccountUiState, navigator: Navigator) {
    // Only SignedOut triggers navigation. Using the parent navigator when one exists makes
    // replaceAll clear the outer stack rather than only this nested one.
    if (state is AccountUiState.SignedOut) {
        (navigator.parent ?: navigator).replaceAll(SignInScreenNavigator())
    }
}

/** Puts the scheduled-message list back at its top, for the next time it is shown. */
suspend fun scrollScheduledNotifications(scrollState: LazyListState) {
    // scrollToItem jumps without animation, so the reset happens at once.
    scrollState.scrollToItem(0)
}
