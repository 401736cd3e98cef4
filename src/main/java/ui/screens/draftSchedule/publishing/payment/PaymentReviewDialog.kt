/*
 * Shows a modal review of a ticket purchase before payment, with a confirm button offered only
 * when the terms are checked and a cancel button that calls onDismiss. PaymentReviewDialog owns a
 * pending flag and passes it down to PaymentReviewContent. That content lists the ticket site, the
 * regular and early entry prices, their total and status messages, laying each price out through
 * LineItem. Once confirm is pressed, the flag puts the dialog into a pending state for as long as
 * it stays composed.
 */
package ui.screens.draftSchedule.publishing.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import extensions.formatFromCentsToDollars
import models.customColorsPalette
import myapplication.shared.generated.resources.*
import org.jetbrains.compose.resources.stringResource
import ui.elements.SimpleTextButton

@Composable
fun PaymentReviewDialog(
    data: PaymentReviewData,
    onDismiss: () -> Unit,
    onConfirmPayment: () -> Unit
) {
    // Kept across recompositions, and nothing here sets it back to false, so after the first
    // confirm the dialog stays pending while it remains composed.
    var isPaymentPending by remember { mutableStateOf(false) }

    val dialogBackgroundColor = MaterialTheme.customColorsPalette.dialogBackground

    // The empty onDismissRequest ignores outside taps and back presses, so only the cancel button
    // closes the dialog through onDismiss.
    AlertDialog(
        onDismissRequest = { /* don't dismiss on outside tap */ },
        confirmButton = {
            if (isPaymentPending) {
                // While pending, the confirm slot holds an empty button with no action, so the
                // payment cannot be submitted a second time from this dialog.
                TextButton(onClick = { /* no-op while pending */ }) {
                }
            } else if (data.isTermsChecked) {
                // This button is shown only with checked terms. onConfirmPayment runs before the
                // flag flips, and the next recomposition replaces this button with the inert one.
                SimpleTextButton(
                    onClick = {
                        onConfirmPayment()
                        isPaymentPending = true
                    },
                    text = Res.string.payments_review_dialog_submit_button
                )
            }
        },
        dismissButton = {
            SimpleTextButton(
                onClick = onDismiss,
                text = stringResource(Res.string.payments_review_dialog_cancel_button)
            )
        },
        title = {
            Text(text = stringResource(Res.string.payments_review_dialog_title))
        },
        text = {
            PaymentReviewContent(
                data = data,
                isPaymentPending = isPaymentPending
            )
        },
        containerColor = dialogBackgroundColor
    )
}

@Composable
fun PaymentReviewContent(
    data: PaymentReviewData,
    isPaymentPending: Boolean,
    modifier: Modifier = Modifier
) {
    // Prices arrive as strings, and any string that does not parse as an Int counts as zero in the
    // total. For example, "1500" and "250" sum to "1750", while "abc" and "250" give "250".
    val regValue = data.regularPrice.toIntOrNull() ?: 0
    val earlyValue = data.earlyEntryPrice.toIntOrNull() ?: 0
    val totalValue = (regValue + earlyValue).toString()

    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(Res.string.payments_review_dialog_ticket_site, data.websiteUrl),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            style = MaterialTheme.typography.body1
        )

        HorizontalDivider (
            color = MaterialTheme.customColorsPalette.primaryTextColor.copy(alpha = 0.2f),
        )

        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each line puts the currency before the price string passed through
            // formatFromCentsToDollars. These lines format the raw strings, and only the total
            // uses the parsed values.
            LineItem(
                label = stringResource(Res.string.payments_review_dialog_regular_price),
                value = "${data.currency} ${data.regularPrice.formatFromCentsToDollars()}"
            )
            LineItem(
                label = stringResource(Res.string.payments_review_dialog_early_entry_price),
                value = "${data.currency} ${data.earlyEntryPrice.formatFromCentsToDollars()}"
            )

            HorizontalDivider (
                modifier = Modifier.padding(vertical = 4.dp),
                color = MaterialTheme.customColorsPalette.primaryTextColor.copy(alpha = 0.2f),
            )
            LineItem(
                label = stringResource(Res.string.payments_review_dialog_total_price),
                value = "${data.currency} ${totalValue.formatFromCentsToDollars()}"
            )
        }

        // The terms message always appears, with its wording depending on the checkbox. The submit
        // hint below appears only with checked terms, matching when the confirm button is offered.
        Text(
            text = if (data.isTermsChecked) {
                stringResource(Res.string.payments_review_dialog_terms_accepted)
            } else {
                stringResource(Res.string.payments_review_dialog_terms_not_accepted)
            },
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )

        if (data.isTermsChecked) {
            Text(
                text = stringResource(Res.string.payments_review_dialog_submit_action_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        }

        // This message appears after confirm is pressed, driven by the flag that
        // PaymentReviewDialog owns and passes in.
        if (isPaymentPending) {
            Text(
                text = stringResource(Res.string.payments_review_dialog_submit_pressed_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        }
    }
}

/**
 * Places the label at the start and the value at the end of a full-width row. Top alignment keeps
 * both texts level at their tops when one of them wraps.
 */
@Composable
private fun LineItem(
    label: String,
    value: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = label,
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        Text(
            text = value,
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
    }
}
