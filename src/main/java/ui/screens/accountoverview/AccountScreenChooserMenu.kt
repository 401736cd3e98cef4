/*
 * Maps the current AccountUiState to the composable that draws it. It passes on the multi-pane
 * flag, the view model and the scroll states the caller holds. Most branches hand uiState to a
 * screen whose callbacks call AccountViewModel methods with that same state. Three branches hand
 * off instead: OpenDraftSchedule, DraftLineupPublishing and OpenReviewAndPublish. Each shows a
 * blank placeholder, stores the selected event and account ids in Settings, pushes a
 * DraftSpecialNavigator onto the Voyager navigator and then calls returnToOverview. The two app
 * previews add a single-stage notice, and AddNewEvent and EditEvent intercept system back only in
 * single-pane layout.
 */
package ui.screens.accountoverview

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import cafe.adriel.voyager.navigator.Navigator
import com.russhwolf.settings.Settings
import di.AppMode
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_unable_to_save_date_error_message
import myapplication.shared.generated.resources.event_unable_to_save_date_error_title
import myapplication.shared.generated.resources.preview_draft_mobile_app_title
import myapplication.shared.generated.resources.preview_live_mobile__app_title
import myapplication.shared.generated.resources.sign_out_screen_message
import org.jetbrains.compose.resources.stringResource
import ui.elements.OkDialog
import ui.screens.accountoverview.account.AccountEmptyScreen
import ui.screens.accountoverview.account.AccountListScreen
import ui.screens.accountoverview.account.LoadAccountListScreen
import ui.screens.accountoverview.account.AccountOpenedScreen
import ui.screens.accountoverview.account.AddFestivalScreenContent
import ui.screens.accountoverview.account.EditAccountLocation
import ui.screens.accountoverview.account.EditAccountScreenContent
import ui.screens.accountoverview.account.ManageAccountUsersScreen
import ui.screens.accountoverview.event.AccountAppPreviewScreen
import ui.screens.accountoverview.event.AddOrEditEventScreenContent
import ui.screens.accountoverview.event.EditAboutScreen
import ui.screens.accountoverview.event.EditDirectionsScreen
import ui.screens.accountoverview.event.EditFaqScreen
import ui.screens.accountoverview.event.EditMapScreen
import ui.screens.accountoverview.event.EditSponsorScreen
import ui.screens.accountoverview.event.EventInfoScreen
import ui.screens.accountoverview.event.EventMessageGuestsScreen
import ui.screens.accountoverview.event.EventOverviewScreenMenu
import ui.screens.accountoverview.event.additionalcontent.EditAdditionalContentScreen
import ui.screens.analytics.AnalyticsJoinScreen
import ui.screens.analytics.AnalyticsUsageScreen
import ui.screens.draftSchedule.DirectToPublishingType
import ui.screens.draftSchedule.DraftSpecialNavigator
import ui.screens.home.PreviewHomeScreenNavigator
import ui.screens.scheduledNotifications.ScheduledNotificationScreen

/**
 * The scroll states are parameters rather than being remembered here. A screen's position
 * therefore stays with the caller while uiState moves to another branch and back. settings is used
 * only by the three hand-off branches, and navigator by those and EventInfoScreen. isDemo reaches
 * EventInfoScreen, EventOverviewScreenMenu and the three DraftSpecialNavigator pushes.
 */
