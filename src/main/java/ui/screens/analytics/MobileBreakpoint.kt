package ui.screens.analytics

import androidx.compose.ui.unit.dp

/** Widths up to this one get the mobile layout; wider ones are at the multi-pane width (common/MultiPane.kt). */
val mobileBreakpoint = 600.dp
