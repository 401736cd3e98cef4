package ui.screens.batteryoptimization

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource
import ui.screens.ThemedScreen

class BatteryOptimizationScreen() : Screen {
    @Composable
    override fun Content() {
        ThemedScreen(themedWithContentSource = ContentSource.Live) {
            // Passes a new BatteryOptimizationScreen instead of this instance, with animation off
            // and an empty composable slot.
            PlatformScreenRootCompose(
                isAnimationEnabled = false,
                BatteryOptimizationComposable = {},
                batteryOptimizationScreen = BatteryOptimizationScreen()
            )
        }
    }
}
