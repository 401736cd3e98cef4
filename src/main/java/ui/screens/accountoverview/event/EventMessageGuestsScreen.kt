/*
 * Shows the guest-messaging screen for an event in the account overview. It builds event lookup
 * data from the loaded account and event reference, gets a MessageGuestsViewModel scoped to the
 * current navigator, passes it the state's key and message, then renders MessageGuestsScreen.
 */
package ui.screens.accountoverview.event

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.messageguests.EventLookupData
import ui.screens.messageguests.MessageGuestsScreen
import ui.screens.messageguests.MessageGuestsViewModel

@Composable
fun EventMessageGuestsScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.MessageGuests,
    accountViewModel: AccountViewModel,
) {
    val navigator = LocalNavigator.currentOrThrow
    // The time zone id is passed in its string form.
    val eventLookupData = EventLookupData(
        uiState.loadedAccount.accountName,
        uiState.loadedAccount.accountId,
        uiState.eventReference.eventId,
        uiState.eventReference.timeZoneId.toString(),
        true,
        uiState.loadedAccount.isCommunityEvent
    )
    // Navigator scoping keeps one instance across recompositions.
    val viewModel = navigator.getNavigatorScreenModel<MessageGuestsViewModel>()
    // This runs on every recomposition.
    viewModel.setFirstMessageAndResetIfNewKey(uiState.key, eventLookupData, uiState.message)
    return MessageGuestsScreen(uiState, accountViewModel, viewModel, isMultiPane, eventLookupData)
}
