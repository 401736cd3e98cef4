/*
 * Defines the artist-list tab of the draft schedule explorer. Its content wraps
 * DraftArtistListScreen in DraftTabWrapper, which supplies the view models, festival action and
 * day. The tab itself keeps one list scroll state.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SortByAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter

import cafe.adriel.voyager.navigator.tab.TabOptions

import ui.screens.MyTab

import unnamed.BottomNavigationScreens

object DraftArtistListTab : MyTab {
    @Composable
    override fun Content() {
        // Remembered outside the wrapper lambda, so every recomposition passes the same scroll
        // state to the screen.
        val listState = rememberLazyListState()

        BoxWithConstraints {
            // Of the six values the wrapper passes, only homeViewModel, festivalAction and
            // festivalDay are forwarded.
            DraftTabWrapper(
                constraintsScope = this,
                screen = "Artist"
            ) { homeViewModel, draftViewModel, gridViewModel, editorUiState, festivalAction, festivalDay ->
                DraftArtistListScreen(
                    homeViewModel = homeViewModel,
                    festivalDay = festivalDay,
                    listState = listState,
                    festivalAction = festivalAction,
                )
            }
        }

    }

    override val bottomScreen: BottomNavigationScreens
        get() = BottomNavigationScreens.ArtistList

    override val options: TabOptions
        @Composable
        get() {
            // rememberVectorPainter needs a composition, which is why this getter is marked
            // @Composable.
            return TabOptions(
                index = 0u,
                title = "Artist",
                icon = rememberVectorPainter(Icons.Filled.SortByAlpha)
            )
        }
}
