/*
 * Wraps screen content in the app theme, picking dark or light from the stored setting, the system
 * dark mode and, in automatic mode, the time of day. The stored setting seeds a navigator-scoped
 * HomeViewModel, whose dark mode flow is collected to choose the theme. In automatic mode a timer
 * waits until the next 8:00 or 20:00 boundary, asks the view model to recompute, and bumps a
 * counter that restarts the effect so the next timer is scheduled.
 */
package ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.russhwolf.settings.Settings
import common.TimeProvider
import common.states.DarkModeState
import di.ContentSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import models.AppTheme
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ui.screens.home.HomeViewModel
import ui.screens.home.LocalIsSystemDarkMode

/**
 * Wrapper around screens to be themed by the dark mode setting.
 */
@Composable
fun ThemedScreen(
    contentSource: ContentSource,
    isForceDarkMode: Boolean = false,
    isDemo: Boolean = false,
    content: @Composable (darkModeState: DarkModeState) -> Unit
) {
    // Koin injected variables
    val settings: Settings = koinInject()
    val navigator = LocalNavigator.currentOrThrow
    // view model to read and observe the darkModeState setting
    val isSystemDarkMode: Boolean = LocalIsSystemDarkMode.current
    // Falls back to the Dark key when no setting is stored.
    val darkModeSetting = settings.getString(DarkModeState.darkModeSettingsKey, DarkModeState.Dark.key)
    val darkModeSettingState = DarkModeState.getDarkMode(darkModeSetting)
    val toggleDarkModeCounter = remember { mutableStateOf(0) }
    // These parameters only matter when the navigator first creates the model; later calls reuse
    // that instance.
    val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel> {
        parametersOf(darkModeSettingState, contentSource, isDemo)
    }
    // Runs on every recomposition, so the view model always sees the current system mode.
    homeViewModel.setIsSystemDarkMode(isSystemDarkMode)
    // collect current dark mode state
    val darkModeState = homeViewModel.darkModeFlow.collectAsStateWithLifecycle()
    // set isDarkMode based on the value of darkModeState
    val isDarkModeActive: Boolean = darkModeState.value.isDarkMode(isSystemDarkMode, TimeProvider)
    // Keying on the counter relaunches the effect after each timer fires, so the next boundary
    // gets scheduled; leaving Automatic cancels the pending timer.
    if(darkModeState.value is DarkModeState.Automatic) LaunchedEffect(toggleDarkModeCounter.value){
        launch {
            automaticThemeUpdateTimer {
                homeViewModel.updateDarkModeValues(DarkModeState.Automatic)
                // keep track of how many updates have happened
                toggleDarkModeCounter.value += 1
            }
        }
    }
    // apply the app theme
    AppTheme(isForceDarkMode || isDarkModeActive) {
        // pass the effective dark mode state into the content composable lambda
        content(if(isForceDarkMode) DarkModeState.Dark else darkModeState.value)
    }
}

private suspend fun automaticThemeUpdateTimer(onUpdateTheme: () -> Unit) {
    val currentTime = TimeProvider.getTime(TimeZone.currentSystemDefault())
    val millsTillTrigger: Long
    // At 13:30: 72,000,000 − 48,600,000 = 23,400,000 ms until 20:00.
    if(currentTime.hour in 8..19)  {
        val dayStartTime = LocalTime(hour = 20, minute = 0, second = 0,  nanosecond =  0).toMillisecondOfDay()
        millsTillTrigger = (dayStartTime - currentTime.time.toMillisecondOfDay()).toLong()
    }
    else if (currentTime.hour >= 20) {
        // 86,399,000 + 1000 = 86,400,000 ms, the end of the day. At 22:00: 86,400,000 − 79,200,000
        // + 28,800,000 + 1 = 36,000,001 ms, just past 8:00.
        val dayEndTime = LocalTime(23, 59, 59).toMillisecondOfDay() + 1000
        millsTillTrigger = (dayEndTime - currentTime.time.toMillisecondOfDay()).toLong() + 28_800_000 + 1 // 28,800,000 represents the 8 hours from midnight until 8:00
    }
    else {
        // Hours 0–7. At 06:00: 28,800,000 − 21,600,000 = 7,200,000 ms until 8:00.
        val dayStartTime = LocalTime(hour = 8, minute = 0, second = 0,  nanosecond =  0).toMillisecondOfDay()
        millsTillTrigger = (dayStartTime - currentTime.time.toMillisecondOfDay()).toLong()
    }
    println("Automatic Dark Mode Change In: $millsTillTrigger")
    delay(millsTillTrigger)
    println("Automatic Dark Mode Change Initiated")
    onUpdateTheme()

}
