/*
 * Keeps one square with corners 3 to 21 on both axes, so its sides are 18 units long.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a square. */
private val icon = placeholderIcon("InstagramIcon", Color(0xFFC13584)) { polygon(3f to 3f, 21f to 3f, 21f to 21f, 3f to 21f) }

val EvmeDex.InstagramIcon: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getInstagramIconLowercase")
val EvmeDex.instagramIcon: ImageVector get() = icon
