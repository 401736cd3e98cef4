/*
 * A closed set of user actions on the home schedule, so a when over it can be exhaustive. Most
 * carry the DisplayPerformance they act on; one uses only an id, one an add type, and one carries
 * no data.
 */
package ui.screens.home

import models.DisplayPerformance
import ui.screens.draftSchedule.AddPerformanceType

sealed class FestivalAction {
    data class ToggleFavorite(val displayPerformance: DisplayPerformance) : FestivalAction()
    data class ToggleFavoriteById(val performanceId: String) : FestivalAction()
    data class ToggleSeen(val displayPerformance: DisplayPerformance) : FestivalAction()
    data class ShowJumpSnackbar(val displayPerformance: DisplayPerformance) : FestivalAction()
    data object SearchPerformanceCompleted : FestivalAction()
    data class AddEditPerformance(val addType: AddPerformanceType) : FestivalAction()
    data class RowLongClicked(val displayPerformance: DisplayPerformance) : FestivalAction()
}
