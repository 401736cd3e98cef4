package ui.screens.draftSchedule

import data.artist.model.Artist
import models.DisplayPerformance
import ui.screens.FestivalDay

/**
 * The draft schedule screen's state: loading, one of the publishing views, the editor, the
 * explorer (browsing the draft), a profile preview or the validation of an import.
 */
sealed class EditorViewUiState {
    data object InitialLoading : EditorViewUiState()
    data object DirectToDraftLineupPublishing : EditorViewUiState()
    data object DirectToPublishLoading : EditorViewUiState()
    data object ErrorLoadingData : EditorViewUiState()

    data class DraftLineup(
        val editorActionState: EditorActionState = EditorActionState.Idle,
    ) : EditorViewUiState()

    /**
     * isPublishingEnabled: the event is paid for; isPublishingDisabled: conflicts block publishing;
     * artistVersion, yearDataVersion: the versions a publish of these changes writes.
     */
    data class Changes(
        val editorActionState: EditorActionState,
        val changes: List<DisplayPerformance>,
        val conflicts: List<DisplayPerformance>,
        val isPublishingEnabled: Boolean,
        val isPublishingDisabled: Boolean,
        val isYearDataChanged: Boolean,
        val artistVersion: Long,
        val yearDataVersion: Long,
    ) : EditorViewUiState()

    data class Editing(
        val displayPerformance: DisplayPerformance?,
        val addPerformanceType: AddPerformanceType,
        val editorActionState: EditorActionState,
        val returnBackToExplorerEditingWith: Boolean,
        val editingFrom: EditingFrom?,
        val conflicts: List<DisplayPerformance>,
        val festivalDay: FestivalDay,
    ) : EditorViewUiState()

    data class Explorer(
        val draftPerformanceBeingEdited: DisplayPerformance?,
        val actionState: ExplorerActionStates = ExplorerActionStates.Idle,
    ) : EditorViewUiState()

    data class Preview(
        val displayPerformance: DisplayPerformance,
        val returnTo: Editing? = null,
    ) : EditorViewUiState()

    data class ValidateImport(
        val actionState: ValidatingImportActionState,
        val artistListToImport: List<Artist>,
        val hardErrorList: List<DisplayPerformance>,
        val warningList: List<DisplayPerformance>,
        val validatedList: List<DisplayPerformance>,
        val isShowEmptyImportDialog: Boolean,
        val isContentAlteredWhileImporting: Boolean,
    ) : EditorViewUiState()

    /**
     * The day with each performance's clashes (same stage, overlapping times) filled in.
     */
    fun getFestivalDayWithConflicts(festivalDay: FestivalDay): FestivalDay {
        val all = festivalDay.allPerformancesForConflictChecks
        return festivalDay.copy(
            performanceList = festivalDay.performanceList.map { it.copy(conflicts = findConflicts(it, all)) },
            allPerformancesForConflictChecks = all.map { it.copy(conflicts = findConflicts(it, all)) },
        )
    }

    fun processingState(): EditorActionState = when (this) {
        is DraftLineup -> editorActionState
        is Changes -> editorActionState
        is Editing -> editorActionState
        is Explorer -> if (actionState is ExplorerActionStates.Processing) EditorActionState.Processing else EditorActionState.Idle
        is ValidateImport -> if (actionState is ValidatingImportActionState.Processing) EditorActionState.Processing else EditorActionState.Idle
        else -> EditorActionState.Idle
    }
}

/**
 * Other performances on the same stage whose times overlap this one; deleted ones never clash.
 */
fun findConflicts(performance: DisplayPerformance, all: List<DisplayPerformance>): List<DisplayPerformance> {
    if (performance.isDeleted || performance.stageKey.isEmpty()) return emptyList()
    return all.filter {
        it.performanceId != performance.performanceId && !it.isDeleted &&
            it.stageKey == performance.stageKey &&
            it.startTime < performance.endTime && performance.startTime < it.endTime
    }
}
