/*
 * Holds the composable lambdas for the battery optimization screen. The main lambda gathers the
 * navigator, lifecycle owner, platform context and Koin-injected services, and keeps the battery
 * optimization result in remembered state. It shows the screen content once the festival state
 * from HomeViewModel has loaded. The remaining lambdas draw the back arrow icon and the two button
 * labels.
 */
package ui.screens.batteryoptimization

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import common.states.DarkModeState
import di.BatteryOptimizedChecker
import di.OpenOSSettings
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.battery_optimization_optimization_screen_button
import myapplication.shared.generated.resources.battery_optimization_settings_screen_button
import myapplication.shared.generated.resources.content_description_goback
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder
import ui.screens.FestivalDay
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

internal object `ComposableSingletons$BatteryOptimizationScreenKt` {
    /**
     * Screen body: the HomeViewModel comes from the navigator-level screen model, so screens under
     * the same navigator can share it, and its state is collected with lifecycle awareness.
     */
    internal val `lambda$666699221`: @Composable (DarkModeState) -> Unit =
        {
                darkModeStateValue: DarkModeState ->
            val navigator = LocalNavigator.currentOrThrow
            val lifecycleOwner = LocalLifecycleOwner.current
            val platformContext = LocalPlatformContext.current
            val openOSSettings = koinInject<OpenOSSettings>()
            val batteryOptimizedChecker =
                koinInject<BatteryOptimizedChecker> {
                    // Passes the current platform context as a Koin parameter so the checker's
                    // definition can be built with it.
                    ParametersHolder(mutableListOf(platformContext))
                }
            val isBatteryOptimizedState = remember { mutableStateOf(batteryOptimizedChecker.isBatteryOptimized()) }
            val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
            val festivalUIState by homeViewModel.festivalUiState.collectAsStateWithLifecycle()

            LaunchedEffect(Unit) {
                 // Runs once when the lambda enters composition, since the Unit key never changes.
                 // It receives the MutableState itself rather than its value, so it can write new
                 // check results back into it.
                 batteryOptimizationEffect(
                    lifecycleOwner,
                    isBatteryOptimizedState,
                    batteryOptimizedChecker,
                )
            }

            LoadFestivalUiState(homeViewModel, festivalUIState) { festivalDay: FestivalDay ->
                BatteryOptimizationScreenContent(
                    festivalDay,
                    navigator,
                    openOSSettings,
                    batteryOptimizedChecker,
                    isBatteryOptimizedState.value,
                )
            }
        }

    /**
     * Back-arrow icon, with a localized content description for accessibility.
     */
    internal val `lambda$2078493394`: @Composable () -> Unit =
        {
             Icon(
                Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(Res.string.content_description_goback),
            )
        }

    /**
     * Label for the optimization button, tinted with the palette's primary text color. The
     * RowScope receiver lets it fill a button content slot.
     */
    internal val `lambda$1184835993`: @Composable (RowScope.() -> Unit) =
        {
             Text(
                stringResource(Res.string.battery_optimization_optimization_screen_button),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
            )
        }

    /**
     * Label for the settings button, in the same style as the optimization label.
     */
    internal val `lambda$1205123280`: @Composable (RowScope.() -> Unit) =
        {
             Text(
                stringResource(Res.string.battery_optimization_settings_screen_button),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
            )
        }
}
