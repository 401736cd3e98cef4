/*
 * Shows a festival day's stages as pages of a horizontal pager under a coloured tab bar, and keeps
 * the pager and the view model's selected stage in step both ways. A change to selectedStage
 * animates the pager to that page. When the pager settles on a page, that page goes back to the
 * view model through stageChanged. Each page filters the day's performances by stage key and shows
 * them in an ArtistList that sends every click to festivalAction, or shows the items slot when the
 * stage has no performances.
 */
package ui.screens.stages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evdevio.ui.screens.ArtistList
import data.account.model.Stage
import kotlinx.coroutines.launch
import ui.elements.FullScreenMessage
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import ui.screens.stages.tabs.ColoredPagingTabBar
import unnamed.ArtistListType

/**
 * One page a stage, under a tab bar in the stages' colours; [items] fills the page of a stage nobody plays on that
 * day. The page shown is the view model's selectedStage, so a search result can turn to its stage.
 */
@Composable
fun StageScreen(
    homeViewModel: HomeViewModel,
    festivalDay: FestivalDay,
    editMode: EditMode,
    items: @Composable (Stage) -> Unit,
    festivalAction: (FestivalAction) -> Unit,
) {
    val stageList = festivalDay.stageList
    // An empty list returns before any pager state is made, because lastIndex would be -1 there
    // and coerceIn(0, -1) throws.
    if (stageList.isEmpty()) {
        FullScreenMessage(message = "No Stages")
        return
    }
    val selectedStage by homeViewModel.selectedStage.collectAsStateWithLifecycle()
    // Clamps a stored selection that may be out of range: with 3 stages, a selection of 7 opens on
    // page 2 and -1 opens on page 0.
    val pagerState = rememberPagerState(initialPage = selectedStage.coerceIn(0, stageList.lastIndex)) { stageList.size }
    val scope = rememberCoroutineScope()
    LaunchedEffect(selectedStage) {
        val page = selectedStage.coerceIn(0, stageList.lastIndex)
        // The page check skips a needless animation when the selection was itself reported by the
        // pager through stageChanged.
        if (pagerState.currentPage != page) pagerState.animateScrollToPage(page)
    }
    // Keyed on settledPage, so stageChanged runs once a swipe or animation comes to rest, not for
    // each page passed on the way.
    LaunchedEffect(pagerState.settledPage) {
        homeViewModel.stageChanged(pagerState.settledPage)
    }
    Column {
        // A tab's colour is that of the first performance on its stage in
        // allPerformancesForConflictChecks, or activeThemeColor if there is none. A tap only
        // scrolls the pager; the view model hears of it through the settledPage effect.
        ColoredPagingTabBar(
            selectedIndex = pagerState.currentPage,
            isDarkMode = festivalDay.isDarkMode,
            nameList = stageList.map { it.name },
            colorList = stageList.map { stage ->
                festivalDay.allPerformancesForConflictChecks.firstOrNull { it.stageKey == stage.key }?.stageComposeColor
                    ?: festivalDay.activeThemeColor
            },
            onTabClicked = { scope.launch { pagerState.animateScrollToPage(it) } }
        )
        HorizontalPager(state = pagerState) { page ->
            val stage = stageList[page]
            val performances = festivalDay.performanceList.filter { it.stageKey == stage.key }
            if (performances.isEmpty()) {
                items(stage)
            } else {
                // isSearchedScreen is true only when the searched performance's list type is the
                // Stage class; a long press on the favourite toggles seen.
                ArtistList(
                    editMode = editMode,
                    isSearchedScreen = festivalDay.searchedPerformance?.artistListType == ArtistListType.Stage::class,
                    festivalDay = festivalDay,
                    performanceList = performances,
                    artistListType = ArtistListType.Stage,
                    favoriteClicked = { festivalAction(FestivalAction.ToggleFavorite(it)) },
                    favoriteLongClicked = { festivalAction(FestivalAction.ToggleSeen(it)) },
                    rowClicked = { festivalAction(FestivalAction.ShowJumpSnackbar(it)) },
                    rowLongClicked = { festivalAction(FestivalAction.RowLongClicked(it)) },
                    searchedPerformanceCompleted = { festivalAction(FestivalAction.SearchPerformanceCompleted) },
                )
            }
        }
    }
}
