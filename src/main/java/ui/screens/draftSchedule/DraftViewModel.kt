/*
 * Drives the draft schedule editor as one state machine. uiState, backed by _editorViewUiState,
 * says which view is on screen and which dialog, progress or error it shows, while _editedChanges
 * holds the form values that the editor and the grid share. Most user actions copy the current
 * state with a new action state. Writes go through saveToDraft, saveImport or publish in
 * screenModelScope and fall back to the same state with an Error on failure. currentPerformances
 * must first be fed by loadCurrentPerformances, since lists, conflicts, exports and reviews are
 * built from it. Versions are read fresh before each write, and knownLiveVersion lets the live
 * listener tell this editor's publishes from other people's.
 */
package ui.screens.draftSchedule

import androidx.compose.foundation.gestures.Orientation
import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.russhwolf.settings.Settings
import common.TimeFormat
import common.randomUUID
import data.account.AccountRepositoryApi
import data.account.DataRetrievalException
import data.account.ResultOf
import data.account.model.Account
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistRepositoryApi
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.Performance
import data.importexport.isEndTimeFrameInvalid
import data.importexport.isStartTimeFrameInvalid
import data.publishedevents.PublishedEventRepositoryApi
import data.publishedevents.models.PublishedEvent
import di.ContentSource
import di.MultiLogger
import di.browseUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import models.DisplayPerformance
import ui.screens.FestivalDay
import ui.screens.draftSchedule.editing.EditArtistSubViewModel
import ui.screens.draftSchedule.editing.ExitEditingType
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.grid.CreatePerformanceFromClick
import ui.screens.draftSchedule.grid.DragUpdateType
import ui.screens.draftSchedule.grid.DraggedChanges
import ui.screens.draftSchedule.importexport.PerformanceCsvRow
import ui.screens.draftSchedule.publishing.payment.PaymentReviewData
import ui.screens.draftSchedule.publishing.payment.PaymentSubViewModel

/**
 * The draft schedule editor: browsing the draft, editing and saving performances to the draft,
 * importing and exporting it as CSV, and reviewing and publishing the changes to the live
 * schedule. Publishing is refused while the event is unpaid.
 */
