/*
 * Builds parts of a dialog for buying account seats: a confirm button, a cancel button and a row
 * of two drop-downs for currency and seat count. The currency and seat choices live in
 * MutableState objects that the selectors write and the confirm handler reads, so both must be
 * given the same state instances. The terms-checked state gates the confirm button. The
 * confirm-pressed state swaps that button for a disabled progress indicator. Cancelling goes
 * straight to the view model's closeManageUserDialog.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import kotlin.collections.listOf
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.payments_review_dialog_cancel_button
import myapplication.shared.generated.resources.payments_review_dialog_submit_button
import myapplication.shared.generated.resources.purchase_seats_currency_selector
import myapplication.shared.generated.resources.purchase_seats_seat_label
import ui.elements.OutlinedDropDown
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.draftSchedule.publishing.payment.PaymentType

/**
 * Part of the account users screen: the purchase-seat dialog's confirm
 * button, its action buttons and the currency and seat selectors.
 */

@Composable
private fun `PurchaseSeatDialog_lambda$14$2`(isPublishingTermsChecked: MutableState<Boolean>) {
    // The label colour follows the same `PurchaseSeatDialog$lambda$7` check that enables the
    // button, so the text colour and the enabled state stay in step.
    Text(
        stringResource(Res.string.payments_review_dialog_submit_button),
        color = if (`PurchaseSeatDialog$lambda$7`(isPublishingTermsChecked)) MaterialTheme.customColorsPalette.primaryTextColor else MaterialTheme.customColorsPalette.secondaryTextColor
    )
}

/**
 * Renders the dialog's confirm action; the click handler receives every piece of shared state,
 * including the chosen currency and seat count.
 */
@Composable
private fun `PurchaseSeatDialog_lambda$14`(
    isConfirmPressed: MutableState<Boolean>,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    currency: MutableState<PaymentType>,
    seats: MutableState<Int>,
    isPublishingTermsChecked: MutableState<Boolean>
) {
    if (`PurchaseSeatDialog$lambda$10`(isConfirmPressed)) {
        // Once confirmed, the button stays disabled and shows progress instead of its label.
        TextButton(
            onClick = {},
            enabled = false
        ) {
            IndeterminateCircularProgressBar()
        }
        // Returning here keeps the enabled button below from also being composed while the
        // progress indicator shows.
        return
    }
    // A click hands viewModel, uiState and all four states to `PurchaseSeatDialog$lambda$14$1$0`;
    // the button is clickable only while `PurchaseSeatDialog$lambda$7` is true for the terms
    // state.
    TextButton(
        onClick = {
            `PurchaseSeatDialog$lambda$14$1$0`(viewModel, uiState, isConfirmPressed, currency, seats, isPublishingTermsChecked)
        },
        modifier = Modifier.width(70.dp),
        enabled = `PurchaseSeatDialog$lambda$7`(isPublishingTermsChecked)
    ) {
        `PurchaseSeatDialog_lambda$14$2`(isPublishingTermsChecked)
    }
}

@Composable
private fun `PurchaseSeatDialog_lambda$15`(viewModel: AccountViewModel, uiState: AccountUiState.ManageAccountUsers) {
    // Cancel is always enabled, even while a confirm is in progress, and closes the dialog through
    // the view model with the current uiState.
    TextButton(
        onClick = { viewModel.closeManageUserDialog(uiState) },
        modifier = Modifier.width(70.dp),
        enabled = true
    )
    {
        Text(
            stringResource(Res.string.payments_review_dialog_cancel_button),
        )
    }
}

/**
 * Must be called inside a FlowRow, since the weight modifiers come from the passed FlowRowScope;
 * each selector takes an equal share of the row, capped at 150 dp.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun `PurchaseSeatDialog_lambda$16$0$0$2`(
    flowRowScope: FlowRowScope,
    currency: MutableState<PaymentType>,
    textFieldColors: TextFieldColors,
    seats: MutableState<Int>
) {
    // Shows currency.value.key and offers only CAD and USD; picking one replaces currency.value,
    // which the confirm handler reads later.
    OutlinedDropDown(
            label = stringResource(Res.string.purchase_seats_currency_selector),
            value = currency.value.key,
            enabled = true,
            modifier = with(flowRowScope) { Modifier.weight(1f) }
                .widthIn(max = 150.dp),
            colors = textFieldColors,
            onValueChange = {
                currency.value = it
            },
            options = {
                listOf(
                    "CAD" to PaymentType.CAD,
                    "USD" to PaymentType.USD,
                )
            }
        )

    // The seat count is shown as text, so 3 displays as "3"; the choices run from 1 to 5, and a
    // selection stores the Int in seats.value.
    OutlinedDropDown(
            label = stringResource(Res.string.purchase_seats_seat_label),
            value = seats.value.toString(),
            enabled = true,
            modifier = with(flowRowScope) { Modifier.weight(1f) }
                .widthIn(max = 150.dp),
            colors = textFieldColors,
            onValueChange = {
                seats.value = it
            },
            options = {
                listOf(
                    "1" to 1,
                    "2" to 2,
                    "3" to 3,
                    "4" to 4,
                    "5" to 5,
                )
            }
        )
}
