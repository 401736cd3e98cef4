/*
 * Shows the draft editor's grid tab: a festival day's performances in GridScreen, with the
 * performance currently being edited in the explorer laid over them. Inside DraftTabWrapper it
 * turns the draft view model's edited changes into a temporary display performance. It puts that
 * performance into the day's list in place of its original and sets it as the day's searched
 * performance. The grid's edit mode comes from the editor UI state, and drag, long-press and
 * orientation events go back to the draft view model.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Grid4x4
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import cafe.adriel.voyager.navigator.tab.TabOptions
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.randomUUID
import kotlinx.coroutines.delay
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.draftSchedule.grid.CreatePerformanceFromClick
import ui.screens.draftSchedule.grid.DragUpdateType
import ui.screens.draftSchedule.grid.DraggedChanges
import ui.screens.grid.GridScreen
import ui.screens.home.SearchedPerformance
import ui.screens.MyTab
import unnamed.ArtistListType
import unnamed.BottomNavigationScreens

/**
 * A tab object with index 2, title Grid and the Grid bottom navigation screen.
 */
object DraftGridTab: MyTab {

    override val options: TabOptions
        @Composable
        get() {
            // The getter is composable, so the painter is remembered across recompositions.
            val icon = rememberVectorPainter(image = Icons.Filled.Grid4x4)
            return TabOptions(
                index = 2u,
                title = "Grid",
                icon = icon
            )
        }

    override val bottomScreen: BottomNavigationScreens
        get() = BottomNavigationScreens.Grid

