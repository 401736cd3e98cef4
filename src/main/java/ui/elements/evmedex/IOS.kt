/*
 * Keeps one black triangle with corners at (3,4), (21,4) and (12,21).
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a triangle pointing down. */
private val icon = placeholderIcon("IOS") { polygon(3f to 4f, 21f to 4f, 12f to 21f) }

/**
 * Returns the stored vector.
 */
val EvmeDex.IOS: ImageVector get() = icon

