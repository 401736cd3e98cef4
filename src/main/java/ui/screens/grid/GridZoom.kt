/*
 * Defines the two zoom steps, each pairing the value sent to the grid view model's gridZoomed with
 * an icon.
 */
package ui.screens.grid

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ZoomInMap
import androidx.compose.material.icons.filled.ZoomOutMap
import androidx.compose.ui.graphics.vector.ImageVector

sealed class GridZoom(val value: Float, val icon: ImageVector) {
    /**
     * ZoomIn's value sits just above 1 and ZoomOut's just below it.
     */
    data object ZoomIn : GridZoom(1.01f, Icons.Filled.ZoomOutMap)
    data object ZoomOut : GridZoom(0.99f, Icons.Filled.ZoomInMap)
}
