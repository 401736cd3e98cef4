/*
 * Renders the notification permission screen inside a ThemedScreen fed by live content. It takes
 * the HomeViewModel shared through the navigator, collects its festival state and passes both to
 * LoadFestivalUiState, whose content lambda receives a festival day and draws
 * NotificationPermissionScreenContent with it.
 */
package ui.screens.notificationPermission

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import di.ContentSource
import ui.screens.ThemedScreen
import ui.screens.home.FestivalUiState
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

class NotificationPermissionScreen : Screen{

    @Composable
    override fun Content() {

        ThemedScreen(
            contentSource = ContentSource.Live
        ){
            // The model is scoped to the navigator, so screens under it share one HomeViewModel.
            val navigator = LocalNavigator.currentOrThrow
            val homeViewModel: HomeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
            // Collection follows the lifecycle, stopping while the screen is below STARTED, and
            // the delegated read makes Content recompose on each new state.
            val festivalUiState: FestivalUiState by homeViewModel.festivalUiState.collectAsStateWithLifecycle()
            LoadFestivalUiState(
                viewModel = homeViewModel,
                festivalUiState = festivalUiState,
                content = { festivalDay -> NotificationPermissionScreenContent(festivalDay) }
            )
        }
    }
}
