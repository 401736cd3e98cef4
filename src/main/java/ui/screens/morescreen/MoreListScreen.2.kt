/*
 * Exposes the list screen composable, fed by the live content source, as a Voyager screen.
 */
package ui.screens.morescreen

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource

class MoreListScreen : Screen {
    @Composable
    override fun Content() = MoreListScreen(ContentSource.Live)
}
