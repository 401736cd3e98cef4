/*
 * Bundles the dragged handle, its Offset position and a ready-to-show time string.
 */
package ui.screens.grid

import androidx.compose.ui.geometry.Offset

data class DragInfo(
    val handle: DragHandle,
    val position: Offset,
    val displayedTime: String
)
