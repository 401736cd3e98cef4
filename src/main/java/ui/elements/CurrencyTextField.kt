/*
 * Shows a caller-owned amount string, passed through formatFromCentsToDollars, in a single-line
 * number field and sends edits back as digit-only strings. Edits never change the shown text
 * directly: the caller must pass a new value, whose formatted text then resets the local field
 * state with the cursor at the end.
 */
package ui.elements

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import extensions.formatFromCentsToDollars

@Composable
fun CurrencyTextField(
    modifier: Modifier,
    label: String,
    value: String,
    textFieldColors: TextFieldColors,
    onValueChange: (String) -> Unit,
) {
    val formatted = formatFromCentsToDollars(value)

    // With no keys, remember keeps this state across recompositions, so only the LaunchedEffect
    // below refreshes it.
    val textFieldValue = remember {
        mutableStateOf(
            TextFieldValue(text = formatted, selection = TextRange(formatted.length))
        )
    }

    // Runs again only when the formatted text changes, so a keystroke that leaves the amount
    // unchanged is undone on screen.
    LaunchedEffect(formatted) {
        textFieldValue.value = TextFieldValue(
            text = formatted,
            selection = TextRange(formatted.length)
        )
    }

    // The callback never writes textFieldValue; typed text appears only once the caller feeds it
    // back through value.
    TextField(
        value = textFieldValue.value,
        modifier = modifier,
        onValueChange = { text ->
            // Keep only the digits; with no digits the result is an empty string. A keystroke that
            // would take the amount past Int.MAX_VALUE cents is ignored, so the amount stays as it was.
            val digits = text.text.filter { it.isDigit() }
            val raw = if (digits.isEmpty()) "" else digits.toIntOrNull()?.toString() ?: value
            onValueChange(raw)
        },
        label = { Text(label) },
        placeholder = { Text(label) },
        singleLine = true,
        maxLines = 1,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number
        ),
        colors = textFieldColors,
    )
}
