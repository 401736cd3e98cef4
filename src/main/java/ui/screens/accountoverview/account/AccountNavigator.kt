/*
 * Voyager screen that logs the navigator found in the composition and provides the system
 * dark-theme flag to LocalIsSystemDarkMode for whatever composes inside the provider.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import org.jetbrains.compose.resources.ExperimentalResourceApi
import ui.screens.home.LocalIsSystemDarkMode

@ExperimentalResourceApi
class AccountNavigator : Screen {
    @Composable
    override fun Content() {
        val navigator = LocalNavigator.current
        println("xxx I'm an Account Navigator $navigator")
        // Read during composition, so a change of system theme recomposes and updates the provided
        // value.
        val isDarkModeSystem = isSystemInDarkTheme()
        CompositionLocalProvider(
              value = LocalIsSystemDarkMode provides isDarkModeSystem
            ) {

        }
    }
}
