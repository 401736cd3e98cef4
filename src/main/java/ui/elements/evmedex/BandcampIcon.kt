/*
 * Keeps one parallelogram whose top edge (7 to 23 at y 6) sits 6 units right of its bottom edge (1
 * to 17 at y 18).
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a parallelogram. */
private val icon = placeholderIcon("BandcampIcon", Color(0xFF1DA0C3)) { polygon(7f to 6f, 23f to 6f, 17f to 18f, 1f to 18f) }

val EvmeDex.BandcampIcon: ImageVector get() = icon

/**
 * Both spellings would compile to getBandcampIcon on the JVM, so this getter is renamed.
 */
@get:JvmName("getBandcampIconLowercase")
val EvmeDex.bandcampIcon: ImageVector get() = icon
