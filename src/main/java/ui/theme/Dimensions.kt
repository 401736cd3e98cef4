package ui.theme

import androidx.compose.ui.unit.dp

/** The app's spacing scale: one default margin, with its half, quarter and double. */
val defaultMargin = 16.dp
val halfDefaultMargin = 8.dp
val quarterDefaultMargin = 4.dp
val doubleDefaultMargin = 32.dp
