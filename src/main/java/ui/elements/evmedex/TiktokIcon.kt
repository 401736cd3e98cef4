package ui.elements.evmedex

import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a pentagon. */
private val icon = placeholderIcon("TiktokIcon") { regularPolygon(5) }

val EvmeDex.TiktokIcon: ImageVector get() = icon

@get:JvmName("getTiktokIconLowercase")
val EvmeDex.tiktokIcon: ImageVector get() = icon
