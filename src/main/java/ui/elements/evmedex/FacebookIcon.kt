/*
 * Keeps one plus sign: twelve corners, arms 6 units wide (9 to 15) spanning 2 to 22 on both axes.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a plus sign. */
private val icon = placeholderIcon("FacebookIcon", Color(0xFF3B5998)) { polygon(9f to 2f, 15f to 2f, 15f to 9f, 22f to 9f, 22f to 15f, 15f to 15f, 15f to 22f, 9f to 22f, 9f to 15f, 2f to 15f, 2f to 9f, 9f to 9f) }

/**
 * Returns the stored vector, not a new build.
 */
val EvmeDex.facebookIcon: ImageVector get() = icon
