package ui.screens.grid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalDensity
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import org.koin.core.parameter.parametersOf
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.home.FestivalAction
import ui.screens.home.HomeTab
import ui.screens.home.HomeViewModel
import unnamed.BottomNavigationScreens

object GridTab : HomeTab() {
    override val bottomScreen: BottomNavigationScreens = BottomNavigationScreens.Grid

    @Composable
    override fun BoxScope.Content(
        viewModel: HomeViewModel,
        festivalDay: FestivalDay,
        festivalAction: (FestivalAction) -> Unit
    ) {
        // Throws when no navigator is provided, so this tab must be shown inside a Voyager
        // Navigator.
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator, so every screen under it shares this GridViewModel.
        // The first fetch builds it with the screen density (the cell size unit) and the stage count.
        val density = LocalDensity.current.density
        val gridViewModel = navigator.getNavigatorScreenModel<GridViewModel> {
            parametersOf(density, festivalDay.stageList.size)
        }
        // Zoom requests (keyboard shortcuts, Meta/Alt + wheel) go through the home view model.
        LaunchedEffect(viewModel, gridViewModel) {
            viewModel.gridZoom.collect { gridViewModel.gridZoomed(it.value) }
        }
        // Shown here read-only: not multi-pane and not in edit mode.
        GridScreen(
            isMultiPane = false,
            editMode = EditMode.NotEditing,
            viewModel = viewModel,
            gridViewModel = gridViewModel,
            festivalDay = festivalDay,
            festivalAction = festivalAction
        )
    }
}