class DraftViewModel(
    private val settings: Settings,
    private val directToPublishingType: DirectToPublishingType,
    private val account: Account,
    private val yearData: YearData,
    private val artistRepositoryApi: ArtistRepositoryApi,
    private val multiLogger: MultiLogger,
    private val accountRepositoryApi: AccountRepositoryApi,
    private val publishedEventRepositoryApi: PublishedEventRepositoryApi,
    private val paymentSubViewModel: PaymentSubViewModel,
    private val imageUploadSubViewModel: EditArtistSubViewModel,
) : ScreenModel {

    /**
     * Stays in InitialLoading until the first loadCurrentPerformances call chooses the first view
     * from directToPublishingType.
     */
    private val _editorViewUiState = MutableStateFlow<EditorViewUiState>(EditorViewUiState.InitialLoading)
    val editorViewUiState: StateFlow<EditorViewUiState> = _editorViewUiState.asStateFlow()

    /**
     * Shared by the editor form and grid dragging. A default, inactive instance means nothing is
     * being edited.
     */
    private val _editedChanges = MutableStateFlow(DraftEditedChanges())
    val editedChanges: StateFlow<DraftEditedChanges> = _editedChanges.asStateFlow()

    /**
     * Raised when the live schedule moves past the version this editor knows.
     * confirmPublishedChangesExit lowers it and raises the exit flag.
     */
    private val _exitDialogFlow = MutableStateFlow(false)
    val exitDialogFlow: StateFlow<Boolean> = _exitDialogFlow.asStateFlow()

    /**
     * This class only ever sets the flag to true. It is raised after a publish or review exit when
     * the screen was opened for publishing, or after the outdated-draft dialog.
     */
    private val _exitFlow = MutableStateFlow(false)
    val exitFlow: StateFlow<Boolean> = _exitFlow.asStateFlow()

    /**
     * The draft's performances as last passed in. Every list, conflict check, export, save
     * fallback and change review reads this copy, so it must be loaded before those run.
     */
    private var currentPerformances: List<DisplayPerformance> = emptyList()
    /**
     * Makes listenForLiveUpdates start the payment and live listeners only once per view model.
     */
    private var isListening = false
    /**
     * The highest live schedule version this editor has seen or is about to write. It stays null
     * until the listener, loadChanges or publish sets it.
     */
    private var knownLiveVersion: Long? = null
    /**
     * Set once the user confirms the first publish of an event, so the confirmation is not asked
     * again in this view model.
     */
    private var isFirstPublishConfirmed = false
    private var gridOrientation: Orientation = Orientation.Vertical
    /**
     * The unfiltered list behind the place-existing dialog. Keeping it lets a shortened search
     * term widen the results again.
     */
    private var findNextBaseList: List<DisplayPerformance> = emptyList()

    /**
     * Each assignment replaces the flow's value. Being a StateFlow, an equal value is not emitted
     * again.
     */
    private var uiState: EditorViewUiState
        get() = _editorViewUiState.value
        set(value) {
            _editorViewUiState.value = value
        }

    fun confirmPublishedChangesExit() {
        _exitDialogFlow.value = false
        _exitFlow.value = true
    }

    /**
     * Once per view model: follows the event's payment status, and the live schedule, so a publish
     * made elsewhere (another organiser) asks the user to leave the now outdated draft.
     */
    fun listenForLiveUpdates(account: Account, festivalDay: FestivalDay) {
        // This is updated on every call, including repeats, so later grid clicks and drags use the
        // newest festival day.
        lastFestivalDay = festivalDay
        if (isListening) return
        isListening = true
        paymentSubViewModel.listenForPaymentStatus(screenModelScope)
        screenModelScope.launch {
            try {
                // Failure results from the flow are ignored, and only Success values go through
                // the version check.
                artistRepositoryApi.listenForRemoteEventUpdates(account.accountId, festivalDay.yearData, ContentSource.Live)
                    .collect { result ->
                        if (result is ResultOf.Success) {
                            val version = result.result.artistVersion
                            val known = knownLiveVersion
                            // Example: with known version 7, updates of 6 or 7 keep it at 7. An
                            // update of 8 opens the exit dialog and leaves knownLiveVersion at 7,
                            // so every later higher update prompts again. The very first value
                            // seen is only recorded.
                            if (known == null || version <= known) {
                                knownLiveVersion = maxOf(version, known ?: version)
                            } else {
                                _exitDialogFlow.value = true
                            }
                        }
                    }
            } catch (e: Exception) {
                // Cancellation is rethrown so the listener stops with the screen model. Any other
                // error is logged and ends the listener.
                if (e is CancellationException) throw e
                multiLogger.e("listenForLiveUpdates: error", e)
            }
        }
    }

    /**
     * Takes every performance of the draft; the first call leaves the loading state for the view
     * the draft was opened for.
     */
    fun loadCurrentPerformances(performances: List<DisplayPerformance>) {
        // The same list does nothing once past loading. During InitialLoading the same list, even
        // an empty one, still runs, so the first view is always chosen.
        if (performances == currentPerformances && uiState !is EditorViewUiState.InitialLoading) return
        // A change only counts after a non-empty list has been seen, so the first load never
        // refreshes the review or flags an import as altered.
        val isChanged = currentPerformances.isNotEmpty() && performances != currentPerformances
        currentPerformances = performances
        when (val state = uiState) {
            is EditorViewUiState.InitialLoading -> when (directToPublishingType) {
                is DirectToPublishingType.NotPublishing -> uiState = EditorViewUiState.Explorer(null)
                is DirectToPublishingType.LivePublishing -> {
                    // Opening straight into live publishing skips the explorer and loads the
                    // change review in the background.
                    uiState = EditorViewUiState.DirectToPublishLoading
                    loadChanges(EditorActionState.Idle)
                }
                is DirectToPublishingType.DraftLineupPublishing -> uiState = EditorViewUiState.DraftLineup()
            }
            is EditorViewUiState.Changes -> if (isChanged) loadChanges(state.editorActionState)
            is EditorViewUiState.ValidateImport -> if (isChanged) uiState = state.copy(isContentAlteredWhileImporting = true)
            else -> Unit
        }
    }

    /**
     * Drops an error or dialog back to Idle for the views that carry an action state. Any other
     * state is written back unchanged.
     */
    fun clearErrorState(editorViewUiState: EditorViewUiState) {
        uiState = when (editorViewUiState) {
            is EditorViewUiState.Changes -> editorViewUiState.copy(editorActionState = EditorActionState.Idle)
            is EditorViewUiState.DraftLineup -> editorViewUiState.copy(editorActionState = EditorActionState.Idle)
            is EditorViewUiState.Editing -> editorViewUiState.copy(editorActionState = EditorActionState.Idle)
            is EditorViewUiState.Explorer -> editorViewUiState.copy(actionState = ExplorerActionStates.Idle)
            else -> editorViewUiState
        }
    }

    fun exitProfile(preview: EditorViewUiState.Preview) {
        // Without a returnTo, the profile falls back to the explorer with nothing selected.
        uiState = preview.returnTo ?: EditorViewUiState.Explorer(null)
    }

    /**
     * In the editor, Escape asks before unsaved edits are dropped. In the explorer it only clears
     * a drag in progress. In the review it is ignored while a publish or invoice is processing.
     */
    fun onEscape(editorViewUiState: EditorViewUiState) {
        when (editorViewUiState) {
            is EditorViewUiState.Editing -> exitEditing(ExitEditingType.Editing(isDiscardChanges = false))
            is EditorViewUiState.Explorer -> if (editorViewUiState.draftPerformanceBeingEdited != null || _editedChanges.value.isEditing()) {
                discardSinglePaneExplorerDrag(editorViewUiState)
            }
            is EditorViewUiState.Preview -> exitProfile(editorViewUiState)
            is EditorViewUiState.Changes -> if (editorViewUiState.editorActionState !is EditorActionState.Processing) exitChanges()
            is EditorViewUiState.ValidateImport -> exitImport(editorViewUiState)
            else -> Unit
        }
    }

    // ---- editing ----

    fun editArtist(festivalDay: FestivalDay, displayPerformance: DisplayPerformance) {
        // Filling the form this way also records festivalDay as lastFestivalDay, inside
        // changesFrom.
        _editedChanges.value = changesFrom(displayPerformance, festivalDay)
        // Conflicts come from festivalDay.allPerformancesForConflictChecks and are computed once,
        // when the editor opens.
        uiState = EditorViewUiState.Editing(
            displayPerformance = displayPerformance,
            addPerformanceType = AddPerformanceType.Edit(displayPerformance),
            editorActionState = EditorActionState.Idle,
            returnBackToExplorerEditingWith = false,
            editingFrom = editingFromNow(),
            conflicts = findConflicts(displayPerformance, festivalDay.allPerformancesForConflictChecks),
            festivalDay = festivalDay,
        )
    }

    fun addNewArtist(festivalDay: FestivalDay, addPerformanceType: AddPerformanceType.New) {
        // Day -1, used when every day is selected, becomes day 0. The new set starts at that day's
        // start time and, through newChanges, lasts one hour.
        val day = festivalDay.selectedDayIndex.coerceAtLeast(0)
        // A missing day start gives 00:00, and startTime() then stays null because the index is
        // outside the same dateList.
        val dayStart = festivalDay.yearData.dateList.getOrNull(day)
        _editedChanges.value = newChanges(
            festivalDay, addPerformanceType.stage?.key ?: "", day, dayStart?.hour ?: 0, dayStart?.minute ?: 0
        )
        uiState = newEditing(festivalDay, addPerformanceType, editingFromNow(), emptyList())
    }

    fun addNextArtist(
        festivalDay: FestivalDay,
        addPerformanceType: AddPerformanceType.AddNext,
        originalPerformance: EditingFrom?,
        foundConflicts: List<DisplayPerformance>,
    ) {
        // The slot comes from the caller. Conflicts and the editor's origin are carried over
        // rather than recomputed.
        _editedChanges.value = newChanges(
            festivalDay, addPerformanceType.stageKey, addPerformanceType.startDay,
            addPerformanceType.startHour, addPerformanceType.startMinute
        )
        uiState = newEditing(festivalDay, addPerformanceType, originalPerformance, foundConflicts)
    }

    fun editDraggedArtistFromExplorer(
        explorer: EditorViewUiState.Explorer,
        festivalDay: FestivalDay,
        displayPerformance: DisplayPerformance,
        isDragChange: Boolean,
    ) {
        // The form is rebuilt only when a different performance arrives, so edits already made to
        // the same one survive the hand-off from the drag.
        if (_editedChanges.value.performanceId != displayPerformance.performanceId) {
            _editedChanges.value = changesFrom(displayPerformance, festivalDay)
        }
        // A drag change opens the full editor on the performance. Otherwise the explorer only
        // marks it as the one being edited.
        uiState = if (isDragChange) {
            EditorViewUiState.Editing(
                displayPerformance = displayPerformance,
                addPerformanceType = AddPerformanceType.EditWithDragChanges(displayPerformance),
                editorActionState = EditorActionState.Idle,
                returnBackToExplorerEditingWith = true,
                editingFrom = EditingFrom.Explorer,
                conflicts = findConflicts(displayPerformance, festivalDay.allPerformancesForConflictChecks),
                festivalDay = festivalDay,
            )
        } else {
            explorer.copy(draftPerformanceBeingEdited = displayPerformance)
        }
    }

    /**
     * Drag editing in the explorer for the performance; unsaved edits in the editor are asked about first.
     */
    fun enterExplorerEditingModeForId(festivalDay: FestivalDay, performanceId: String) {
        // An unknown id does nothing.
        val performance = festivalDay.allPerformancesForConflictChecks.find { it.performanceId == performanceId } ?: return
        val editing = uiState as? EditorViewUiState.Editing
        // With unsaved edits the editor stays open and shows the discard dialog. openDrag or
        // saveThenOpenDrag continue from there.
        if (editing != null && hasUnsavedEdits(editing)) {
            uiState = editing.copy(editorActionState = EditorActionState.ShowDragDropDiscardDialog(performance))
            return
        }
        _editedChanges.value = changesFrom(performance, festivalDay)
        uiState = EditorViewUiState.Explorer(performance)
    }

    /** The unsaved edits are dropped and the performance chosen for dragging is opened in the explorer. */
    fun openDrag(editingUiState: EditorViewUiState.Editing, action: EditorActionState.ShowDragDropDiscardDialog) {
        // The form now holds the dragged performance's saved values, and the earlier edits are
        // gone.
        _editedChanges.value = changesFrom(action.displayPerformance, editingUiState.festivalDay)
        uiState = EditorViewUiState.Explorer(action.displayPerformance)
    }

    fun saveThenOpenDrag(editingUiState: EditorViewUiState.Editing, action: EditorActionState.ShowDragDropDiscardDialog) {
        // The editor's current form is saved first, then the switch happens exactly as in
        // openDrag. A failure keeps the editor open with the error.
        uiState = editingUiState.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            when (val result = saveToDraft(editingUiState.festivalDay, _editedChanges.value, isDeleted = false)) {
                is ResultOf.Failure -> uiState = editingUiState.copy(
                    editorActionState = EditorActionState.Error(result.exception.message ?: "Error saving changes")
                )
                is ResultOf.Success -> openDrag(editingUiState, action)
            }
        }
    }

    /**
     * Saves the edit to the draft; with addType the editor then opens on the next slot.
     */
    fun addArtist(
        festivalDay: FestivalDay,
        editingUiState: EditorViewUiState.Editing,
        editedChanges: DraftEditedChanges,
        originalDisplayPerformance: DisplayPerformance?,
        addType: AddPerformanceType.AddNext? = null,
    ) {
        // Unsaveable content returns without any state change, so the press is silently ignored.
        if (!editedChanges.isContentSaveable(originalDisplayPerformance, festivalDay)) return
        uiState = editingUiState.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            when (val result = saveToDraft(festivalDay, editedChanges, isDeleted = false)) {
                is ResultOf.Failure -> uiState = editingUiState.copy(
                    editorActionState = EditorActionState.Error(result.exception.message ?: "Error saving changes")
                )
                is ResultOf.Success -> if (addType != null) {
                    // After success, the next slot opens carrying over the editor's origin and
                    // conflicts.
                    addNextArtist(festivalDay, addType, editingUiState.editingFrom, editingUiState.conflicts)
                } else {
                    leaveEditing(editingUiState)
                }
            }
        }
    }

    fun restoreArtist(
        festivalDay: FestivalDay,
        editingUiState: EditorViewUiState.Editing,
        originalDisplayPerformance: DisplayPerformance,
    ) {
        uiState = editingUiState.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            // The original values are saved with isDeleted false, which undoes a delete recorded
            // in the draft.
            when (val result = saveToDraft(festivalDay, changesFrom(originalDisplayPerformance, festivalDay), isDeleted = false)) {
                is ResultOf.Failure -> uiState = editingUiState.copy(
                    editorActionState = EditorActionState.Error(result.exception.message ?: "Error restoring")
                )
                is ResultOf.Success -> leaveEditing(editingUiState)
            }
        }
    }

    fun promptDeleteArtist(uiState: EditorViewUiState.Editing, displayPerformance: DisplayPerformance) {
        // The parameter shadows the property, so the write needs this.uiState.
        this.uiState = uiState.copy(editorActionState = EditorActionState.ShowDeleteDialog(displayPerformance))
    }

    fun cancelDelete(uiState: EditorViewUiState.Editing) {
        this.uiState = uiState.copy(editorActionState = EditorActionState.Idle)
    }

    /**
     * Marks the performance deleted in the draft; it stays listed until the change is published.
     */
    fun deleteArtist(festivalDay: FestivalDay, uiState: EditorViewUiState.Editing, displayPerformance: DisplayPerformance) {
        // The performance's own values are saved with isDeleted true. saveToDraft keeps it in the
        // artist's performance list with that flag set.
        this.uiState = uiState.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            when (val result = saveToDraft(festivalDay, changesFrom(displayPerformance, festivalDay), isDeleted = true)) {
                is ResultOf.Failure -> this@DraftViewModel.uiState = uiState.copy(
                    editorActionState = EditorActionState.Error(result.exception.message ?: "Error deleting")
                )
                is ResultOf.Success -> exitEditing(ExitEditingType.Delete)
            }
        }
    }

    /**
     * Leaves the editor; unsaved edits are kept until the user agrees to discard them.
     */
    fun exitEditing(type: ExitEditingType) {
        // Outside the editor only the form is cleared.
        val editing = uiState as? EditorViewUiState.Editing
        if (editing == null) {
            _editedChanges.value = DraftEditedChanges()
            return
        }
        // isDiscardChanges skips the check. Otherwise, unsaved edits stop here and show the
        // discard dialog.
        if (!type.isDiscardChanges && hasUnsavedEdits(editing)) {
            uiState = editing.copy(editorActionState = EditorActionState.ShowDiscardDialog)
            return
        }
        leaveEditing(editing)
    }

    fun cancelExitEditing(uiState: EditorViewUiState.Editing) {
        this.uiState = uiState.copy(editorActionState = EditorActionState.Idle)
    }

    /**
     * The editor's fields changed; conflicts are looked up again for the edited place.
     */
    fun updateEditedChanges(festivalDay: FestivalDay, changes: DraftEditedChanges) {
        // Conflicts need a start, an end and a stage, and any missing one clears them.
        val start = changes.startTime()
        val end = changes.endTime()
        val conflicts = if (start != null && end != null && changes.stageKey.isNotEmpty()) {
            // The overlap test is half-open: a set ending at 22:00 and one starting at 22:00 on
            // the same stage do not conflict. The edited performance itself and deleted ones are
            // excluded.
            currentPerformances.filter {
                it.performanceId != changes.performanceId && !it.isDeleted && it.stageKey == changes.stageKey &&
                    it.startTime < end && start < it.endTime
            }
        } else emptyList()
        _editedChanges.value = changes.copy(conflicts = conflicts)
    }

    fun imageUpdated(imageType: ImageType) {
        // Only the image changes; the other values and conflicts stay as they were.
        _editedChanges.value = _editedChanges.value.copy(imageType = imageType)
    }

    fun previewProfile(editorUiState: EditorViewUiState.Editing, displayPerformance: DisplayPerformance) {
        // returnTo lets exitProfile put the editor back exactly as it was, including its form.
        uiState = EditorViewUiState.Preview(displayPerformance, returnTo = editorUiState)
    }

    /**
     * Lists the performances not placed on a stage yet, to pick the next one for this slot.
     */
    fun findNextArtistToPlace(editingUiState: EditorViewUiState.Editing, prePopulate: Boolean) {
        // Performances without a stage are the ones not yet placed. Deleted ones are left out, and
        // the list is sorted by name, ignoring case.
        val list = currentPerformances.filter { it.stageKey.isEmpty() && !it.isDeleted }.sortedBy { it.artistName.lowercase() }
        findNextBaseList = list
        uiState = editingUiState.copy(
            editorActionState = EditorActionState.ShowPlaceExistingPerformanceDialog(prePopulate, list, "")
        )
    }

    /**
     * Lists one performance per artist, to start this new performance from an existing artist.
     */
    fun findArtistToDuplicate(editingUiState: EditorViewUiState.Editing, prePopulate: Boolean) {
        // distinctBy keeps the first performance found for each artistId, so an artist with three
        // sets appears once.
        val list = currentPerformances.filter { !it.isDeleted }.distinctBy { it.artistId }.sortedBy { it.artistName.lowercase() }
        findNextBaseList = list
        uiState = editingUiState.copy(
            editorActionState = EditorActionState.ShowPlaceExistingPerformanceDialog(prePopulate, list, "")
        )
    }

    fun onSwapMenuItemClicked(uiState: EditorViewUiState.Editing, createFromDisplayPerformance: DisplayPerformance) {
        // Any performance that is not deleted, apart from the one being edited, can be a swap
        // partner.
        val list = currentPerformances.filter { !it.isDeleted && it.performanceId != createFromDisplayPerformance.performanceId }
            .sortedBy { it.artistName.lowercase() }
        findNextBaseList = list
        this.uiState = uiState.copy(
            editorActionState = EditorActionState.ShowPlaceExistingPerformanceDialog(false, list, "", isSwap = true)
        )
    }

    /**
     * The edited performance and the chosen one change places (stage and times); both are saved.
     */
    fun swapPerformances(
        editingUiState: EditorViewUiState.Editing,
        confirmState: EditorActionState.ShowPlaceExistingPerformanceConfirmDialog,
    ) {
        // A new performance has nothing to swap, so the call does nothing.
        val original = editingUiState.displayPerformance ?: return
        val festivalDay = editingUiState.festivalDay
        uiState = editingUiState.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            // Each pair is (performance to move, performance whose place it takes). The two saves
            // exchange stage and times, while names and details stay with their own performance.
            for ((performance, place) in listOf(original to confirmState.displayPerformance, confirmState.displayPerformance to original)) {
                val slot = changesFrom(place, festivalDay)
                val moved = changesFrom(performance, festivalDay).copy(
                    stageKey = slot.stageKey, startDay = slot.startDay, startHour = slot.startHour, startMinute = slot.startMinute,
                    endDay = slot.endDay, endHour = slot.endHour, endMinute = slot.endMinute,
                )
                // The saves run in order. A failure stops before any remaining save and shows the
                // error in the editor.
                val result = saveToDraft(festivalDay, moved, isDeleted = false)
                if (result is ResultOf.Failure) {
                    uiState = editingUiState.copy(editorActionState = EditorActionState.Error(result.exception.message ?: "Error saving changes"))
                    return@launch
                }
            }
            leaveEditing(editingUiState)
        }
    }

    fun updateFindNextSearchTerm(
        editingUiState: EditorViewUiState.Editing,
        dialogState: EditorActionState.ShowPlaceExistingPerformanceDialog,
        searchTerm: String,
    ) {
        // Example: going from "ab" to "abc" filters the current results. Going back to "a", or
        // starting from an empty result list, filters from findNextBaseList again.
        val all = if (dialogState.findNextList.isEmpty() || searchTerm.length < dialogState.searchTerm.length) {
            findNextBaseList
        } else dialogState.findNextList
        uiState = editingUiState.copy(
            editorActionState = dialogState.copy(
                findNextList = all.filter { it.artistName.contains(searchTerm, ignoreCase = true) },
                searchTerm = searchTerm,
            )
        )
    }

    /**
     * This only acts while the editor is open. The swap flag travels from the list dialog to the
     * confirm dialog.
     */
    fun showFindConfirmDialog(festivalDay: FestivalDay, displayPerformance: DisplayPerformance, isSaving: Boolean) {
        val editing = uiState as? EditorViewUiState.Editing ?: return
        val isSwap = (editing.editorActionState as? EditorActionState.ShowPlaceExistingPerformanceDialog)?.isSwap == true
        uiState = editing.copy(editorActionState = EditorActionState.ShowPlaceExistingPerformanceConfirmDialog(displayPerformance, isSwap))
    }

    fun cancelConfirmFindNext(editingUiState: EditorViewUiState.Editing) {
        uiState = editingUiState.copy(editorActionState = EditorActionState.Idle)
    }

    /**
     * Saves the current edit when it can be saved, then edits the chosen performance placed in the
     * current slot (same stage, starting where the edit ends, keeping its own length).
     */
    fun confirmSaveAndFindNext(
        editingUiState: EditorViewUiState.Editing,
        confirmState: EditorActionState.ShowPlaceExistingPerformanceConfirmDialog,
    ) {
        val festivalDay = editingUiState.festivalDay
        val current = _editedChanges.value
        uiState = editingUiState.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            // An unsaveable current edit is skipped without any message, and the chosen
            // performance opens anyway.
            if (current.isContentSaveable(editingUiState.displayPerformance, festivalDay)) {
                val result = saveToDraft(festivalDay, current, isDeleted = false)
                if (result is ResultOf.Failure) {
                    uiState = editingUiState.copy(editorActionState = EditorActionState.Error(result.exception.message ?: "Error saving changes"))
                    return@launch
                }
            }
            val chosen = confirmState.displayPerformance
            // The chosen set keeps its own length. Example: the current edit ends at 21:00 and the
            // chosen set lasts 75 minutes, so it is placed from 21:00 to 22:15 on the current
            // stage.
            val duration = chosen.endInstant - chosen.startInstant
            val start = current.endTime()
            val placed = changesFrom(chosen, festivalDay).let { changes ->
                if (start == null || current.stageKey.isEmpty()) changes else {
                    // Adding the length on instants lets a set cross midnight. dayIndexOf then
                    // picks the event day that starts at or before the new end, and the start
                    // reuses the edit's end day because it equals that end.
                    val end = (start.toInstant(TimeZone.UTC) + duration).toLocalDateTime(TimeZone.UTC)
                    changes.copy(
                        stageKey = current.stageKey,
                        startDay = current.endDay, startHour = start.hour, startMinute = start.minute,
                        endDay = dayIndexOf(end, festivalDay), endHour = end.hour, endMinute = end.minute,
                    )
                }
            }
            _editedChanges.value = placed
            // The editor now works on the chosen performance with the slot already filled in, so
            // it counts as unsaved until it is saved.
            uiState = EditorViewUiState.Editing(
                displayPerformance = chosen,
                addPerformanceType = AddPerformanceType.Edit(chosen),
                editorActionState = EditorActionState.Idle,
                returnBackToExplorerEditingWith = false,
                editingFrom = editingUiState.editingFrom,
                conflicts = editingUiState.conflicts,
                festivalDay = festivalDay,
            )
        }
    }

    // ---- grid ----

    fun discardSinglePaneExplorerDrag(explorer: EditorViewUiState.Explorer) {
        _editedChanges.value = DraftEditedChanges()
        uiState = explorer.copy(draftPerformanceBeingEdited = null)
    }

    /**
     * A drag on the grid moves the edited place; dropped in the multi-pane explorer, the editor opens on it.
     */
    fun updateDraggedPerformance(isMultiPane: Boolean, draggedChanges: DraggedChanges, dragUpdateType: DragUpdateType) {
        val performance = draggedChanges.displayPerformance
        val editing = uiState as? EditorViewUiState.Editing
        // While the editor holds unsaved edits, a drag of another performance is ignored. Only the
        // drop asks whether to discard.
        if (editing != null && editing.displayPerformance?.performanceId != performance.performanceId && hasUnsavedEdits(editing)) {
            if (dragUpdateType is DragUpdateType.Finished) {
                uiState = editing.copy(editorActionState = EditorActionState.ShowDragDropDiscardDialog(performance))
            }
            return
        }
        val festivalDay = editing?.festivalDay
        // Outside the editor, the day starts come from the constructor's yearData.
        val dayStarts = festivalDay?.yearData?.dateList ?: yearData.dateList
        // The drag continues from the form when it is already editing this performance, so fields
        // changed before the drag are kept.
        val base = if (_editedChanges.value.isEditing() && _editedChanges.value.performanceId == performance.performanceId) {
            _editedChanges.value
        } else changesFrom(performance, dayStarts)
        // Dragged times are stored back as day index plus hour and minute. dayIndexOf picks the
        // last event day starting at or before each time.
        _editedChanges.value = base.copy(
            stageKey = draggedChanges.stageKey,
            startDay = dayIndexOf(draggedChanges.startTime, dayStarts),
            startHour = draggedChanges.startTime.hour,
            startMinute = draggedChanges.startTime.minute,
            endDay = dayIndexOf(draggedChanges.endTime, dayStarts),
            endHour = draggedChanges.endTime.hour,
            endMinute = draggedChanges.endTime.minute,
            conflicts = findConflicts(
                performance.copy(stageKey = draggedChanges.stageKey, startTime = draggedChanges.startTime, endTime = draggedChanges.endTime),
                currentPerformances
            ),
        )
        val state = uiState
        val day = lastFestivalDay
        // Only a finished drop in multi-pane mode with a known festival day opens the editor.
        // Every other update keeps the explorer and marks the performance.
        if (state is EditorViewUiState.Explorer && isMultiPane && dragUpdateType is DragUpdateType.Finished && day != null) {
            // The saved copy is preferred, so the editor compares the edit against stored values
            // rather than the dragged ones.
            val saved = day.allPerformancesForConflictChecks.find { it.performanceId == performance.performanceId } ?: performance
            editDraggedArtistFromExplorer(state, day, saved, isDragChange = true)
        } else if (state is EditorViewUiState.Explorer) {
            uiState = state.copy(draftPerformanceBeingEdited = performance)
        }
    }

    fun createPerformanceFromClick(isMultiPane: Boolean, createPerformanceFromClick: CreatePerformanceFromClick) {
        // Nothing happens until some earlier call has supplied a festival day.
        val festivalDay = lastFestivalDay ?: return
        val start = createPerformanceFromClick.startTime
        // The new set starts at the clicked time and, through newChanges, lasts one hour.
        _editedChanges.value = newChanges(
            festivalDay, createPerformanceFromClick.stageKey,
            dayIndexOf(start, festivalDay), start.hour, start.minute
        )
        uiState = newEditing(festivalDay, AddPerformanceType.NewFromClick(createPerformanceFromClick), editingFromNow(), emptyList())
    }

    fun updateGridOrientation(orientation: Orientation) {
        gridOrientation = orientation
    }

    // ---- import / export ----

    fun showImportDialog(explorer: EditorViewUiState.Explorer) {
        uiState = explorer.copy(actionState = ExplorerActionStates.ShowImportExportDialog)
    }

    fun closeImportExportDialog(explorer: EditorViewUiState.Explorer) {
        uiState = explorer.copy(actionState = ExplorerActionStates.Idle)
    }

    /**
     * The draft's performances as CSV rows, handed to the screen to write to the file picked.
     */
    fun exportClicked(explorer: EditorViewUiState.Explorer) {
        uiState = explorer.copy(actionState = ExplorerActionStates.Exporting(exportRows()))
    }

    /**
     * Deleted performances are not exported. Genres and socials are joined with ";", the separator
     * importPerformances splits on.
     */
    fun exportRows(): List<PerformanceCsvRow> = currentPerformances.filter { !it.isDeleted }.map {
        PerformanceCsvRow(
            performanceId = it.performanceId,
            artistName = it.artistName,
            stage = it.stageName,
            startTime = it.startTime,
            endTime = it.endTime,
            description = it.artistDescription,
            imageUrl = it.artistImageUrl,
            genres = it.genreList.joinToString(";"),
            socials = it.socialList.joinToString(";"),
        )
    }

    /**
     * Checks imported rows against the event: an unknown stage, an end not after the start, times outside the
     * festival's days (as the row shows them) or an unknown performance id is an error; a clash with another
     * performance is a warning.
     */
    fun importPerformances(editorUiState: EditorViewUiState, rows: List<PerformanceCsvRow>) {
        // A row's stage matches a stage by name, ignoring case, or by key.
        val stages = yearData.stageList
        val hardErrors = mutableListOf<DisplayPerformance>()
        val warnings = mutableListOf<DisplayPerformance>()
        val validated = mutableListOf<DisplayPerformance>()
        val accepted = mutableListOf<Pair<PerformanceCsvRow, DisplayPerformance>>()
        val rowPerformances = rows.map { row ->
            val stage = stages.firstOrNull { it.name.equals(row.stage, ignoreCase = true) || it.key == row.stage }
            row to rowToDisplayPerformance(row, stage)
        }
        // The event must have at least one day, because first() throws on an empty date list.
        val startOfFestival = yearData.dateList.first()
        rowPerformances.forEach { (row, performance) ->
            val isUnknownId = row.performanceId.isNotBlank() && currentPerformances.none { it.performanceId == row.performanceId }
            // The end check also refuses an end not after the start.
            if (performance.stageKey.isEmpty() || isUnknownId ||
                isStartTimeFrameInvalid(startOfFestival, row.startTime, row.endTime) ||
                isEndTimeFrameInvalid(startOfFestival, row.startTime, row.endTime)
            ) {
                hardErrors += performance
            } else {
                // Conflicts are searched among all imported rows plus the draft performances that
                // no row replaces.
                val others = rowPerformances.map { it.second } +
                    currentPerformances.filter { current -> rowPerformances.none { it.second.performanceId == current.performanceId } }
                val conflicts = findConflicts(performance, others)
                // A row with conflicts is still imported; it is only listed as a warning.
                if (conflicts.isNotEmpty()) warnings += performance.copy(conflicts = conflicts) else validated += performance
                accepted += row to performance
            }
        }
        // Import versions start one past the known live version. saveImport replaces them with the
        // next draft version before writing.
        val liveVersion = knownLiveVersion ?: 0L
        // Rows are grouped by artist id. Name, description, image, genres and socials come from
        // the artist's first row; later rows only add performances.
        val artists = accepted.groupBy { it.second.artistId }.map { (artistId, list) ->
            val first = list.first().first
            Artist(
                artistId = artistId,
                eventId = yearData.eventId,
                year = yearData.year,
                version = liveVersion + 1,
                name = first.artistName,
                description = first.description,
                imageUrl = first.imageUrl,
                genreList = first.genres.split(";").filter { it.isNotBlank() },
                socialList = first.socials.split(";").filter { it.isNotBlank() },
                performanceList = list.map { (row, performance) ->
                    Performance(performance.performanceId, performance.stageKey, row.startTime, row.endTime)
                },
                isLatestChangeNotifiable = true,
                width = 0,
                height = 0,
            )
        }
        // An empty file still opens the validation view, this time with the empty-import dialog.
        uiState = EditorViewUiState.ValidateImport(
            actionState = ValidatingImportActionState.None,
            artistListToImport = artists,
            hardErrorList = hardErrors,
            warningList = warnings,
            validatedList = validated,
            isShowEmptyImportDialog = rows.isEmpty(),
            isContentAlteredWhileImporting = false,
        )
    }

    /**
     * Both leaving and the empty-file dialog return to the explorer with nothing selected,
     * dropping the validated rows.
     */
    fun exitImport(validateImport: EditorViewUiState.ValidateImport) {
        uiState = EditorViewUiState.Explorer(null)
    }

    fun closeEmptyImportDialog(validateImport: EditorViewUiState.ValidateImport) {
        uiState = EditorViewUiState.Explorer(null)
    }

    fun closeImportErrorDialog(validateImport: EditorViewUiState.ValidateImport) {
        uiState = validateImport.copy(actionState = ValidatingImportActionState.None)
    }

    fun saveImport(validateImport: EditorViewUiState.ValidateImport) {
        // Any hard error, or nothing to import, blocks the save without a message.
        if (validateImport.hardErrorList.isNotEmpty() || validateImport.artistListToImport.isEmpty()) return
        uiState = validateImport.copy(actionState = ValidatingImportActionState.Processing)
        screenModelScope.launch {
            val result = try {
                // A failure to read versions surfaces as DataRetrievalException through the catch
                // below.
                val draftState = nextDraftState() ?: throw DataRetrievalException()
                val artists = validateImport.artistListToImport.map { it.copy(version = draftState.artistVersion) }
                artistRepositoryApi.updateDraftSchedule(account, yearData, artists, draftState)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                ResultOf.Failure(e)
            }
            // Success returns to the explorer. A failure keeps the validation view with the
            // exception, so the user can close the error and retry.
            uiState = when (result) {
                is ResultOf.Success -> EditorViewUiState.Explorer(null)
                is ResultOf.Failure -> validateImport.copy(actionState = ValidatingImportActionState.Error(result.exception))
            }
        }
    }

    // ---- publishing ----

    /**
     * Leaves the explorer for the review of the draft's changes against the live schedule.
     */
    fun reviewChanges() {
        // The loading state shows until loadChanges replaces it with the review or with
        // ErrorLoadingData.
        uiState = EditorViewUiState.DirectToPublishLoading
        loadChanges(EditorActionState.Idle)
    }

    fun exitChanges() {
        // When the screen was opened for publishing, leaving the review leaves the screen as well.
        if (directToPublishingType !is DirectToPublishingType.NotPublishing) {
            _exitFlow.value = true
        } else {
            uiState = EditorViewUiState.Explorer(null)
        }
    }

    /**
     * Publishes the draft changes to the live schedule. The payment status is asked again first:
     * an unpaid event never publishes. The first publish of an event is confirmed by the user.
     */
    fun publishChanges(changes: EditorViewUiState.Changes) {
        // isPublishingDisabled is set when the review found conflicts.
        if (changes.isPublishingDisabled) return
        uiState = changes.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            // The payment status is asked again here rather than trusting isPublishingEnabled,
            // which is a snapshot taken when the review loaded.
            if (!paymentSubViewModel.isPaid()) {
                uiState = changes.copy(
                    isPublishingEnabled = false,
                    editorActionState = EditorActionState.Error("Payment Is Required To Publish"),
                )
                return@launch
            }
            val publishedResult = publishedEventRepositoryApi.getPublishedEvent(account.accountId)
            // An event never published comes back as DataRetrievalException; any other failure stops the publish.
            if (publishedResult is ResultOf.Failure && publishedResult.exception !is DataRetrievalException) {
                uiState = changes.copy(editorActionState = EditorActionState.Error(publishedResult.exception.message ?: "Error Loading Data"))
                return@launch
            }
            val publishedEvent = (publishedResult as? ResultOf.Success)?.result
            // A never-published event needs the first-time confirmation. confirmFirstTimePublish
            // sets the flag and calls this method again.
            if (publishedEvent == null && !isFirstPublishConfirmed) {
                uiState = changes.copy(isPublishingEnabled = true, editorActionState = EditorActionState.ShowFirstTimePublishDialog)
                return@launch
            }
            publish(changes.copy(isPublishingEnabled = true), publishedEvent)
        }
    }

    fun confirmFirstTimePublish(changes: EditorViewUiState.Changes) {
        isFirstPublishConfirmed = true
        publishChanges(changes.copy(editorActionState = EditorActionState.Idle))
    }

    fun dismissFirstTimePublish(changes: EditorViewUiState.Changes) {
        uiState = changes.copy(editorActionState = EditorActionState.Idle)
    }

    fun reviewPaymentData(changes: EditorViewUiState.Changes, paymentReviewData: PaymentReviewData) {
        uiState = changes.copy(editorActionState = EditorActionState.ShowReviewPaymentDialog(paymentReviewData))
    }

    fun cancelCreateInvoice(changes: EditorViewUiState.Changes) {
        uiState = changes.copy(editorActionState = EditorActionState.Idle)
    }

    /**
     * Asks the backend for an invoice and opens its link; the event stays unpaid until the payment is recorded there.
     */
    fun createInvoice(changes: EditorViewUiState.Changes, paymentReviewData: PaymentReviewData) {
        // Nothing happens until the terms are ticked.
        if (!paymentReviewData.isTermsChecked) return
        uiState = changes.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            uiState = when (val result = paymentSubViewModel.createInvoice(paymentReviewData)) {
                is ResultOf.Success -> {
                    // Only a result starting with "http" is opened. Any other success just returns
                    // to Idle.
                    if (result.result.startsWith("http")) browseUrl(result.result)
                    changes.copy(editorActionState = EditorActionState.Idle)
                }
                is ResultOf.Failure -> {
                    multiLogger.e("createInvoice: error", result.exception)
                    changes.copy(editorActionState = EditorActionState.Error(result.exception.message ?: "Error creating invoice"))
                }
            }
        }
    }

    /**
     * Sends the draft lineup (names, stages and times) to the event's website.
     */
    fun publishDraftLineup(draftLineup: EditorViewUiState.DraftLineup) {
        uiState = draftLineup.copy(editorActionState = EditorActionState.Processing)
        screenModelScope.launch {
            // Every current performance is sent. On success the lineup view is reset to a fresh
            // state.
            uiState = when (val result = artistRepositoryApi.publishDraftLineupToWebsite(account, yearData, currentPerformances)) {
                is ResultOf.Success -> EditorViewUiState.DraftLineup()
                is ResultOf.Failure -> draftLineup.copy(editorActionState = EditorActionState.Error(result.exception.message ?: "Error publishing"))
            }
        }
    }

    private suspend fun publish(changes: EditorViewUiState.Changes, publishedEvent: PublishedEvent?) {
        // Versions are read again right before the write, not taken from the review.
        val versions = loadVersions()
        if (versions == null) {
            uiState = changes.copy(editorActionState = EditorActionState.Error("Error Loading Data"))
            return
        }
        val (live, draft) = versions
        val changedArtists = artistRepositoryApi.getDraftChanges(account, yearData, live.artistVersion, draft.artistVersion)
        // Example: with live 10 and draft 12, a changed schedule gets 12. With live 10 and draft 9
        // it gets 11. With nothing changed it stays at 10, while the year data version always
        // takes the larger of the two.
        val updated = publishedVersionState(live, draft, changedArtists.isNotEmpty() || changes.changes.isNotEmpty())
        // Known before the write, so the live listener does not take this publish for someone else's.
        knownLiveVersion = updated.artistVersion
        val result = artistRepositoryApi.publishDraftToLive(account, yearData, publishedEvent, currentPerformances, changedArtists, updated)
        when (result) {
            is ResultOf.Success -> {
                // A successful publish leaves the screen when it was opened for publishing;
                // otherwise it returns to the explorer.
                if (directToPublishingType !is DirectToPublishingType.NotPublishing) _exitFlow.value = true
                else uiState = EditorViewUiState.Explorer(null)
            }
            is ResultOf.Failure -> {
                multiLogger.e("publishChanges: error", result.exception)
                uiState = changes.copy(editorActionState = EditorActionState.Error(result.exception.message ?: "Error publishing"))
            }
        }
    }

    /** The live version state a publish writes: a new schedule version when performances changed. */
    private fun publishedVersionState(live: CurrentVersionState, draft: CurrentVersionState, isScheduleChanged: Boolean) = live.copy(
        artistVersion = if (isScheduleChanged) maxOf(draft.artistVersion, live.artistVersion + 1) else live.artistVersion,
        yearDataVersion = maxOf(draft.yearDataVersion, live.yearDataVersion),
    )

    /**
     * Live is read without caching, while draft uses the cached call. Failure of either gives
     * null.
     */
    private suspend fun loadVersions(): Pair<CurrentVersionState, CurrentVersionState>? {
        val live = artistRepositoryApi.getRemoteCurrentVersionStateWithoutCaching(ContentSource.Live, account.accountId, yearData.eventId)
        val draft = artistRepositoryApi.getRemoteCurrentVersionState(ContentSource.Draft, account.accountId, yearData.eventId)
        if (live !is ResultOf.Success || draft !is ResultOf.Success) return null
        return live.result to draft.result
    }

    private fun loadChanges(editorActionState: EditorActionState) {
        screenModelScope.launch {
            val versions = loadVersions()
            if (versions == null) {
                uiState = EditorViewUiState.ErrorLoadingData
                return@launch
            }
            val (live, draft) = versions
            // This raises the known live version but never lowers it.
            knownLiveVersion = maxOf(knownLiveVersion ?: live.artistVersion, live.artistVersion)
            val changedArtists = artistRepositoryApi.getDraftChanges(account, yearData, live.artistVersion, draft.artistVersion)
            val changedIds = changedArtists.map { it.artistId }.toSet()
            // The draft's lists leave deleted performances out; the review shows them, to publish or restore.
            val deleted = changedArtists.flatMap { artist ->
                artist.performanceList.filter { it.isDeleted }.map {
                    // The time format comes from the last festival day, or is twelve-hour when no
                    // day is known yet.
                    DisplayPerformance.from(yearData, lastFestivalDay?.timeFormat ?: TimeFormat.Twelve, yearData.stageList, artist, it,
                        emptyList(), emptyList(), emptyList(), yearData.stageList.associateBy { stage -> stage.key })
                }
            }
            // The changes list holds every current performance of a changed artist plus its
            // deleted ones, so one edit lists all of that artist's sets.
            val changes = (currentPerformances.filter { it.artistId in changedIds } + deleted)
                .map { it.copy(conflicts = findConflicts(it, currentPerformances)) }
            // Any conflict among the changes disables publishing.
            val conflicts = changes.filter { it.conflicts.isNotEmpty() }
            val published = publishedVersionState(live, draft, changedArtists.isNotEmpty())
            uiState = EditorViewUiState.Changes(
                editorActionState = editorActionState,
                changes = changes,
                conflicts = conflicts,
                isPublishingEnabled = paymentSubViewModel.isPaid(),
                isPublishingDisabled = conflicts.isNotEmpty(),
                isYearDataChanged = draft.yearDataVersion > live.yearDataVersion,
                artistVersion = published.artistVersion,
                yearDataVersion = published.yearDataVersion,
            )
        }
    }

    // ---- helpers ----

    private var lastFestivalDay: FestivalDay? = null

    private fun editingFromNow(): EditingFrom = EditingFrom.from(uiState)

    /** The edited performance differs from its saved one, or a new one has a name. */
    private fun hasUnsavedEdits(editing: EditorViewUiState.Editing): Boolean {
        // A new performance with no name counts as untouched, so leaving it asks nothing.
        val changes = _editedChanges.value
        return changes.isDifferent(editing.displayPerformance) && (editing.displayPerformance != null || changes.artistName.isNotBlank())
    }

    /**
     * The draft's version state for the next change: past both the live and the draft versions, so
     * each save is a new version that the draft's listeners load.
     */
    private suspend fun nextDraftState(): CurrentVersionState? =
        loadVersions()?.let { (live, draft) -> draft.copy(artistVersion = maxOf(live.artistVersion, draft.artistVersion) + 1) }

    /**
     * The form is cleared first. An editor opened from the publishing review returns to a freshly
     * loaded review.
     */
    private fun leaveEditing(editing: EditorViewUiState.Editing) {
        _editedChanges.value = DraftEditedChanges()
        if (editing.editingFrom is EditingFrom.Publishing) {
            uiState = EditorViewUiState.DirectToPublishLoading
            loadChanges(EditorActionState.Idle)
        } else {
            uiState = EditorViewUiState.Explorer(null)
        }
    }

    private fun newEditing(
        festivalDay: FestivalDay,
        addPerformanceType: AddPerformanceType,
        editingFrom: EditingFrom?,
        conflicts: List<DisplayPerformance>,
    ): EditorViewUiState.Editing {
        // Remembers festivalDay for later grid clicks and drags.
        lastFestivalDay = festivalDay
        return EditorViewUiState.Editing(
            displayPerformance = null,
            addPerformanceType = addPerformanceType,
            editorActionState = EditorActionState.Idle,
            returnBackToExplorerEditingWith = false,
            editingFrom = editingFrom,
            conflicts = conflicts,
            festivalDay = festivalDay,
        )
    }

    private fun newChanges(festivalDay: FestivalDay, stageKey: String, day: Int, hour: Int, minute: Int): DraftEditedChanges {
        lastFestivalDay = festivalDay
        val dayStarts = festivalDay.yearData.dateList
        // A throwaway instance computes the start time with the same rollover after midnight as
        // the form itself.
        val start = DraftEditedChanges(dayStarts = dayStarts, startDay = day, startHour = hour, startMinute = minute).startTime()
        // The default length is one hour. The end's day index is recomputed, so a set from 23:30
        // ends at 00:30 under whichever event day starts at or before it.
        val end = start?.toInstant(TimeZone.UTC)?.plus(1, DateTimeUnit.HOUR)?.toLocalDateTime(TimeZone.UTC)
        return DraftEditedChanges(
            isActive = true,
            stageKey = stageKey,
            startDay = day, startHour = hour, startMinute = minute,
            endDay = end?.let { dayIndexOf(it, dayStarts) } ?: day,
            endHour = end?.hour ?: hour, endMinute = end?.minute ?: minute,
            dayStarts = dayStarts,
        )
    }

    private fun changesFrom(displayPerformance: DisplayPerformance, festivalDay: FestivalDay): DraftEditedChanges {
        lastFestivalDay = festivalDay
        return changesFrom(displayPerformance, festivalDay.yearData.dateList)
    }

    /**
     * The image size is not known here, so the URL carries 0 by 0. saveToDraft treats 0 as unknown
     * and falls back to the artist's stored size.
     */
    private fun changesFrom(displayPerformance: DisplayPerformance, dayStarts: List<LocalDateTime>): DraftEditedChanges =
        DraftEditedChanges(
            isActive = true,
            performanceId = displayPerformance.performanceId,
            artistId = displayPerformance.artistId,
            artistName = displayPerformance.artistName,
            description = displayPerformance.artistDescription,
            stageKey = displayPerformance.stageKey,
            startDay = dayIndexOf(displayPerformance.startTime, dayStarts),
            startHour = displayPerformance.startTime.hour,
            startMinute = displayPerformance.startTime.minute,
            endDay = dayIndexOf(displayPerformance.endTime, dayStarts),
            endHour = displayPerformance.endTime.hour,
            endMinute = displayPerformance.endTime.minute,
            imageType = displayPerformance.artistImageUrl?.let { ImageType.URL(it, 0, 0) } ?: ImageType.None,
            genreList = displayPerformance.genreList,
            socialList = displayPerformance.socialList,
            conflicts = displayPerformance.conflicts,
            dayStarts = dayStarts,
        )

    private fun dayIndexOf(time: LocalDateTime, festivalDay: FestivalDay): Int = dayIndexOf(time, festivalDay.yearData.dateList)

    /** The last event day that starts at or before time (0 before the first day). */
    private fun dayIndexOf(time: LocalDateTime, dayStarts: List<LocalDateTime>): Int =
        dayStarts.indexOfLast { it <= time }.coerceAtLeast(0)

    private fun rowToDisplayPerformance(row: PerformanceCsvRow, stage: Stage?): DisplayPerformance {
        // A row id only matches when it is not blank, so blank ids never pick up an existing
        // performance.
        val existing = currentPerformances.firstOrNull { it.performanceId == row.performanceId && row.performanceId.isNotBlank() }
        // The artist id is taken from the matched performance, else from a performance with the
        // same name (ignoring case). Failing both, it is built from the trimmed, lower-cased name,
        // so rows of one new artist group together.
        val artistId = existing?.artistId
            ?: currentPerformances.firstOrNull { it.artistName.equals(row.artistName, ignoreCase = true) }?.artistId
            ?: ("AID-" + row.artistName.trim().lowercase())
        val changes = DraftEditedChanges(
            isActive = true,
            performanceId = row.performanceId.ifBlank { "PID-" + randomUUID() },
            artistId = artistId,
            artistName = row.artistName,
            description = row.description,
            stageKey = stage?.key ?: "",
            startDay = dayIndexOf(row.startTime, yearData.dateList),
            startHour = row.startTime.hour, startMinute = row.startTime.minute,
            endDay = dayIndexOf(row.endTime, yearData.dateList),
            endHour = row.endTime.hour, endMinute = row.endTime.minute,
            dayStarts = yearData.dateList,
        )
        // An unmatched stage gets an empty key, which importPerformances reports as a hard error,
        // while the row's stage name is kept for display.
        val festivalStage = stage ?: Stage("", row.stage, "#000000")
        // The row's times are used as given, not rebuilt from the day fields.
        return changes.toDisplayPerformance(festivalStage, row.startTime, row.endTime)
    }

    /**
     * Writes the edited performance into its artist (found in the draft, or new) and saves the
     * artist to the draft under the next schedule version.
     */
    private suspend fun saveToDraft(festivalDay: FestivalDay, changes: DraftEditedChanges, isDeleted: Boolean): ResultOf<Unit> {
        return try {
            // The image is uploaded first. An upload failure is returned as it is, and nothing is
            // written.
            val image = when (val uploaded = imageUploadSubViewModel.uploadImage(changes.imageType)) {
                is ResultOf.Failure -> return uploaded
                is ResultOf.Success -> uploaded.result
            }
            val start = changes.startTime() ?: return ResultOf.Failure(IllegalArgumentException("Invalid start time"))
            val end = changes.endTime() ?: return ResultOf.Failure(IllegalArgumentException("Invalid end time"))
            // Versions are read after the upload, right before the write, so the new draft version
            // is past both current versions.
            val draftState = nextDraftState() ?: return ResultOf.Failure(DataRetrievalException())
            val newVersion = draftState.artistVersion
            val performanceId = changes.performanceId ?: ("PID-" + randomUUID())
            val draftArtists = artistRepositoryApi.getArtistList(account.accountId, yearData)
            // Without an id, a performance joins an artist with the same name, looked up first
            // among the draft's artists and then in the current list. Only when neither matches is
            // a new artist id made.
            val artistId = changes.artistId
                ?: draftArtists.firstOrNull { it.name.equals(changes.artistName, ignoreCase = true) }?.artistId
                ?: currentPerformances.firstOrNull { it.artistName.equals(changes.artistName, ignoreCase = true) }?.artistId
                ?: ("AID-" + randomUUID())
            // An artist missing from the draft list is rebuilt from currentPerformances, so its
            // other sets are kept.
            val existing = draftArtists.firstOrNull { it.artistId == artistId } ?: artistFromPerformances(artistId)
            // Any tag already on this performance in the artist's list is carried over.
            val edited = Performance(
                performanceId = performanceId,
                stageKey = changes.stageKey,
                startTime = start,
                endTime = end,
                tag = existing?.performanceList?.firstOrNull { it.performanceId == performanceId }?.tag,
                isDeleted = isDeleted,
            )
            val imageUrl = (image as? ImageType.URL)?.url
            // Artist-level details are overwritten from the form, so editing one set changes the
            // name, description, image, genres and socials for all of that artist's sets.
            val artist = Artist(
                artistId = artistId,
                eventId = yearData.eventId,
                year = yearData.year,
                version = newVersion,
                name = changes.artistName,
                description = changes.description,
                imageUrl = imageUrl,
                genreList = changes.genreList,
                socialList = changes.socialList,
                performanceList = (existing?.performanceList ?: emptyList()).filter { it.performanceId != performanceId } + edited,
                isLatestChangeNotifiable = true,
                width = ((image as? ImageType.URL)?.width?.takeIf { it > 0 } ?: existing?.width?.toInt() ?: 0).toLong(),
                height = ((image as? ImageType.URL)?.height?.takeIf { it > 0 } ?: existing?.height?.toInt() ?: 0).toLong(),
            )
            artistRepositoryApi.updateDraftSchedule(account, yearData, listOf(artist), draftState)
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            multiLogger.e("saveToDraft: error", e)
            ResultOf.Failure(e)
        }
    }

    /**
     * Built from the current list when the draft has no artist with that id. Details come from its
     * first performance, deleted sets keep their flag, and no matching sets gives null.
     */
    private fun artistFromPerformances(artistId: String): Artist? {
        val performances = currentPerformances.filter { it.artistId == artistId }
        val first = performances.firstOrNull() ?: return null
        return Artist(
            artistId = artistId,
            eventId = yearData.eventId,
            year = yearData.year,
            version = 0,
            name = first.artistName,
            description = first.artistDescription,
            imageUrl = first.artistImageUrl,
            genreList = first.genreList,
            socialList = first.socialList,
            performanceList = performances.map { Performance(it.performanceId, it.stageKey, it.startTime, it.endTime, isDeleted = it.isDeleted) },
            isLatestChangeNotifiable = true,
            width = 0,
            height = 0,
        )
    }
}
