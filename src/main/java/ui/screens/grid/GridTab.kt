package ui.screens.grid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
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
        val gridViewModel = navigator.getNavigatorScreenModel<GridViewModel>()
        // Shown here read-only: disabled and not in edit mode.
        GridScreen(
            screenEnabled = false,
            editMode = EditMode.NotEditing,
            homeScreenModel = viewModel,
            gridViewModel = gridViewModel,
            festivalDay = festivalDay,
            festivalAction = festivalAction
        )
    }
}
