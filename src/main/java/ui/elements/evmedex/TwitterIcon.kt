package ui.elements.evmedex

import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a diamond. */
private val icon = placeholderIcon("TwitterIcon") { regularPolygon(4) }

val EvmeDex.TwitterIcon: ImageVector get() = icon

