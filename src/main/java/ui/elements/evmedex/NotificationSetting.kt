/*
 * Keeps one black trapezoid, 8 units wide at y 3 and 18 wide at y 20.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a trapezoid. */
private val icon = placeholderIcon("NotificationSetting") { polygon(8f to 3f, 16f to 3f, 21f to 20f, 3f to 20f) }

/**
 * Returns the stored vector.
 */
val EvmeDex.NotificationSetting: ImageVector get() = icon

