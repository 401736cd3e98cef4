package ui.screens.home

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import di.ContentSource
import org.jetbrains.compose.resources.ExperimentalResourceApi

@ExperimentalResourceApi
private class HomeScreen(
    private val navigatorKey: String,
) : Screen {
    /**
     * Derived from navigatorKey, so "a" gives "a-screen" and each navigator's screen gets its own
     * key.
     */
    override val key: ScreenKey
        get() = "$navigatorKey-screen"

    @Composable
    override fun Content() {
        HomeScreen(
            ContentSource.Live,
            navigatorKey,
            false,
        )
    }
}
