/*
 * Gives home tabs a shared frame: it reads the festival state from a navigator-scoped
 * HomeViewModel and turns each FestivalAction from a subclass into a view-model call or a
 * snackbar. Content() first gets the navigator, the optional scaffold state and a coroutine scope.
 * It then collects the UI state and draws a padded box once LoadFestivalUiState provides a
 * FestivalDay. Subclasses draw only the inner content and send user actions through the callback
 * they receive.
 */
package ui.screens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import kotlinx.coroutines.launch
import ui.screens.FestivalDay
import ui.screens.MyTab
import ui.screens.initialLoading.LoadFestivalUiState

abstract class HomeTab : MyTab {

    /**
     * The subclass draws inside the padded Box and sends every user interaction back through
     * festivalAction.
     */
    @Composable
    abstract fun BoxScope.Content(viewModel: HomeViewModel, festivalDay: FestivalDay, festivalAction: (FestivalAction) -> Unit)

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow

        val modalNavigator = LocalNavigator.currentOrThrow.parent

        // This value may be null, which is why each snackbar call is null-safe; with no scaffold
        // state, snackbars are simply not shown.
        val scaffoldState = LocalScaffoldState.current

        val coroutineScope = rememberCoroutineScope()

        // The model is scoped to the navigator, so tabs under the same navigator share one
        // HomeViewModel.
        val viewModel = navigator.getNavigatorScreenModel<HomeViewModel>()



        // Collection pauses while the lifecycle is below STARTED, so UI state is not updated in
        // the background.
        val uiState: FestivalUiState by viewModel.festivalUiState.collectAsStateWithLifecycle()

        LoadFestivalUiState(viewModel = viewModel, festivalUiState = uiState) { festivalDay ->
            Box(
                modifier = Modifier.padding(LocalContentPadding.current.value),
                contentAlignment = Alignment.TopStart
            ) {
                // The remember keys keep one lambda across recompositions and rebuild it only when
                // the scaffold, view model, scope or day changes, so it never acts on stale
                // objects.
                val onAction: (FestivalAction) -> Unit =
                    remember(scaffoldState, viewModel, coroutineScope, festivalDay) {
                        { festivalAction ->
                            scaffoldState?.snackbarHostState?.currentSnackbarData?.dismiss()
                            // The snackbar dismissal above runs for every action, including the
                            // empty AddEditPerformance and RowLongClicked branches.
                            when (festivalAction) {
                                is FestivalAction.ToggleFavorite ->
                                    viewModel.toggleFavoriteState(festivalAction.displayPerformance)

                                is FestivalAction.ToggleFavoriteById ->
                                    viewModel.toggleFavoriteState(festivalAction.performanceId)

                                is FestivalAction.AddEditPerformance -> {}

                                is FestivalAction.RowLongClicked -> {}

                                is FestivalAction.ToggleSeen ->
                                    viewModel.favoriteLongClicked(festivalAction.displayPerformance)

                                is FestivalAction.SearchPerformanceCompleted ->
                                    viewModel.clearSearchSeeking()

                                is FestivalAction.ShowJumpSnackbar -> {
                                    actionedColor.setColor(festivalAction.displayPerformance)
                                    // Fall back to a snackbar when no profile could be shown
                                    if (!viewModel.showProfile(festivalAction.displayPerformance)) {
                                        // showSnackbar suspends until the snackbar is dismissed or
                                        // times out, so it runs in the remembered scope instead of
                                        // blocking the callback.
                                        coroutineScope.launch {
                                            // The message joins the day with the start and end
                                            // strings; for example, Friday, 20:00 and 21:00 give
                                            // "Friday 20:00 - 21:00".
                                            scaffoldState?.snackbarHostState?.showSnackbar(
                                                message = festivalAction.displayPerformance.let {
                                                    "${it.dayOfWeek} ${it.startTimeString} - ${it.endTimeString}"
                                                },
                                                actionLabel = "hide",
                                                duration = SnackbarDuration.Long
                                            )
                                        }
                                    }
                                }
                            }


                        }
                    }

                // Called in the BoxScope so subclasses can align their children within the
                // padded box.
                Content(viewModel = viewModel, festivalDay = festivalDay, festivalAction = onAction)

            }

        }


    }


}
