/*
 * Holds the pointer id for a drag start, with an optional offset that defaults to null.
 */
package common.reorder

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

data class StartDrag(
    val id: PointerId,
    val offet: Offset? = null,
)
