/*
 * Provides the home screen's stage-list tab. It is tied to the StageList bottom destination and
 * draws StageScreen with editing turned off. The view model, the selected festival day and the
 * action callback are passed through unchanged.
 */
package ui.screens.stages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import data.account.model.Stage
import org.jetbrains.compose.resources.ExperimentalResourceApi
import ui.elements.FullScreenMessage
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.home.FestivalAction
import ui.screens.home.HomeTab
import ui.screens.home.HomeViewModel
import unnamed.BottomNavigationScreens

@ExperimentalResourceApi
object StageTab : HomeTab() {

    override val bottomScreen: BottomNavigationScreens = BottomNavigationScreens.StageList

    @Composable
    override fun BoxScope.Content(
        viewModel: HomeViewModel,
        festivalDay: FestivalDay,
        festivalAction: (FestivalAction) -> Unit
    ) {
        // The empty-stage message reads dayNameList at selectedDayIndex when that lambda runs, so
        // the index must then be within the list's bounds.
        StageScreen(
            homeViewModel = viewModel,
            festivalDay = festivalDay,
            editMode = EditMode.NotEditing,
            // Shown for a stage that has nobody playing on the selected day
            items = { stage: Stage ->
                FullScreenMessage(
                    message = "No One's Playing\nOn ${festivalDay.dayNameList[festivalDay.selectedDayIndex]}"
                )
            },
            festivalAction = festivalAction
        )
    }
}
