package ui.screens.draftSchedule.grid

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.randomUUID
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.grid.GridScreen
import ui.screens.grid.GridViewModel
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel

/**
 * The grid beside the left pane of the multi-pane draft editor. While a performance is edited
 * (in the editor or by a drag in the explorer) its unsaved place is drawn in the grid, and only it
 * can be dragged; long-pressing an empty spot starts a new performance while nothing is edited.
 */
@Composable
fun MultiPaneDraftGridScreen(
    guideState: EditorViewUiState,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    gridViewModel: GridViewModel,
    festivalDay: FestivalDay,
    action: (FestivalAction) -> Unit,
) {
    val editChanges by draftViewModel.editedChanges.collectAsStateWithLifecycle()
    val editChangesUiState = editChanges.takeIf {
        it.isEditing() && (guideState is EditorViewUiState.Explorer || guideState is EditorViewUiState.Editing)
    }
    // One temporary id per editor state, so a new performance keeps its id while it is edited.
    val immutableCopyId = remember(guideState) { randomUUID() }

    val matchingPerformance = when (guideState) {
        is EditorViewUiState.Explorer -> guideState.draftPerformanceBeingEdited
        is EditorViewUiState.Editing -> guideState.displayPerformance
        else -> null
    }?.let { current -> festivalDay.allPerformancesForConflictChecks.find { it.performanceId == current.performanceId } }

    val editedPerformance = editChangesUiState?.toTempDisplayPerformanceForGridOnly(
        festivalDay = festivalDay,
        matchingPerformance = matchingPerformance,
        tempUUID = immutableCopyId
    )?.copy(conflicts = editChangesUiState.conflicts.filter { it.performanceId != matchingPerformance?.performanceId })

    // The edited copy takes the place of its original (same index), or is added when it is new.
    val performanceList = if (editedPerformance != null) {
        val list = festivalDay.performanceList.toMutableList()
        val index = list.indexOfFirst { it.performanceId == editedPerformance.performanceId }
        if (index == -1) list.add(editedPerformance) else list[index] = editedPerformance
        list
    } else {
        festivalDay.performanceList
    }

    val editMode = when (guideState) {
        is EditorViewUiState.Editing -> when (val addPerformanceType = guideState.addPerformanceType) {
            is AddPerformanceType.Edit -> EditMode.Editing(addPerformanceType.displayPerformance)
            is AddPerformanceType.EditWithDragChanges -> EditMode.Editing(addPerformanceType.matchingPerformance)
            is AddPerformanceType.AddNext,
            is AddPerformanceType.New,
            is AddPerformanceType.NewFromClick -> EditMode.Editing(null)
        }
        is EditorViewUiState.DraftLineup,
        is EditorViewUiState.Changes,
        is EditorViewUiState.Explorer,
        is EditorViewUiState.Preview,
        is EditorViewUiState.ErrorLoadingData -> EditMode.EditorExplorer
        is EditorViewUiState.ValidateImport,
        is EditorViewUiState.DirectToPublishLoading,
        is EditorViewUiState.DirectToDraftLineupPublishing,
        is EditorViewUiState.InitialLoading -> EditMode.NotEditing
    }

    val onDraggedForDraftEditing: (Pair<DraggedChanges, DragUpdateType>) -> Unit = remember(draftViewModel) {
        { draftViewModel.updateDraggedPerformance(true, it.first, it.second) }
    }
    val onLongPressToCreatePerformance: (CreatePerformanceFromClick) -> Unit = remember(draftViewModel, editChangesUiState) {
        {
            if (editChangesUiState == null) {
                draftViewModel.createPerformanceFromClick(true, it)
            }
        }
    }

    GridScreen(
        isMultiPane = true,
        editMode = editMode,
        viewModel = homeViewModel,
        gridViewModel = gridViewModel,
        festivalDay = festivalDay.copy(performanceList = performanceList),
        festivalAction = action,
        onDraggedForDraftEditing = onDraggedForDraftEditing,
        onCreatePerformanceFromLongClick = onLongPressToCreatePerformance,
        isOnlyDragPerformanceId = editChangesUiState?.performanceId,
        onGridOrientationChanged = remember(draftViewModel) { { draftViewModel.updateGridOrientation(it) } }
    )
}
