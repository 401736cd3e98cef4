/*
 * Keeps one octagon of radius 10. Rotating it by 22.5 degrees, half a 45-degree step, puts a flat
 * edge at the top.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: an octagon. */
private val icon = placeholderIcon("BeatportIcon", Color(0xFF7CB342)) { regularPolygon(8, rotation = 22.5f) }

val EvmeDex.BeatportIcon: ImageVector get() = icon

/**
 * Renamed so the two spellings do not compile to the same JVM getter.
 */
@get:JvmName("getBeatportIconLowercase")
val EvmeDex.beatportIcon: ImageVector get() = icon
