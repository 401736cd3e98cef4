/*
 * Keeps one bar 20 units wide and 8 high (y 8 to 16), centred vertically.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a wide bar. */
private val icon = placeholderIcon("SoundCloudIcon", Color(0xFFFF5500)) { polygon(2f to 8f, 22f to 8f, 22f to 16f, 2f to 16f) }

val EvmeDex.SoundCloudIcon: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getSoundCloudIconLowercase")
val EvmeDex.soundCloudIcon: ImageVector get() = icon
