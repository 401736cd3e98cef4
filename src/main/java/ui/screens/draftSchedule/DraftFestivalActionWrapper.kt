/*
 * Builds the action handler for the draft schedule editor, routing each FestivalAction to
 * DraftViewModel or HomeViewModel. The uiState decides how a jump request is handled: Editing
 * switches to a different performance, while Explorer switches only under narrow conditions. Long
 * clicks and seen toggles are ignored, as are some add variants.
 */
package ui.screens.draftSchedule

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import common.isMultiPaneUi
import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel

/**
 * The handler is remembered per festivalDay, uiState and constraints, so a change in any of them
 * rebuilds it and no stale state is captured.
 */
@Composable
fun DraftFestivalActionWrapper(
    uiState: EditorViewUiState,
    constraints: BoxWithConstraintsScope,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    festivalDay: FestivalDay
): (FestivalAction) -> Unit = remember(festivalDay, uiState, constraints) {
    { action ->
        when (action) {
            is FestivalAction.AddEditPerformance -> {
                // Only Edit and New reach the view model; the drag, click-created and add-next
                // variants do nothing here.
                when (action.addType) {
                    is AddPerformanceType.Edit -> draftViewModel.editArtist(festivalDay, action.addType.displayPerformance)
                    is AddPerformanceType.New -> draftViewModel.addNewArtist(festivalDay, action.addType)
                    is AddPerformanceType.EditWithDragChanges -> Unit
                    is AddPerformanceType.NewFromClick -> Unit
                    is AddPerformanceType.AddNext -> Unit
                }
            }

            is FestivalAction.ShowJumpSnackbar -> {
                if (uiState is EditorViewUiState.Editing) {
                    // Skips re-opening the performance already being edited, so repeated jumps to
                    // it do no work.
                    if (action.displayPerformance.performanceId != uiState.displayPerformance?.performanceId) {
                        draftViewModel.editArtist(festivalDay, action.displayPerformance)
                    }
                } else if (uiState is EditorViewUiState.Explorer) {
                    // Example: while editing "PID-7", a jump to "PID-9" meets none of the three
                    // conditions and does nothing. While editing an id without that prefix, the
                    // jump goes through.
                    if (uiState.draftPerformanceBeingEdited == null
                        || uiState.draftPerformanceBeingEdited.performanceId == action.displayPerformance.performanceId
                        || !uiState.draftPerformanceBeingEdited.performanceId.startsWith("PID-")) {
                        // With an edit in progress, the drag variant is called with true;
                        // otherwise a plain edit starts.
                        if (uiState.draftPerformanceBeingEdited != null) {
                            // an existing explore mode edit, and user may be trying to switch to a different performance
                            // call edit but this time with isDragChange so the pen is properly moved to matching row
                            draftViewModel.editDraggedArtistFromExplorer(uiState, festivalDay, action.displayPerformance, true)
                        } else {
                            draftViewModel.editArtist(festivalDay, action.displayPerformance)
                        }
                    }
                }
            }

            is FestivalAction.ToggleFavorite -> {
                // In the draft editor a favourite toggle opens the performance for editing rather
                // than toggling anything.
                draftViewModel.editArtist(festivalDay, action.displayPerformance)
            }

            is FestivalAction.ToggleFavoriteById -> {
                // A toggle by id enters explorer editing mode for that performance id.
                draftViewModel.enterExplorerEditingModeForId(festivalDay, action.performanceId)
            }

            is FestivalAction.RowLongClicked -> Unit

            is FestivalAction.SearchPerformanceCompleted -> {
                // On a single-pane layout the search seek is cleared once the result is reached; a
                // multi-pane layout keeps it.
                if (!constraints.isMultiPaneUi()) {
                    homeViewModel.clearSearchSeeking()
                }
            }

            is FestivalAction.ToggleSeen -> Unit
        }
    }
}
