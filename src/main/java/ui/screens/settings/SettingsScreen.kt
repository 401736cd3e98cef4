/*
 * Shows the settings screen, themed for live content: it takes the home screen's model shared
 * through the navigator, follows its festival state and, through LoadFestivalUiState, builds the
 * settings content with the selected festival day.
 */
package ui.screens.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.states.DarkModeState
import di.ContentSource
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import ui.screens.home.FestivalUiState
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

class SettingsScreen : Screen {
    @Composable
    override fun Content() {
        ThemedScreen(ContentSource.Live) { darkModeState ->
            SettingsScreenContainer(darkModeState)
        }
    }
}

@Composable
private fun SettingsScreenContainer(darkModeState: DarkModeState) {
    val navigator = LocalNavigator.currentOrThrow
    // Scoped to the navigator rather than this screen, so the settings use the same HomeViewModel
    // instance as the other screens of that navigator.
    val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
    // Collected only while the lifecycle is at least started; each new state recomposes the loader
    // below.
    val festivalUiState: FestivalUiState by homeViewModel
        .festivalUiState
        .collectAsStateWithLifecycle()
    LoadFestivalUiState(
        viewModel = homeViewModel,
        festivalUiState = festivalUiState,
        content = { selectedFestivalDay: FestivalDay ->
            SettingScreenContent(
                homeViewModel = homeViewModel,
                darkModeState = darkModeState,
                festivalDay = selectedFestivalDay,
                navigator = navigator
            )
        }
    )
}
