/*
 * Shows only the selected day's favourites, or a message when there are none, and maps the list's
 * gestures to FestivalAction calls; the rank slider goes straight to the view model.
 */
package ui.screens.favorites

import androidx.compose.runtime.Composable
import com.evdevio.ui.screens.ArtistList
import common.states.FavoriteState
import ui.elements.FullScreenMessage
import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import unnamed.ArtistListType

/** The favourites of the selected day in time order, each with its rank slider and the favourites it clashes with. */
@Composable
fun MyScheduleScreen(
    viewModel: HomeViewModel,
    festivalDay: FestivalDay,
    festivalAction: (FestivalAction) -> Unit,
) {
    // filter keeps the order of performanceList, so favourites keep the order the day already has.
    val favorites = festivalDay.performanceList.filter { it.favoriteState is FavoriteState.Favorite }
    if (favorites.isEmpty()) {
        // With no favourites, the list is never composed, so none of its callbacks can fire.
        FullScreenMessage(message = "No Favorites Yet\n\nTap a heart to add a performance to your schedule")
        return
    }
    // isSearchedScreen is true only when the searched performance was found in the favourite list
    // type; a tap on the heart toggles the favourite, a long press toggles seen, and a tap on the
    // row asks for the jump snackbar.
    ArtistList(
        isSearchedScreen = festivalDay.searchedPerformance?.artistListType == ArtistListType.Favorite::class,
        festivalDay = festivalDay,
        performanceList = favorites,
        artistListType = ArtistListType.Favorite,
        isShowFavoriteRank = true,
        favoriteClicked = { festivalAction(FestivalAction.ToggleFavorite(it)) },
        favoriteLongClicked = { festivalAction(FestivalAction.ToggleSeen(it)) },
        rowClicked = { festivalAction(FestivalAction.ShowJumpSnackbar(it)) },
        searchedPerformanceCompleted = { festivalAction(FestivalAction.SearchPerformanceCompleted) },
        onFavoriteRankChanged = { performance, sliderPosition -> viewModel.favoriteRankChanged(performance, sliderPosition) },
    )
}
