package models

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.TextUnit

/**
 * How the grid is laid out and sized: Landscape runs time across and stages down, Portrait the reverse. Both carry the
 * cell sizes in pixels and the performance-name font size.
 */
@Immutable
sealed class GridOrientation {
    abstract val columnWidth: Int
    abstract val hourHeight: Int
    abstract val headerSize: Int
    abstract val fontSize: TextUnit

    @Immutable
    data class Landscape(
        override val columnWidth: Int,
        override val hourHeight: Int,
        override val headerSize: Int,
        override val fontSize: TextUnit,
    ) : GridOrientation()

    @Immutable
    data class Portrait(
        override val columnWidth: Int,
        override val hourHeight: Int,
        override val headerSize: Int,
        override val fontSize: TextUnit,
    ) : GridOrientation()
}
