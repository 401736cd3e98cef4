/*
 * Resolves shared home, grid and draft screen models from the current navigator, waits for the
 * festival list to load, then passes the draft editor state, an action handler and the computed
 * festival day to the caller's content lambda. The draft model, editor state and derived values
 * are only set up inside the loaded-content branch of LoadFestivalUiState.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftFestivalActionWrapper
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.grid.GridViewModel
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

@Composable
fun DraftTabWrapper(
    constraintsScope: BoxWithConstraintsScope,
    screen: String,
    result: @Composable (
        HomeViewModel,
        DraftViewModel,
        GridViewModel,
        EditorViewUiState,
        (FestivalAction) -> Unit,
        FestivalDay
    ) -> Unit,
) {
    // currentOrThrow throws when no Voyager navigator is present, so this must be composed under
    // one.
    val mainNavigator = LocalNavigator.currentOrThrow
    // Navigator-scoped models are shared by all screens of this navigator rather than recreated
    // per screen.
    val homeViewModel = mainNavigator.getNavigatorScreenModel<HomeViewModel>()
    val loadFestivalUiState by homeViewModel.festivalUiState.collectAsStateWithLifecycle()
    LoadFestivalUiState(homeViewModel, loadFestivalUiState) { festivalList ->
        val gridViewModel = mainNavigator.getNavigatorScreenModel<GridViewModel>()
        val draftViewModel = mainNavigator.getNavigatorScreenModel<DraftViewModel>()
        // Each editor state change recomposes this block, rebuilding the action wrapper and
        // festival day below.
        val editorViewUiStateData by draftViewModel.editorViewUiState.collectAsStateWithLifecycle()
        val festivalActionWrapper =
            DraftFestivalActionWrapper(
                editorViewUiStateData,
                constraintsScope,
                homeViewModel,
                draftViewModel,
                festivalList,
            )
        val festivalDayUi = editorViewUiStateData.getFestivalDayWithConflicts(festivalList)
        result(
            homeViewModel,
            draftViewModel,
            gridViewModel,
            editorViewUiStateData,
            festivalActionWrapper,
            festivalDayUi,
        )
    }
}
