package ui.screens.initialLoading

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.stringResource
import ui.elements.FullScreenErrorMessage
import ui.screens.FestivalDay
import ui.screens.home.FestivalUiState
import ui.screens.home.HomeViewModel

/**
 * Shows [content] for a loaded festival day; while loading the dancing logo, and for an error a message whose button
 * asks the view model to load again.
 */
@Composable
fun LoadFestivalUiState(
    viewModel: HomeViewModel,
    festivalUiState: FestivalUiState,
    content: @Composable (FestivalDay) -> Unit,
) {
    when (festivalUiState) {
        is FestivalUiState.Loaded -> content(festivalUiState.festivalDay)
        FestivalUiState.None, FestivalUiState.Loading, FestivalUiState.ChangingData ->
            AnimatedShambaLoading(false, "Loading Schedule")

        is FestivalUiState.EventNotFoundError -> FullScreenErrorMessage(
            message = "This event could not be found (${festivalUiState.code})",
            buttonMessage = "Try Again",
            buttonClick = { viewModel.tryLoadAgain() }
        )

        is FestivalUiState.Error -> FullScreenErrorMessage(
            message = festivalUiState.message?.let { stringResource(it) } ?: "The schedule could not be loaded",
            buttonMessage = "Try Again",
            buttonClick = { viewModel.tryLoadAgain() }
        )
    }
}
