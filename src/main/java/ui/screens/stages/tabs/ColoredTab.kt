/*
 * Renders one tab of a tab row. It fills the row's height with 8dp padding on each side and
 * reports its own index through the click callback.
 */
package ui.screens.stages.tabs

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import models.customColorsPalette

/**
 * Tab whose label is drawn in the toolbar icon color.
 */
@Composable
fun ColoredTab(
    tabName: String,
    index: Int,
    isSelected: Boolean,
    onTabClicked: (Int) -> Unit,

) {
    // Keying remember on both the callback and the index keeps one lambda across recompositions
    // and rebuilds it when either changes, so the click never reports a stale index.
    val onClick = remember(onTabClicked, index) { { onTabClicked(index) } }
    Tab(
        selected = isSelected,
        onClick = onClick,
        modifier = Modifier
            .fillMaxHeight()
            .padding(start = 8.dp, end = 8.dp),
    ) {
        // An explicit color overrides the content color Tab supplies, so the label looks the same
        // whether selected or not.
        Text(
            text = tabName,
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            textAlign = TextAlign.Center,
        )
    }
}
