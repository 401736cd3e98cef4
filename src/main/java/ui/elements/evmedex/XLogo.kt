/*
 * Keeps one X as a twelve-corner outline whose arms cross at the centre and end in corners such as
 * (3,5) and (5,3).
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: an X. */
private val icon = placeholderIcon("XLogo", Color(0xFFFFB300)) { polygon(3f to 5f, 5f to 3f, 12f to 10f, 19f to 3f, 21f to 5f, 14f to 12f, 21f to 19f, 19f to 21f, 12f to 14f, 5f to 21f, 3f to 19f, 10f to 12f) }

val EvmeDex.XLogo: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getXLogoLowercase")
val EvmeDex.xLogo: ImageVector get() = icon
