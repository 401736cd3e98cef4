/*
 * Voyager screen that gets a SearchEventViewModel from Koin and passes it, with a live content
 * source, to the composable that draws the search.
 */
package ui.screens.searchevents

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getScreenModel

import di.ContentSource

import org.jetbrains.compose.resources.ExperimentalResourceApi

@ExperimentalResourceApi
class SearchEventScreen() : Screen {

    @Composable
    override fun Content() {
        // Fixed to Live, so this screen never uses another source.
        val source: ContentSource = ContentSource.Live
        val viewModel = getScreenModel<SearchEventViewModel>()
        SearchEventScreen(source, viewModel)
    }
}
