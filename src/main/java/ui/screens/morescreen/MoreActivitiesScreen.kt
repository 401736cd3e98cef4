/*
 * Wraps the live-source activities content, with a screen name and index, as a Voyager screen that
 * the navigator can push.
 */
package ui.screens.morescreen

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource

class MoreActivitiesScreen(
    val screenName: String, val index: Int
) : Screen {
    @Composable
    override fun Content() = MoreActivitiesScreenContent(ContentSource.Live, screenName, index)
}
