/*
 * Renders the body of a seat-purchase dialog using Compose state holders owned by the caller. The
 * seat chips write the chosen count into seatsDelegate, and the checkbox writes terms acceptance
 * into isPublishingTermsCheckedDelegate. The currency and confirm-pressed flags are only read
 * here, to decide whether the USD disclaimer and the submitted message appear. SeatPurchaseOption
 * supplies the seat counts, and the chips follow its declaration order.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material3.InputChip
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.payments_review_dialog_submit_pressed_message
import myapplication.shared.generated.resources.payments_screen_agreement_i_agree_to_publishing_terms
import myapplication.shared.generated.resources.payments_screen_agreement_terms_and_conditions_pattern
import myapplication.shared.generated.resources.purchase_seats_dialog_submit_action_message
import myapplication.shared.generated.resources.purchase_seats_seat_cost_message
import myapplication.shared.generated.resources.purchase_seats_tied_to_account_message
import myapplication.shared.generated.resources.purchase_seats_usd_disclaimer
import myapplication.shared.generated.resources.purchase_seats_usd_disclaimer_link_pattern
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.elements.TextWithLink
import ui.screens.accountoverview.AccountUiState
import ui.screens.draftSchedule.publishing.payment.PaymentType
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

// Body of the purchase-seat dialog: seat cost and account text,
// the seat selection row, the USD disclaimer, and the terms checkbox.
@Composable
private fun PurchaseSeatDialogContent(
    uiState: AccountUiState.ManageAccountUsers,
    textFieldColors: TextFieldColors,
    currencyDelegate: MutableState<PaymentType>,
    seatsDelegate: MutableState<Int>,
    checkBoxColors: CheckboxColors,
    isPublishingTermsCheckedDelegate: MutableState<Boolean>,
    isConfirmPressedDelegate: MutableState<Boolean>
) {
    // Vertical scrolling keeps the terms checkbox and the lower messages reachable when the text
    // is taller than the dialog.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(Res.string.purchase_seats_seat_cost_message),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        SpacerHeight(quarterDefaultMargin)

        // The loaded account's name is passed as the format argument of the localized string.
        Text(
            text = stringResource(
                Res.string.purchase_seats_tied_to_account_message,
                uiState.loadedAccount.accountName
            ),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
        )

        SpacerHeight(defaultMargin)

        // With maxItemsInEachRow set to 2, the six options lay out as three rows: 2 and 5, then 10
        // and 25, then 50 and 100.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            maxItemsInEachRow = 2
        ) {
            // Each chip's click stores its own count in the shared state. A chip shows as selected
            // only when its count equals the current value, so at most one chip is highlighted,
            // and none is if the state holds a count outside the list, such as 3.
            SeatPurchaseOption.entries.map { it.seats }.forEach {
                // Chip colours are derived from the text field colours passed in, so the chips
                // follow the same palette as the dialog's inputs.
                InputChip(
                    label = { Text(it.toString()) },
                    onClick = { seatsDelegate.value = it },
                    selected = seatsDelegate.value == it,
                    colors = textFieldColors.toArgb().toInputChipColors(),
                    modifier = Modifier.height(24.dp)
                )
            }
        }

        // The disclaimer block, including its spacer, is left out entirely for any currency other
        // than USD.
        if (currencyDelegate.value is PaymentType.USD) {
            SpacerHeight(halfDefaultMargin)
            TextWithLink(
                modifier = Modifier.padding(start = 4.dp),
                Res.string.purchase_seats_usd_disclaimer,
                Res.string.purchase_seats_usd_disclaimer_link_pattern,
                "https://www.bankofcanada.ca/valet/observations/FXCADUSD/json?recent=1",
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = 14.sp
            )
        }

        SpacerHeight(defaultMargin)

        // The negative 12dp offset pulls the checkbox's built-in padding leftward, so the box sits
        // closer to the text column's edge above.
        Row(
            modifier = Modifier.offset(x = (-12).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Toggling writes straight into the caller's state; this composable does not itself
            // block submission on it.
            Checkbox(
                checked = isPublishingTermsCheckedDelegate.value,
                onCheckedChange = { isPublishingTermsCheckedDelegate.value = it },
                colors = checkBoxColors
            )


            TextWithLink(
                modifier = Modifier.padding(start = 4.dp),
                Res.string.payments_screen_agreement_i_agree_to_publishing_terms,
                Res.string.payments_screen_agreement_terms_and_conditions_pattern,
                "https://images.vendor.example/terms-privacy.pdf"
            )
        }

        SpacerHeight(defaultMargin)

        Text(
            text = stringResource(Res.string.purchase_seats_dialog_submit_action_message),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )

        SpacerHeight(defaultMargin)

        // Before confirmation, a spacer stands where the submitted message will appear, so the
        // content below it shifts less when the flag flips.
        if (isConfirmPressedDelegate.value) {
            Text(
                text = stringResource(Res.string.payments_review_dialog_submit_pressed_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        } else {
            SpacerHeight(defaultMargin)
        }

    }
}

/**
 * Each entry's seats value becomes one selectable chip, so adding or reordering entries changes
 * the dialog's options and their layout order.
 */
enum class SeatPurchaseOption(
    val seats: Int,
) {
    TWO(2),
    FIVE(5),
    TEN(10),
    TWENTY_FIVE(25),
    FIFTY(50),
    ONE_HUNDRED(100),
}
