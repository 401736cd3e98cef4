/*
 * Keeps one square turned to a diamond: corners at (12,2), (22,12), (12,22) and (2,12).
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a diamond. */
private val icon = placeholderIcon("TwitterIcon", Color(0xFF1DA1F2)) { regularPolygon(4) }

/**
 * Returns the stored vector.
 */
val EvmeDex.TwitterIcon: ImageVector get() = icon

