/*
 * Keeps one hexagon, corners every 60 degrees at (12,2) and (12,22), flat sides left and right.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a hexagon. */
private val icon = placeholderIcon("TwitchIcon", Color(0xFF9146FF)) { regularPolygon(6) }

val EvmeDex.TwitchIcon: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getTwitchIconLowercase")
val EvmeDex.twitchIcon: ImageVector get() = icon
