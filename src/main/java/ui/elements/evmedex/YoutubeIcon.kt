/*
 * Keeps one triangle pointing right, from (4,3) and (4,21) to the tip (21,12).
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a triangle pointing right. */
private val icon = placeholderIcon("YoutubeIcon", Color(0xFFFF0000)) { polygon(4f to 3f, 21f to 12f, 4f to 21f) }

val EvmeDex.YoutubeIcon: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getYoutubeIconLowercase")
val EvmeDex.youtubeIcon: ImageVector get() = icon
