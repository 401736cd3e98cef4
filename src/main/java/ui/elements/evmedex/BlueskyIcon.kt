/*
 * Keeps one star of eight corners at 45-degree steps: tips at radius 10 starting at (12,2), inner
 * corners at 4.5.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a four-pointed star. */
private val icon = placeholderIcon("BlueskyIcon", Color(0xFF1185FE)) { star(4) }

val EvmeDex.BlueskyIcon: ImageVector get() = icon

/**
 * Renamed so both spellings can coexist on the JVM.
 */
@get:JvmName("getBlueskyIconLowercase")
val EvmeDex.blueskyIcon: ImageVector get() = icon
