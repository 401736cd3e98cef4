/*
 * Shows a modal dialog for buying extra account seats: the user picks a currency and a seat count,
 * ticks a terms checkbox, and Confirm passes the choice to AccountViewModel.purchaseSeats. Four
 * remembered state values hold the selected currency, the seat count, the checkbox and whether
 * Confirm has been pressed, and the child inputs write back into them through their change
 * callbacks. Validation errors stay hidden until Confirm is pressed, and a LaunchedEffect hides
 * them again as soon as currency or seats change. Cancel calls hideSubscribePopup, and tapping
 * outside does nothing because onDismissRequest is empty.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import models.customColorsPalette
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.draftSchedule.publishing.payment.PaymentType

/**
 * uiState supplies the account id, sent as publisherId, and the currency value handed to
 * SelectCurrency; viewModel receives both the purchase and the cancel action.
 */
@Composable
fun PurchaseSeatDialog(
    uiState: AccountUiState.ManageAccountUsers,
    viewModel: AccountViewModel,
) {
    // remember keeps these values across recompositions, but they reset to CAD, one seat,
    // unchecked terms and no press whenever the dialog leaves and re-enters composition.
    var currency by remember { mutableStateOf<PaymentType>(PaymentType.CAD) }
    var seats by remember { mutableStateOf(1) }
    var isPublishingTermsChecked by remember { mutableStateOf(false) }
    // This flag only controls whether errors are shown; it never decides whether a purchase is
    // sent.
    var isConfirmPressed by remember { mutableStateOf(false) }

    // Clear the validation state whenever the selection changes
    LaunchedEffect(currency, seats) {
        // Example: pressing Confirm with seats at 0 sets the flag and shows the seat error, and
        // changing seats to 3 restarts this effect and hides it. The terms checkbox is not a key,
        // so toggling it leaves the flag as it was.
        isConfirmPressed = false
    }

    // The box uses the primary text colour whether checked or not, and the tick is drawn in the
    // toolbar background colour.
    val checkBoxColors = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.customColorsPalette.primaryTextColor,
        uncheckedColor = MaterialTheme.customColorsPalette.primaryTextColor,
        checkmarkColor = MaterialTheme.customColorsPalette.toolbarBackground
    )

    // SelectCurrency and SeatCount both use this colour set, so the two inputs look alike; the
    // field background is the toolbar colour at half alpha.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        cursorColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        focusedBorderColor = MaterialTheme.customColorsPalette.toolbarIconColors,
        unfocusedBorderColor = MaterialTheme.customColorsPalette.primaryTextColor,
        placeholderColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        textColor = MaterialTheme.customColorsPalette.primaryTextColor,
        focusedLabelColor = MaterialTheme.customColorsPalette.toolbarIconColors,
        unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        trailingIconColor = MaterialTheme.customColorsPalette.primaryTextColor,
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.5F)
    )

    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            val isSubscribeButtonEnable: Boolean = isPublishingTermsChecked && currency != null && seats > 0
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // onClick always marks Confirm as pressed, but purchaseSeats runs only when
                // isSubscribeButtonEnable, computed in the current composition, is true. With the
                // terms unchecked, a press sends nothing and no error text appears for the
                // checkbox.
                Button(
                    colors = ButtonColors(
                        containerColor = getSendButtonColor(),
                        contentColor = getSendButtonTextColor(),
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = Color.Transparent
                    ),
                    onClick = {
                        isConfirmPressed = true
                        if (isSubscribeButtonEnable)
                            viewModel.purchaseSeats(
                                publisherId = uiState.accountId,
                                currencyType = currency,
                                seatPurchaseCount = seats
                            )
                    },
                    modifier = Modifier.padding(MaterialTheme.dimens.medium1),
                ) {
                    Text(
                        text = CONFIRM_STRING,
                        fontFamily = Alata(),
                        fontSize = MaterialTheme.typography.button.fontSize,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
            }
        },
        dismissButton = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // Cancel only calls hideSubscribePopup and leaves the local state alone. The
                // dialog has no visibility flag of its own, so whether it closes depends on how
                // the caller responds to the view model.
                Button(
                    colors = ButtonColors(
                        containerColor = getSendButtonColor(),
                        contentColor = getSendButtonTextColor(),
                        disabledContainerColor = Color.Transparent,
                        disabledContentColor = Color.Transparent
                    ),
                    onClick = {
                        viewModel.hideSubscribePopup()
                    },
                    modifier = Modifier.padding(MaterialTheme.dimens.medium1),
                ) {
                    Text(
                        text = CANCEL_STRING,
                        fontFamily = Alata(),
                        fontSize = MaterialTheme.typography.button.fontSize,
                        fontWeight = FontWeight.SemiBold,
                        maxLines = 1
                    )
                }
            }
        },
        title = {},
        text = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The local selection goes in as selectedCurrency and is updated through
                // onSelectCurrencyChanged. errorText is Unit to ask for an error and null for
                // none, so only its presence matters.
                SelectCurrency(
                    modifier = Modifier
                        .padding(MaterialTheme.dimens.small2)
                        .weight(0.1F),
                    currency = uiState.currency,
                    selectedCurrency = currency,
                    textFieldColors = textFieldColors,
                    onSelectCurrencyChanged = {
                        currency = it
                    },
                    errorText = if (isConfirmPressed && currency == null) Unit else null
                )

                // SeatCount reports new counts through onSeatsChanged. An error is requested only
                // after Confirm, and only when the count is zero or negative.
                SeatCount(
                    seatCount = seats,
                    textFieldColors = textFieldColors,
                    onSeatsChanged = {
                        seats = it
                    },
                    errorText = if (isConfirmPressed && seats <= 0) Unit else null
                )

                // This row's weight of 2.2 against the currency field's 0.1 splits the Column's
                // weighted height about 22 to 1. SeatCount has no weight and keeps its own height.
                Row(
                    modifier = Modifier
                        .weight(2.2F)
                        .padding(
                            start = MaterialTheme.dimens.extraSmall2,
                            top = MaterialTheme.dimens.small2,
                            bottom = MaterialTheme.dimens.extraExtraSmall1,
                            end = MaterialTheme.dimens.extraSmall2
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {

                    // The lead-in is plain text, followed by a span in SemiBold and the primary
                    // text colour. That span overrides the Text's Normal weight for the suffix
                    // only.
                    val text: AnnotatedString = buildAnnotatedString {
                        append("I have read and agree to the ")

                        val typefaceStyle =
                            TextStyle(
                                fontSize = MaterialTheme.typography.body2.fontSize,
                                fontFamily = Alata(),
                                fontWeight = FontWeight.SemiBold,
                                color = MaterialTheme.customColorsPalette.primaryTextColor
                            ).toSpanStyle()

                        withStyle(typefaceStyle) { append("Brightlane\'s terms") }
                    }

                    // onCheckedChange ignores its argument and flips the current value, which
                    // gives the same result for a single tap.
                    Checkbox(
                        checked = isPublishingTermsChecked,
                        onCheckedChange = {
                            isPublishingTermsChecked = !isPublishingTermsChecked
                        },
                        colors = checkBoxColors
                    )

                    // The text is limited to one line with an ellipsis, so in a narrow dialog the
                    // styled suffix is the part that gets cut.
                    Text(
                        text = text,
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontFamily = Alata(),
                        fontSize = MaterialTheme.typography.body2.fontSize,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground,
    )
}
