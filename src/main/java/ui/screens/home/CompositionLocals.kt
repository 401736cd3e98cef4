package ui.screens.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalDensity
import cafe.adriel.voyager.navigator.Navigator
import common.ThreadSafeActionedColor
import androidx.compose.runtime.compositionLocalOf

/** Whether the system is in dark mode; the app's root provides it. */
val LocalIsSystemDarkMode: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/** Whether an iPhone is held in landscape; always false on desktop. */
val LocalIsIphoneLandscape: ProvidableCompositionLocal<Boolean> = compositionLocalOf { false }

/** The home screen's scaffold, so a tab can show a snackbar or close the drawer; null outside it. */
val LocalScaffoldState: ProvidableCompositionLocal<ScaffoldState?> = compositionLocalOf { null }

/** The padding the home scaffold leaves for its top and bottom bars. */
val LocalContentPadding: ProvidableCompositionLocal<State<PaddingValues>> =
    compositionLocalOf { mutableStateOf(PaddingValues()) }

/** The navigator that holds HomeSpecialNavigator, as its inner navigator hides it from LocalNavigator. */
val hackyNavigatorForHome: ProvidableCompositionLocal<Navigator?> = compositionLocalOf { null }

/** The colour of the last performance tapped (its stage colour). */
val actionedColor = ThreadSafeActionedColor

/** Whether an on-screen keyboard covers part of the window. */
@Composable
fun isKeyboardVisible(): Boolean = WindowInsets.ime.getBottom(LocalDensity.current) > 0
