/*
 * Draws one settings row as a column of title, optional explanation and value in the theme
 * palette's colours, and passes taps to the caller's onClick.
 */
package ui.screens.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import models.customColorsPalette

/**
 * A settings row: title, explanation and the current value; a disabled row is dimmed and ignores taps.
 */
@Composable
fun SettingRow(
    text: String,
    subText: String,
    valueText: String,
    disabled: Boolean,
    onClick: () -> Unit,
) {
    // The dimming goes into each text colour's alpha, so a disabled row keeps its layout and only
    // fades.
    val alpha = if (disabled) 0.5f else 1f
    // clickable comes before padding, so the padded area is part of the touch target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !disabled) { onClick() }
            .padding(vertical = 8.dp)
    ) {
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.customColorsPalette.primaryTextColor.copy(alpha = alpha)
        )
        // An empty subText drops the middle line instead of leaving a blank one.
        if (subText.isNotEmpty()) {
            Text(
                text = subText,
                fontSize = 14.sp,
                color = MaterialTheme.customColorsPalette.secondaryTextColor.copy(alpha = alpha)
            )
        }
        // valueText is shown exactly as the caller formatted it.
        Text(
            text = valueText,
            fontSize = 16.sp,
            color = MaterialTheme.customColorsPalette.primaryTextColor.copy(alpha = alpha)
        )
    }
}
