/*
 * Shows one genre as a checkbox followed by its label. Tapping either the box or the label calls
 * the same callback with the row's current checked state and the genre name, so the caller decides
 * what the new state is.
 */
package ui.screens.artists

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import models.customColorsPalette

@Composable
fun GenreRow(
    genre: String,
    isChecked: Boolean,
    onChecked: (Boolean, String) -> Unit,
    activeThemeColor: Color,
    isDarkMode: Boolean
) {
    // The box uses this one color whether checked or unchecked, so only the checkmark color tells
    // the states apart.
    val checkBoxColor = MaterialTheme.customColorsPalette.secondaryTextColor
    // In dark mode the checkmark takes the pager background color; otherwise it is white.
    val checkedColor = when (isDarkMode) {
        true -> MaterialTheme.customColorsPalette.pagerBackgroundColor
        false -> Color.White
    }

    Row(
        modifier = Modifier.padding(end = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The value the Checkbox proposes is ignored and the isChecked passed in is reported
        // instead. The lambda is remembered keyed on onChecked, isChecked and genre, so it is
        // rebuilt whenever any of these changes.
        Checkbox(
            checked = isChecked,
            onCheckedChange = remember(onChecked, isChecked, genre) {
                { onChecked(isChecked, genre) }
            },
            colors = CheckboxDefaults.colors(
                checkedColor = checkBoxColor,
                uncheckedColor = checkBoxColor,

                checkmarkColor = checkedColor
            )
        )
        // The label calls the same onChecked(isChecked, genre) as the box.
        Text(
            modifier = Modifier.clickable(
                onClick = remember(onChecked, isChecked, genre) {
                    { onChecked(isChecked, genre) }
                }
            ),
            text = genre,
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = 12.sp
        )
    }
}
