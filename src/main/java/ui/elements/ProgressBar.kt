/*
 * Draws a thin, full-width progress line, by default in the theme's toolbar icon color.
 */
package ui.elements

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import models.customColorsPalette

@Composable
internal fun ProgressBar(
    color: Color = MaterialTheme.customColorsPalette.toolbarIconColors
) {
    // Without a progress value the indicator animates indefinitely; zIndex(2f) draws it above
    // siblings with a lower z-index in the same layout.
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .height(2.dp)
            .zIndex(2f),
        color = color,
    )
}
