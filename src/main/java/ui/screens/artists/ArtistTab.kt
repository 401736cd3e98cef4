/*
 * Registers the artist list as a home tab tied to the artist list bottom navigation entry, and
 * draws that list screen from the home view model and the current festival day.
 */
package ui.screens.artists

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeTab
import ui.screens.home.HomeViewModel

import unnamed.BottomNavigationScreens

object ArtistTab : HomeTab() {

    override val bottomScreen: BottomNavigationScreens = BottomNavigationScreens.ArtistList

    @Composable
    override fun BoxScope.Content(
        viewModel: HomeViewModel,
        festivalDay: FestivalDay,
        festivalAction: (FestivalAction) -> Unit
    ) {
        // Always opens the list in the not-editing mode, with a scroll state remembered in this
        // composition, and passes the festival day in as calendarEvents.
        ArtistListScreen(
            homeViewModel = viewModel,
            listState = rememberLazyListState(),
            editMode = EditMode.NotEditing,
            modifier = Modifier,
            calendarEvents = festivalDay,
            festivalAction = festivalAction
        )
    }

}
