/*
 * Collects the details needed to raise a publishing invoice and explains the pricing first. All
 * inputs are local remembered state: the ticket page address, the currency, two price strings and
 * two agreement checkboxes. None of them is validated here. The screen is one scrolling column
 * capped at 600 dp, holding a title with the event name, a pricing explanation, two fixed worked
 * examples read from string resources, the event form and the agreement. Pressing the button
 * bundles the current state into a PaymentReviewData and passes it up, with both checkboxes folded
 * into one isTermsChecked flag.
 */
package ui.screens.draftSchedule.publishing.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.payments_screen_agreement_50k_users_message
import myapplication.shared.generated.resources.payments_screen_agreement_header
import myapplication.shared.generated.resources.payments_screen_agreement_i_agree_to_payment_card_terms
import myapplication.shared.generated.resources.payments_screen_agreement_i_agree_to_publishing_terms
import myapplication.shared.generated.resources.payments_screen_agreement_terms_and_conditions_pattern
import myapplication.shared.generated.resources.payments_screen_how_pricing_works_header
import myapplication.shared.generated.resources.payments_screen_how_pricing_works_message_1
import myapplication.shared.generated.resources.payments_screen_how_pricing_works_message_2
import myapplication.shared.generated.resources.payments_screen_how_pricing_works_message_3
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_header
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_1
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_2
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_3
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_4
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_5
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_6
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_part_7
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_total_header
import myapplication.shared.generated.resources.payments_screen_pricing_example_1_total_value
import myapplication.shared.generated.resources.payments_screen_pricing_example_2_header
import myapplication.shared.generated.resources.payments_screen_pricing_example_2_part_1
import myapplication.shared.generated.resources.payments_screen_pricing_example_2_part_2
import myapplication.shared.generated.resources.payments_screen_pricing_example_2_part_3
import myapplication.shared.generated.resources.payments_screen_pricing_example_2_total_header
import myapplication.shared.generated.resources.payments_screen_pricing_example_2_total_value
import myapplication.shared.generated.resources.payments_screen_review_and_pay_button_text
import myapplication.shared.generated.resources.payments_screen_title
import myapplication.shared.generated.resources.payments_screen_your_event_header
import myapplication.shared.generated.resources.payments_screen_your_event_ticket_currency_label
import myapplication.shared.generated.resources.payments_screen_your_event_ticket_early_entry_label
import myapplication.shared.generated.resources.payments_screen_your_event_ticket_page_label
import myapplication.shared.generated.resources.payments_screen_your_event_ticket_price_label
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.elements.CurrencyTextField
import ui.elements.OutlinedDropDown
import ui.elements.SpacerHeight
import ui.elements.TextWithLink
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * Shown instead of the publish button while the event is unpaid: how the price is worked out, the
 * event's ticket details, the agreement, and the button that opens the payment review. Prices are
 * kept in cents; the review data is handed to onCreateInvoiceClicked.
 */
