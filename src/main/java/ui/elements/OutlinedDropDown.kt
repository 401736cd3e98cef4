/*
 * Renders a read-only text field that opens a menu of label/value pairs and reports the picked
 * value through onClick. Whether the menu is open is kept as local state. It opens when the box
 * gains focus or the anchor asks to expand, and it closes on dismissal, on picking an item or on
 * tapping the clear icon. The caller owns the shown text, so picking an item changes the field
 * only once the caller passes a new displayValue.
 */
package ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import models.customColorsPalette

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <Value> OutlinedDropDown(
    isError: Boolean = false,
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    label: String,
    displayValue: String,
    textFieldColors: TextFieldColors,
    onClearDropDown: (() -> Unit)? = null,
    onClick: (Value) -> Unit,
    dropDownContent: () -> List<Pair<String, Value>>
) {
    // remember keeps the open state across recompositions, but it starts as false again if this
    // composable leaves and re-enters composition.
    var isExpanded by remember { mutableStateOf(false) }
    ExposedDropdownMenuBox(
        expanded = isExpanded,
        onExpandedChange = { isExpanded = it },
        modifier = modifier
            .focusable()
            .onFocusEvent {
                // Any focus gain opens the menu, so moving focus into the field expands it without
                // a tap. Losing focus does not close it here.
                if (it.hasFocus) {
                    isExpanded = true
                }
            }
    ) {
        // With readOnly and an empty onValueChange, typing never edits the text, so the field only
        // ever shows displayValue.
        TextField(
            value = displayValue,
            onValueChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(ExposedDropdownMenuAnchorType.PrimaryEditable, true),
            enabled = isEnabled,
            readOnly = true,
            label = if (label.isBlank()) null else {
                { Text(label) }
            },
            trailingIcon = if (onClearDropDown == null || displayValue.isBlank()) null else {
                {
                    // The clear icon appears only when a clear callback is given and displayValue
                    // is not blank. For example, displayValue "" hides it. A tap calls the
                    // callback and also collapses the menu.
                    Box(
                        modifier = Modifier
                            .padding(4.dp)
                            .pointerInput(onClearDropDown) {
                                // The gesture detector is keyed on onClearDropDown, so passing a
                                // different callback restarts it and taps go to the current
                                // lambda.
                                detectTapGestures(
                                    onTap = {
                                        onClearDropDown()
                                        isExpanded = false
                                    }
                                )
                            }) {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = "Clear",
                        )
                    }
                }
            },
            isError = isError,
            singleLine = true,
            colors = textFieldColors,
        )
        // When disabled the menu is not composed at all, so focus may still set isExpanded to true
        // but nothing is shown.
        if (isEnabled) {
            ExposedDropdownMenu(
                expanded = isExpanded,
                onDismissRequest = { isExpanded = false },
                modifier = Modifier.background(MaterialTheme.customColorsPalette.toolbarBackground)
            ) {
                // Items keep list order, and each label is cut to one line. Clicking passes the
                // paired value, not the label, then closes the menu. An empty list gives an empty
                // menu.
                dropDownContent().forEach { displayAndValue ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = displayAndValue.first,
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                maxLines = 1
                            )
                        },
                        onClick = {
                            onClick(displayAndValue.second)
                            isExpanded = false
                        },
                        enabled = isEnabled,
                        contentPadding = PaddingValues(16.dp),
                    )
                }
            }
        }
    }
}
