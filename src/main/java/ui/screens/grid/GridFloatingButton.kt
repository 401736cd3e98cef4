/*
 * Draws a 48 dp floating action button in the bottom-end corner of the enclosing Box, inset 16 dp
 * from the right and bottom edges. Its background color comes from getUiColor, given the festival
 * day and the theme's toolbar background. Clicks go straight to the caller's onClick.
 */
package ui.screens.grid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PivotTableChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import common.getUiColor
import models.customColorsPalette
import ui.screens.FestivalDay

/**
 * The BoxScope receiver limits calls to inside a Box, which is what makes align available.
 */
@Composable
fun BoxScope.GridFloatingButton(
    festivalDay: FestivalDay,
    onClick: () -> Unit
) {
    // zIndex 10 draws it above Box siblings that have a lower zIndex, whatever their declaration
    // order.
    FloatingActionButton(
        onClick = onClick,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 16.dp, bottom = 16.dp)
            .zIndex(10f)
            .size(48.dp),
        backgroundColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground),
        content = {
            Icon(Icons.Filled.PivotTableChart, contentDescription = null, tint = Color.White)
        }
    )
}
