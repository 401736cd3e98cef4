/*
 * Keeps one pentagon of radius 10, corners every 72 degrees, the first at (12,2).
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a pentagon. */
private val icon = placeholderIcon("TiktokIcon", Color(0xFF00BCD4)) { regularPolygon(5) }

val EvmeDex.TiktokIcon: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getTiktokIconLowercase")
val EvmeDex.tiktokIcon: ImageVector get() = icon
