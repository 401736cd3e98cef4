/*
 * Renders the parts of the dialog that asks to remove a user from an account, and handles the
 * click that confirms a seat purchase. The confirm and cancel actions call AccountViewModel with
 * the current ManageAccountUsers state. The dialog's RemoveUser value supplies both the email
 * shown in the text and the entry to remove. Its processing state decides whether the confirm slot
 * holds a spinner or a button.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_remove_user_dialog_confirmation_message
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.accountoverview.ProcessingState

@Composable
private fun removeUserDialogConfirmAction(
    addUserDialogType: AddUserDialogType.RemoveUser,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers
) {
    // While the removal is processing, the spinner replaces the button, so no second removal can
    // start from this slot. The 70 dp box keeps the slot as wide as the button.
    if (addUserDialogType.processingState is ProcessingState.Processing) {
        Box(modifier = Modifier.width(70.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 4.dp
            )
        }
    } else {
        TextButton(
            modifier = Modifier.width(70.dp),
            onClick = {
                viewModel.removeUserFromAccount(
                    uiState = uiState,
                    emailToDelete = addUserDialogType.accountUsers
                )
            },
            content = { removeUserButtonLabel() }
        )
    }
}

@Composable
private fun removeUserDialogCancelAction(
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers
) {
    TextButton(
        modifier = Modifier.width(70.dp),
        onClick = { viewModel.closeManageUserDialog(uiState = uiState) },
        content = { closeButtonLabel() }
    )
}

@Composable
private fun removeUserDialogContent(
    addUserDialogType: AddUserDialogType.RemoveUser
) {
    Column(
        modifier = Modifier.width(400.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The user's email fills the format argument of the confirmation message resource.
        Text(
            text = stringResource(
                Res.string.user_management_remove_user_dialog_confirmation_message,
                addUserDialogType.accountUsers.userEmail
            ),
            color = MaterialTheme.customColorsPalette.secondaryTextColor
        )
    }
}

private fun purchaseSeatConfirmClick(
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    isConfirmPressed: MutableState<Boolean>,
    currency: MutableState<PaymentType>,
    seats: MutableState<Int>,
    isPublishingTermsChecked: MutableState<Boolean>
) {
    // The pressed flag is set first, so it is already true when the invoice is requested with the
    // currency, seat count and terms flag taken from their state holders.
    setPurchaseSeatConfirmPressed(isConfirmPressed, true)
    viewModel.generatePurchaseSeatInvoice(
        uiState = uiState,
        paymentType = purchaseSeatCurrency(currency),
        seatsToBePurchased = purchaseSeatSeats(seats),
        isTermsAndConditionsChecked = purchaseSeatIsPublishingTermsChecked(isPublishingTermsChecked)
    )
}
