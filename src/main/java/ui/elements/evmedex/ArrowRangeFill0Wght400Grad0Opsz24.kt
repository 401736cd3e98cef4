/*
 * Builds a ten-point arrow once, tracing from the left tip (2,12) round to the right tip (22,12),
 * filled black by default.
 */
package ui.elements.evmedex

import androidx.compose.ui.graphics.vector.ImageVector
import ui.elements.EvmeDex

/** Placeholder: a double-headed horizontal arrow. */
private val icon = placeholderIcon("ArrowRangeFill0Wght400Grad0Opsz24") { polygon(2f to 12f, 7f to 7f, 7f to 10f, 17f to 10f, 17f to 7f, 22f to 12f, 17f to 17f, 17f to 14f, 7f to 14f, 7f to 17f) }

/**
 * Each read returns that same stored vector.
 */
val EvmeDex.ArrowRangeFill0Wght400Grad0Opsz24: ImageVector get() = icon

