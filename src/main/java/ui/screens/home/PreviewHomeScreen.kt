/*
 * Shows HomeScreen in preview mode with Live content when isLive is true and Draft otherwise,
 * passing on the navigator key and demo flag.
 */
package ui.screens.home

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource
import org.jetbrains.compose.resources.ExperimentalResourceApi

@ExperimentalResourceApi
class PreviewHomeScreen(val navigatorKey: String, val isLive : Boolean, val isDemo : Boolean) : Screen {

    @Composable
    override fun Content() {

        val scope = if(isLive){ ContentSource.Live }
        else { ContentSource.Draft }

        HomeScreen(scope, navigatorKey, isPreview = true, demoMode = isDemo)

    }

}
