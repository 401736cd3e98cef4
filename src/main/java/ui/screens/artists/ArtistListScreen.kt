package ui.screens.artists

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evdevio.ui.screens.ArtistList
import ui.elements.FullScreenMessage
import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import unnamed.ArtistListType

/**
 * The artists of the selected day (or of every day), by name. A tap on a row shows the profile or the jump snackbar,
 * the heart toggles the favourite and a long press on it the seen mark.
 */
@Composable
fun ArtistListScreen(
    homeViewModel: HomeViewModel,
    listState: LazyListState,
    editMode: EditMode,
    modifier: Modifier,
    calendarEvents: FestivalDay,
    festivalAction: (FestivalAction) -> Unit,
) {
    val festivalDay = calendarEvents
    if (festivalDay.performanceList.isEmpty()) {
        FullScreenMessage(message = "No Artists Are Playing")
        return
    }
    ArtistList(
        listState = listState,
        modifier = modifier,
        editMode = editMode,
        isSearchedScreen = festivalDay.searchedPerformance?.artistListType == ArtistListType.Artist::class,
        festivalDay = festivalDay,
        performanceList = festivalDay.performanceList.sortedBy { it.artistName.lowercase() },
        artistListType = ArtistListType.Artist(isAllDays = festivalDay.selectedDayIndex == -1),
        favoriteClicked = { festivalAction(FestivalAction.ToggleFavorite(it)) },
        favoriteLongClicked = { festivalAction(FestivalAction.ToggleSeen(it)) },
        rowClicked = { festivalAction(FestivalAction.ShowJumpSnackbar(it)) },
        rowLongClicked = { festivalAction(FestivalAction.RowLongClicked(it)) },
        searchedPerformanceCompleted = { festivalAction(FestivalAction.SearchPerformanceCompleted) },
    )
}
