package ui.elements.evmedex

import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: an octagon. */
private val icon = placeholderIcon("BeatportIcon") { regularPolygon(8, rotation = 22.5f) }

val EvmeDex.BeatportIcon: ImageVector get() = icon

@get:JvmName("getBeatportIconLowercase")
val EvmeDex.beatportIcon: ImageVector get() = icon
