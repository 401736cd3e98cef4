/*
 * Wraps PreviewHomeScreen in its own Navigator and exposes the system dark-theme setting through
 * LocalIsSystemDarkMode.
 */
package ui.screens.home

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import common.randomUUID
import org.jetbrains.compose.resources.ExperimentalResourceApi

@ExperimentalResourceApi
class PreviewHomeScreenNavigator(val isLive : Boolean, val isDemo : Boolean) : Screen {
    @Composable
    override fun Content() {
        val isDarkModeSystem = isSystemInDarkTheme()
        // Remembered so that recompositions reuse one key. The same value names the Navigator and
        // is passed to PreviewHomeScreen.
        val navigatorKey = remember { randomUUID() }

        CompositionLocalProvider(LocalIsSystemDarkMode provides isDarkModeSystem) {
            // Steps are disposed when they are removed, but nested navigators are left alone.
            Navigator(
                screen = PreviewHomeScreen(navigatorKey, isLive, isDemo),
                disposeBehavior = NavigatorDisposeBehavior(disposeNestedNavigators = false, disposeSteps = true),
                key = navigatorKey
            )
        }

    }
}