@Composable
fun AccountScreenChooserMenu(
    isMultiPane: Boolean,
    isDemo: Boolean,
    settings: Settings,
    uiState: AccountUiState,
    accountViewModel: AccountViewModel,
    navigator: Navigator,
    scaffoldState: ScaffoldState,
    accountListScrollState: LazyListState,
    eventMenuScrollState: ScrollState,
    eventInfoScrollState: ScrollState,
    accountOpenedScrollState: ScrollState,
    scheduledMessageScrollState: LazyListState,
) {
    // The branch is chosen only by the runtime subtype of uiState. A new instance of the same
    // subtype recomposes the same branch instead of entering it again, which keeps the
    // LaunchedEffect(Unit) blocks below from restarting.
    when (uiState) {
        is AccountUiState.AccountOpened -> {
            AccountOpenedScreen(
                isMultiPane,
                accountViewModel,
                uiState,
                accountOpenedScrollState
            )
        }

        is AccountUiState.AccountListLoaded -> {
            // The account list keeps its LazyListState from the caller, so returning to it
            // restores the scroll position.
            AccountListScreen(isMultiPane, accountViewModel, uiState, accountListScrollState)
        }

        is AccountUiState.AddNewAccount -> {
            AddFestivalScreenContent(isMultiPane, uiState, accountViewModel)
        }

        is AccountUiState.AddNewEvent -> {
            // Enabled only in single-pane layout, so in multi-pane layout system back is not
            // handled here. Leaving the form then relies on onCloseClicked, which calls the same
            // exitAddNewEvent with the same state, so back and close act alike.
            BackHandler(!isMultiPane) {
                accountViewModel.exitAddNewEvent(uiState)
            }

            AddOrEditEventScreenContent(
                uiState,
                isMultiPane,
                accountViewModel,
                onCloseClicked = { accountViewModel.exitAddNewEvent(uiState) }
            )
        }

        is AccountUiState.AnalyticsJoined -> {
            AnalyticsJoinScreen(
                isMultiPane,
                accountViewModel,
                uiState
            )
        }

        is AccountUiState.AnalyticsUsage -> {
            AnalyticsUsageScreen(
                isMultiPane,
                accountViewModel,
                uiState
            )
        }

        is AccountUiState.DraftLineupPublishing -> {
            // Blank placeholder that stays on screen while the effect below stores the ids and
            // pushes the draft screen.
            EmptyScreenForTransition(isMultiPane)

            // Keyed on Unit, so it runs once when this branch enters composition and is not
            // restarted by recomposition. If the state changes to another subtype first, the
            // coroutine is cancelled along with the branch.
            LaunchedEffect(Unit) {
                // Both ids are written before the push, so they are already in Settings when the
                // pushed screen is created. The three hand-off branches use the same two keys.
                settings.putString(
                    "activeEventSelectedKey",
                    uiState.yearData.eventId
                )
                settings.putString(
                    "activeAccount", uiState.loadedAccount.accountId
                )

                // Only the DirectToPublishingType key differs between the three hand-offs:
                // DraftLineupPublishing here, NotPublishing for OpenDraftSchedule and
                // LivePublishing for OpenReviewAndPublish.
                navigator.push(
                    DraftSpecialNavigator(
                        DirectToPublishingType.DraftLineupPublishing.key,
                        isDemo
                    )
                )

                // Runs last, so returnToOverview is called only after the ids are stored and the
                // draft screen has been pushed.
                accountViewModel.returnToOverview(uiState)
            }
        }

        is AccountUiState.EditAbout -> {
            EditAboutScreen(isMultiPane, uiState, accountViewModel)
        }

        is AccountUiState.EditAccount -> {
            // Shares the editor with EditAccountFromEvent. The two differ only in the
            // EditAccountLocation passed and in the exit path: this one calls exitEditAccount.
            // Each change goes to updateAccountDetails, and saveAccountDetails runs only on save.
            // The editor is fed updatedFestivalAccountSpecificData, so it shows the edited copy,
            // not the stored one.
            EditAccountScreenContent(
                isMultiPane = isMultiPane,
                editAccountLocation = EditAccountLocation.Account,
                accountData = uiState.updatedFestivalAccountSpecificData,
                processingState = uiState.processingState,
                accountViewModel = accountViewModel,
                onDataChanged = { updatedAccount ->
                    accountViewModel.updateAccountDetails(uiState, updatedAccount)
                },
                onSaveClicked = { newAccountData ->
                    accountViewModel.saveAccountDetails(uiState, newAccountData)
                },
                onExitClicked = {
                    accountViewModel.exitEditAccount(uiState)
                }
            )
        }

        is AccountUiState.EditAccountFromEvent -> {
            // Opened from an event, so exit calls checkForChangesBeforeReturnToOverview instead of
            // exitEditAccount. The change and save callbacks match the EditAccount branch.
            EditAccountScreenContent(
                isMultiPane = isMultiPane,
                editAccountLocation = EditAccountLocation.Event,
                accountData = uiState.updatedFestivalAccountSpecificData,
                processingState = uiState.processingState,
                accountViewModel = accountViewModel,
                onDataChanged = { updatedAccount ->
                    accountViewModel.updateAccountDetails(uiState, updatedAccount)
                },
                onSaveClicked = { newAccountData ->
                    accountViewModel.saveAccountDetails(uiState, newAccountData)
                },
                onExitClicked = {
                    accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
                }
            )
        }

        is AccountUiState.EditAdditionalContent -> {
            EditAdditionalContentScreen(isMultiPane, uiState, accountViewModel)
        }

        is AccountUiState.EditDirections -> {
            // processingState is passed as its own argument next to the full uiState. EditFaq
            // below follows the same pattern.
            EditDirectionsScreen(
                isMultiPane,
                uiState,
                uiState.processingState,
                accountViewModel
            )
        }

        is AccountUiState.EditEvent -> {
            // Back and the close button both call checkForChangesBeforeReturnToOverview.
            // AddNewEvent, by contrast, exits directly.
            BackHandler(!isMultiPane) {
                accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
            }
            // The date error dialog is composed together with the form, not in place of it, for as
            // long as isChosenDatesInvalid is true. Dismissing it calls invalidDateDialogDismissed
            // with this state.
            if (uiState.isChosenDatesInvalid) {
                OkDialog(
                    Res.string.event_unable_to_save_date_error_title,
                    Res.string.event_unable_to_save_date_error_message,
                    onDismiss = {
                        accountViewModel.invalidDateDialogDismissed(uiState)
                    }
                )

            }

            AddOrEditEventScreenContent(
                uiState,
                isMultiPane,
                accountViewModel,
                onCloseClicked = {
                    accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
                }
            )
        }

        is AccountUiState.EditFaq -> {
            EditFaqScreen(
                isMultiPane,
                uiState,
                uiState.processingState,
                accountViewModel
            )
        }

        is AccountUiState.EditMap -> {
            EditMapScreen(
                uiState = uiState,
                isMultiPane = isMultiPane,
                accountViewModel = accountViewModel
            )
        }

        is AccountUiState.EditSponsor -> {
            EditSponsorScreen(isMultiPane, uiState, accountViewModel)
        }

        is AccountUiState.ErrorScreen -> {
            // Shows the exception's string form at the top start on the pager background. This
            // branch offers no retry or back action.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "ERROR: ${uiState.exception}",
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )

            }
        }

        is AccountUiState.EventLoaded -> {
            // Read during composition because a CompositionLocal cannot be read from inside the
            // effect's coroutine.
            val lifecycleOwner = LocalLifecycleOwner.current
            // repeatOnLifecycle suspends until the owner is destroyed. Collection is cancelled
            // whenever the owner falls below STARTED.
            LaunchedEffect(Unit) {
                // Collects again each time the lifecycle reaches STARTED
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each emission is only logged. EventInfoScreen below takes its data from
                    // uiState, not from this collection.
                    accountViewModel.eventLoadedDataFlow.collect {
                        accountViewModel.appLogger.debugPrintObject("EventInfoScreen" +
                                ": eventLoadedData updated: $it")
                    }
                }
            }
            // The last two arguments are positional after named ones. Kotlin accepts this only
            // while each stays at its own parameter position, so reordering the named arguments
            // before them breaks the call.
            EventInfoScreen(
                isMultiPane = isMultiPane,
                isDemo = isDemo,
                uiState = uiState,
                accountViewModel = accountViewModel,
                navigator = navigator,
                eventInfoScrollState,
                scaffoldState
            )
        }

        is AccountUiState.EventManagementMenu -> {
            // The event menu keeps its own ScrollState, separate from the event info scroll state.
            EventOverviewScreenMenu(
                isMultiPane,
                isDemo,
                accountViewModel,
                uiState,
                eventMenuScrollState,
                scaffoldState
            )
        }

        is AccountUiState.ManageAccountUsers -> {
            ManageAccountUsersScreen(
                isMultiPane = isMultiPane,
                uiState = uiState,
                processingState = ProcessingState.NotProcessing,
                accountViewModel = accountViewModel,
                onExitClicked = { accountViewModel.exitManageUsers(uiState) },
            )
        }

        is AccountUiState.MessageGuests -> {
            // Guest messaging gets only the flag, the state and the view model, with no scroll
            // state or scaffold.
            EventMessageGuestsScreen(
                isMultiPane, uiState, accountViewModel
            )
        }

        is AccountUiState.NoAccountFound -> {
            // Shown when no account exists; the state is passed so the screen can act on it
            // through the view model.
            AccountEmptyScreen(
                isMultiPane,
                uiState,
                accountViewModel,
            )
        }

        is AccountUiState.OpenDraftSchedule -> {
            // Same hand-off as DraftLineupPublishing, but the draft screen is pushed with
            // NotPublishing.
            EmptyScreenForTransition(isMultiPane)

            LaunchedEffect(Unit) {
                settings.putString(
                    "activeEventSelectedKey",
                    uiState.yearData.eventId
                )
                settings.putString(
                    "activeAccount",
                    uiState.loadedAccount.accountId
                )

                navigator.push(
                    DraftSpecialNavigator(
                        DirectToPublishingType.NotPublishing.key,
                        isDemo
                    )
                )

                accountViewModel.returnToOverview(uiState)
            }

        }

        is AccountUiState.OpenLiveApp -> {
            // The notice appears only when there is exactly one stage and the warning has not yet
            // been seen. With stageList size 1 and isSeenSingleStageWarning false, it shows. With
            // size 0 or 2, or with the flag true, it is skipped. OK calls
            // hasSeenSingleStageWarning.
            if (uiState.yearData.stageList.size == 1 && !uiState.isSeenSingleStageWarning) {
                OkDialog(
                    title = "Single Stage Layout",
                    message = "This is a special layout for when there is only 1 stage.\n\n" +
                            "When there is more than 1 stage, the bottom bar will feature other schedule viewing options," +
                            " and non schedule information is moved to the left pullout menu",
                    onOkClicked = {
                        accountViewModel.hasSeenSingleStageWarning(uiState)
                    }
                )
            }
            // The live preview passes PreviewHomeScreenNavigator(true, false) with fixed
            // arguments. content is empty, so all drawing comes from the preview screen. Back
            // calls returnToOverview.
            AccountAppPreviewScreen(
                isMultiPane = isMultiPane,
                eventReference = uiState.eventReference,
                loadedAccount = uiState.loadedAccount,
                navigator = PreviewHomeScreenNavigator(true, false),
                previewName = stringResource(
                    Res.string.preview_live_mobile__app_title
                ),
                content = {},
                onBackPressed = { accountViewModel.returnToOverview(uiState) }
            )
        }

        is AccountUiState.OpenReviewAndPublish -> {
            // Hand-off with LivePublishing, in the same order as the other two: store the ids,
            // push, return to overview.
            EmptyScreenForTransition(isMultiPane)

            LaunchedEffect(Unit) {
                settings.putString(
                    "activeEventSelectedKey",
                    uiState.yearData.eventId
                )
                settings.putString(
                    "activeAccount", uiState.loadedAccount.accountId
                )

                navigator.push(
                    DraftSpecialNavigator(
                        DirectToPublishingType.LivePublishing.key,
                        isDemo
                    )
                )

                accountViewModel.returnToOverview(uiState)
            }

        }

        is AccountUiState.PreviewDraftApp -> {
            // Same one-stage condition and OK action as the live preview.
            if (uiState.yearData.stageList.size == 1 && !uiState.isSeenSingleStageWarning) {
                OkDialog(
                    title = "Single Stage Layout",
                    message = "This is a special layout for when there is only 1 stage.\n\n" +
                            "When there is more than 1 stage, the bottom bar will feature other schedule viewing options," +
                            " and non schedule information is moved to the left pullout menu",
                    onOkClicked = {
                        accountViewModel.hasSeenSingleStageWarning(uiState)
                    }
                )
            }

            AccountAppPreviewScreen(
                isMultiPane = isMultiPane,
                eventReference = uiState.eventReference,
                loadedAccount = uiState.loadedAccount,
                navigator = PreviewHomeScreenNavigator(
                    false,
                    uiState.appMode is AppMode.Demo
                ),
                previewName = stringResource(
                    Res.string.preview_draft_mobile_app_title
                ),
                content = {},
                onBackPressed = { accountViewModel.returnToOverview(uiState) }
            )
        }

        is AccountUiState.ScheduledMessageList -> {
            // The scheduled message list uses the LazyListState the caller holds.
            ScheduledNotificationScreen(
                isMultiPane,
                accountViewModel,
                uiState,
                scheduledMessageScrollState
            )
        }

        is AccountUiState.SignedIn -> {
            // Only the view model is passed, with no pane flag, state or scroll state.
            LoadAccountListScreen(accountViewModel)
        }

        is AccountUiState.SignedOut -> {
            // The signed-out state shows a centred message on the pager background and offers no
            // actions.
            Box(
                modifier = Modifier
                    .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(Res.string.sign_out_screen_message),
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
        }
    }
}

/**
 * Blank full-size box used by the three hand-off branches. Its colour follows the layout:
 * artistBackgroundColor in multi-pane layout, pagerBackgroundColor otherwise.
 */
@Composable
private fun EmptyScreenForTransition(isMultiPane: Boolean) {
    Box(
        modifier = Modifier
            .background(
                if (isMultiPane) MaterialTheme.customColorsPalette.artistBackgroundColor
                else MaterialTheme.customColorsPalette.pagerBackgroundColor
            )
            .fillMaxSize()
    )
}