@Composable
fun PublishingPaymentScreen(
    eventName: String,
    isDemo: Boolean,
    horizontalPadding: Dp,
    onCreateInvoiceClicked: (PaymentReviewData) -> Unit,
) {
    // Remembered state survives recomposition but not removal from the composition, so the form
    // starts empty again if the screen is left and reopened.
    var websiteUrl by remember { mutableStateOf("") }
    // Starts at CAD; the dropdown below offers only CAD and USD.
    var currency by remember { mutableStateOf<PaymentType>(PaymentType.CAD) }
    // Both prices stay as the text the fields hold and are passed on as strings, not numbers. An
    // empty field passes on an empty string.
    var regularPrice by remember { mutableStateOf("") }
    var earlyEntryPrice by remember { mutableStateOf("") }
    // The two agreements are tracked separately so each checkbox toggles on its own. They are
    // combined only when the button is pressed.
    var isPublishingTermsChecked by remember { mutableStateOf(false) }
    var isPaymentTermsChecked by remember { mutableStateOf(false) }

    val textColor = MaterialTheme.customColorsPalette.primaryTextColor
    // The plain TextField, the dropdown and both currency fields share this one colour set, so all
    // inputs look alike.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = textColor,
        focusedLabelColor = textColor,
        unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        focusedBorderColor = textColor,
        cursorColor = textColor,
    )
    // Checked and unchecked boxes both use the text colour, and the checkmark takes the toolbar
    // background colour so it shows against the filled box.
    val checkboxColors = CheckboxDefaults.colors(
        checkedColor = textColor,
        uncheckedColor = textColor,
        checkmarkColor = MaterialTheme.customColorsPalette.toolbarBackground,
    )

    // The 600 dp cap stops the form stretching on wide screens, and verticalScroll scrolls the
    // whole form as one piece. spacedBy puts half a margin between all children; Header adds its
    // own spacer on top of that.
    Column(
        modifier = Modifier
            .widthIn(max = 600.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = horizontalPadding, vertical = defaultMargin),
        verticalArrangement = Arrangement.spacedBy(halfDefaultMargin)
    ) {
        Text(
            text = stringResource(Res.string.payments_screen_title),
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        Text(
            text = eventName,
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            textAlign = TextAlign.Center
        )

        // Three fixed paragraphs; adding a message means adding its resource to this list.
        Header(Res.string.payments_screen_how_pricing_works_header)
        listOf(
            Res.string.payments_screen_how_pricing_works_message_1,
            Res.string.payments_screen_how_pricing_works_message_2,
            Res.string.payments_screen_how_pricing_works_message_3,
        ).forEach { Text(text = stringResource(it), color = textColor) }

        // Lines appear in the order of the calls, not in part-number order. Part 3 is shown
        // fourth, after parts 6 and 7, as a label with no value, just before the total.
        Header(Res.string.payments_screen_pricing_example_1_header)
        ExampleLine(Res.string.payments_screen_pricing_example_1_part_1, Res.string.payments_screen_pricing_example_1_part_2)
        ExampleLine(Res.string.payments_screen_pricing_example_1_part_4, Res.string.payments_screen_pricing_example_1_part_5)
        ExampleLine(Res.string.payments_screen_pricing_example_1_part_6, Res.string.payments_screen_pricing_example_1_part_7)
        ExampleLine(Res.string.payments_screen_pricing_example_1_part_3, null)
        ExampleLine(Res.string.payments_screen_pricing_example_1_total_header, Res.string.payments_screen_pricing_example_1_total_value)

        // The second example follows the same pattern: one label–value pair, a line with no value,
        // then the total.
        Header(Res.string.payments_screen_pricing_example_2_header)
        ExampleLine(Res.string.payments_screen_pricing_example_2_part_1, Res.string.payments_screen_pricing_example_2_part_2)
        ExampleLine(Res.string.payments_screen_pricing_example_2_part_3, null)
        ExampleLine(Res.string.payments_screen_pricing_example_2_total_header, Res.string.payments_screen_pricing_example_2_total_value)

        Header(Res.string.payments_screen_your_event_header)
        // Free text with no format check; the typed text goes into websiteUrl unchanged.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = websiteUrl,
            onValueChange = { websiteUrl = it },
            label = { Text(stringResource(Res.string.payments_screen_your_event_ticket_page_label)) },
            singleLine = true,
            colors = textFieldColors
        )
        // dropDownContent pairs each shown label with the PaymentType that onClick receives. The
        // chosen type's key then becomes displayValue.
        OutlinedDropDown(
            isEnabled = true,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.payments_screen_your_event_ticket_currency_label),
            displayValue = currency.key,
            textFieldColors = textFieldColors,
            onClick = { currency = it },
            dropDownContent = {
                listOf(
                    PaymentType.CAD.key to PaymentType.CAD,
                    PaymentType.USD.key to PaymentType.USD,
                )
            }
        )
        // Each price field writes only its own state, so the regular and early-entry prices never
        // overwrite each other.
        CurrencyTextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.payments_screen_your_event_ticket_price_label),
            value = regularPrice,
            textFieldColors = textFieldColors,
            onValueChange = { regularPrice = it }
        )
        CurrencyTextField(
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.payments_screen_your_event_ticket_early_entry_label),
            value = earlyEntryPrice,
            textFieldColors = textFieldColors,
            onValueChange = { earlyEntryPrice = it }
        )

        Header(Res.string.payments_screen_agreement_header)
        Text(text = stringResource(Res.string.payments_screen_agreement_50k_users_message), color = textColor)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isPublishingTermsChecked,
                onCheckedChange = { isPublishingTermsChecked = it },
                colors = checkboxColors,
            )
            // The agreement sentence and its clickable part come from separate resources; url is
            // the terms document that the clickable part is tied to.
            TextWithLink(
                modifier = Modifier.padding(start = 4.dp),
                staticText = Res.string.payments_screen_agreement_i_agree_to_publishing_terms,
                clickableText = Res.string.payments_screen_agreement_terms_and_conditions_pattern,
                url = "https://docs.example/terms-privacy.pdf"
            )
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isPaymentTermsChecked,
                onCheckedChange = { isPaymentTermsChecked = it },
                colors = checkboxColors,
            )
            Text(
                text = stringResource(Res.string.payments_screen_agreement_i_agree_to_payment_card_terms),
                modifier = Modifier.padding(start = 4.dp),
                color = textColor
            )
        }

        SpacerHeight(defaultMargin)
        // The button is never disabled, so empty fields or unticked boxes still produce a
        // PaymentReviewData. For example, with publishing terms ticked but payment terms not, true
        // && false sends isTermsChecked as false.
        Button(
            modifier = Modifier.fillMaxWidth().height(48.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground),
            onClick = {
                onCreateInvoiceClicked(
                    PaymentReviewData(
                        isTermsChecked = isPublishingTermsChecked && isPaymentTermsChecked,
                        websiteUrl = websiteUrl,
                        currency = currency,
                        regularPrice = regularPrice,
                        earlyEntryPrice = earlyEntryPrice,
                    )
                )
            }
        ) {
            Text(
                text = stringResource(Res.string.payments_screen_review_and_pay_button_text),
                color = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        }
        SpacerHeight(defaultMargin)
    }
}

/**
 * Section heading with its own half-margin spacer above it. Together with the column's spacing,
 * this separates sections more than the lines within them.
 */
@Composable
private fun Header(text: StringResource) {
    SpacerHeight(halfDefaultMargin)
    Text(
        text = stringResource(text),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Puts the label on the left and pushes the optional value to the right edge. A null value draws
 * only the label, which the examples use for explanatory lines.
 */
@Composable
private fun ExampleLine(label: StringResource, value: StringResource?) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = stringResource(label), color = MaterialTheme.customColorsPalette.primaryTextColor)
        value?.let { Text(text = stringResource(it), color = MaterialTheme.customColorsPalette.primaryTextColor) }
    }
}