    @Composable
    override fun Content() {
        BoxWithConstraints {
            // DraftTabWrapper supplies the view models, the current editor state, the action
            // callback and the selected festival day, and everything below is recomputed from them
            // on each recomposition.
            DraftTabWrapper(this, "Grid") { homeViewModel, draftViewModel, gridViewModel, editorUiState, festivalAction, festivalDay ->
                val editChanges by draftViewModel.editedChanges.collectAsStateWithLifecycle()

                // Edits are laid over the grid only in Explorer state and only while the changes
                // report isEditing(); a null here turns off every overlay step below.
                val editChangesUiState = if (editorUiState is EditorViewUiState.Explorer) {
                    if (editChanges.isEditing()) {
                        editChanges
                    } else {
                        null
                    }
                } else {
                    null
                }

                // Both temporary performances below get this id as tempUUID, and it changes only
                // when editorUiState changes.
                val immutableCopyId = remember(editorUiState) {
                    randomUUID()
                }

                // Remembered with no key, so it holds the temporary performance built on the first
                // composition and is changed afterwards only by the LaunchedEffect below.
                val lastEditedItem = remember {
                    val performance = if (editChangesUiState != null) {
                        val currentPerformance =
                            (editorUiState as? EditorViewUiState.Explorer)?.draftPerformanceBeingEdited
                        editChangesUiState.toTempDisplayPerformanceForGridOnly(
                            festivalDay = festivalDay,
                            matchingPerformance = festivalDay.allPerformancesForConflictChecks.find { it.performanceId == currentPerformance?.performanceId },
                            tempUUID = immutableCopyId
                        )
                    } else {
                        null
                    }
                    mutableStateOf(
                        performance
                    )
                }

                // Rebuilt on every recomposition; conflicts naming the performance being edited
                // are dropped, so the edit is not flagged against its own original.
                val editedPerformance = if (editChangesUiState != null) {
                    val currentPerformance =
                        (editorUiState as? EditorViewUiState.Explorer)?.draftPerformanceBeingEdited
                    editChangesUiState.toTempDisplayPerformanceForGridOnly(
                        festivalDay,
                        matchingPerformance = festivalDay.allPerformancesForConflictChecks.find { it.performanceId == currentPerformance?.performanceId },
                        tempUUID = immutableCopyId
                    )?.copy(conflicts = editChangesUiState.conflicts.filter { it.performanceId != currentPerformance?.performanceId })
                } else {
                    null
                }

                val performanceList = if (editorUiState is EditorViewUiState.Explorer) {
                    if (editedPerformance != null) {
                        // A match is replaced at the same index and otherwise the edit is
                        // appended: with [A, B, C], an edited B at index 1 gives [A, B', C], and
                        // an unmatched D gives [A, B, C, D].
                        val matchingPerformanceIndex = festivalDay.performanceList.indexOfFirst { it.performanceId == editedPerformance.performanceId }
                        val newPerformanceList =
                            festivalDay.performanceList.toMutableList()

                        if (matchingPerformanceIndex == -1) {
                            newPerformanceList.add(editedPerformance)
                        } else {
                            newPerformanceList.removeAt(matchingPerformanceIndex)
                            newPerformanceList.add(matchingPerformanceIndex, editedPerformance)
                        }

                        newPerformanceList
                    } else {
                        festivalDay.performanceList
                    }
                } else {
                    festivalDay.performanceList
                }

                // Only an Explorer edit with a non-empty stageKey replaces the day's own
                // searchedPerformance.
                val searchedPerformance = if (editorUiState is EditorViewUiState.Explorer && editedPerformance != null && editedPerformance.stageKey.isNotEmpty()) {
                    // The third flag is false on the composition where a new edited value first
                    // appears and turns true once the effect below has stored it and that state
                    // change recomposes.
                    if (lastEditedItem.value == editedPerformance) {
                        SearchedPerformance(
                            editedPerformance,
                            ArtistListType.Grid::class,
                            true
                        )
                    } else {
                        // Remembers the edited performance shortly after it is first shown
                        LaunchedEffect(editedPerformance) {
                            // If editedPerformance changes within these 5 ms, the effect restarts
                            // under the new key and the earlier store never happens.
                            delay(5)
                            lastEditedItem.value = editedPerformance
                        }
                        SearchedPerformance(
                            editedPerformance,
                            ArtistListType.Grid::class,
                            false
                        )
                    }
                } else {
                    festivalDay.searchedPerformance
                }

                // Only performanceList and searchedPerformance differ from the wrapper's festival
                // day.
                val festivalDayWithEditedItem = festivalDay.copy(
                    performanceList = performanceList,
                    searchedPerformance = searchedPerformance
                )

                // Remembered with no key, so one lambda is kept for the life of the tab, holding
                // the draftViewModel from the first composition.
                val onDraggedForDraftEditing: (Pair<DraggedChanges, DragUpdateType>) -> Unit = remember {
                    {
                        draftViewModel.updateDraggedPerformance(false, it.first, it.second)
                    }
                }
                // Re-created when editChangesUiState changes; a long press creates a performance
                // only while no explorer edit is in progress.
                val onLongPressToCreatePerformance: (CreatePerformanceFromClick) -> Unit =
                    remember(editChangesUiState) {
                        {
                            if (editChangesUiState == null) {
                                draftViewModel.createPerformanceFromClick(
                                    false,
                                    it
                                )
                            }
                        }
                    }

                // Only Editing gives EditMode.Editing. It carries the performance for Edit and
                // EditWithDragChanges, and null for AddNext, New and NewFromClick. Import
                // validation, publishing and initial loading give NotEditing, and every other
                // state gives EditorExplorer.
                val stage = when (editorUiState) {
                    is EditorViewUiState.DraftLineup -> EditMode.EditorExplorer
                    is EditorViewUiState.Changes -> EditMode.EditorExplorer
                    is EditorViewUiState.Editing -> {
                        when (val addPerformanceType = editorUiState.addPerformanceType) {
                            is AddPerformanceType.AddNext -> EditMode.Editing(null)
                            is AddPerformanceType.Edit -> EditMode.Editing(addPerformanceType.displayPerformance)
                            is AddPerformanceType.New -> EditMode.Editing(null)
                            is AddPerformanceType.NewFromClick -> EditMode.Editing(null)
                            is AddPerformanceType.EditWithDragChanges -> {
                                EditMode.Editing(addPerformanceType.matchingPerformance)
                            }
                        }
                    }

                    is EditorViewUiState.Explorer -> EditMode.EditorExplorer
                    is EditorViewUiState.ValidateImport -> EditMode.NotEditing
                    is EditorViewUiState.Preview -> EditMode.EditorExplorer
                    is EditorViewUiState.ErrorLoadingData -> EditMode.EditorExplorer
                    is EditorViewUiState.DirectToPublishLoading -> EditMode.NotEditing
                    is EditorViewUiState.DirectToDraftLineupPublishing -> EditMode.NotEditing
                    is EditorViewUiState.InitialLoading -> EditMode.NotEditing
                }

                // isOnlyDragPerformanceId is the edited performance's id, or null when no explorer
                // edit is active; the orientation lambda is remembered for each draftViewModel.
                GridScreen(
                    isMultiPane = false,
                    editMode = stage,
                    viewModel = homeViewModel,
                    gridViewModel = gridViewModel,
                    festivalDay = festivalDayWithEditedItem,
                    festivalAction = festivalAction,
                    onDraggedForDraftEditing = onDraggedForDraftEditing,
                    onCreatePerformanceFromLongClick = onLongPressToCreatePerformance,
                    isOnlyDragPerformanceId = editChangesUiState?.performanceId,
                    onGridOrientationChanged = remember(draftViewModel) {{
                        draftViewModel.updateGridOrientation(it)
                    }}
                )
            }
        }
    }
}
