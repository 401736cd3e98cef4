/*
 * Keeps one twelve-corner star at 30-degree steps, with tips at top and bottom.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a six-pointed star. */
private val icon = placeholderIcon("MixcloudIcon", Color(0xFF78909C)) { star(6) }

/**
 * Returns the stored vector.
 */
val EvmeDex.mixcloudIcon: ImageVector get() = icon
