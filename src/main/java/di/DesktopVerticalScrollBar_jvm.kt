/*
 * Draws a themed vertical scrollbar at the end of a row, driven by the caller's ScrollState
 * through a remembered adapter. The bar is composed only when the content can scroll, so short
 * content shows no bar. Its 8dp track uses the toolbar background. The thumb uses the toolbar icon
 * color at half alpha whether hovered or not, so hovering does not change how it looks.
 */
package di

import androidx.compose.foundation.LocalScrollbarStyle
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.VerticalScrollbar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollbarAdapter
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import models.customColorsPalette

@Composable
fun RowScope.DesktopVerticalScrollBar(scrollState: ScrollState) {
    val scrollbarStyle = LocalScrollbarStyle.current
    // When the content fits, both flags are false, so the bar and the 16dp it takes up (width plus
    // end padding) are left out.
    if (scrollState.canScrollBackward || scrollState.canScrollForward) {
        val modifier = Modifier
            .padding(end = 8.dp)
            .width(8.dp)
            .fillMaxHeight()
            .background(MaterialTheme.customColorsPalette.toolbarBackground)
        VerticalScrollbar(
            modifier = modifier,
            adapter = rememberScrollbarAdapter(scrollState),
            style = scrollbarStyle.copy(
                unhoverColor = MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.5f),
                hoverColor = MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.5f),
            ),
        )
    }
}
