/*
 * Keeps one circle of radius 10, drawn as two half arcs from (2,12) to (22,12) and back.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a circle. */
private val icon = placeholderIcon("Spotify", Color(0xFF1DB954)) { circle() }

val EvmeDex.Spotify: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getSpotifyLowercase")
val EvmeDex.spotify: ImageVector get() = icon
