package ui.screens.home

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/** Whether the system is in dark mode; the app's root provides it. */
val LocalIsSystemDarkMode: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/** Whether an iPhone is held in landscape; always false on desktop. */
val LocalIsIphoneLandscape: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }
