/*
 * Chooses the toolbar for the draft schedule screen from the current EditorViewUiState, passing
 * along the view models, scaffold state, active tab and the shared isSearching flag that each
 * toolbar needs. Loading and direct-to-lineup-publishing states show no toolbar. Lineup, changes,
 * editing and import validation states each get their own toolbar. Error, explorer and preview
 * states reuse DraftExplorerToolbar. Most branches that leave the explorer reset search first.
 */
package ui.screens.draftSchedule

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import common.isMultiPaneUi

import ui.screens.FestivalDay
import ui.screens.draftSchedule.editing.DraftEditingToolbar
import ui.screens.draftSchedule.explorer.DraftExplorerEditingToolbar
import ui.screens.draftSchedule.explorer.DraftExplorerToolbar
import ui.screens.draftSchedule.importexport.DraftValidateImportToolbar
import ui.screens.draftSchedule.publishing.DraftChangesToolbar
import ui.screens.draftSchedule.publishing.DraftLineupChangesToolbar
import ui.screens.grid.GridViewModel
import ui.screens.home.HomeViewModel

import unnamed.BottomNavigationScreens

@Composable
fun DraftToolbar(
    constraints: BoxWithConstraintsScope,
    editorUiState: EditorViewUiState,
    festivalDay: FestivalDay,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    gridViewModel: GridViewModel,
    scaffoldState: ScaffoldState,
    activeTab: BottomNavigationScreens,
    isSearching: MutableState<Boolean>,
) {
    when (editorUiState) {
        is EditorViewUiState.InitialLoading,
        is EditorViewUiState.DirectToPublishLoading,
        -> {
            //No toolbar
        }

        is EditorViewUiState.DraftLineup -> {
            // The search is reset every time this branch composes, so no explorer search stays
            // active behind the lineup review.
            clearSearch(homeViewModel, isSearching)
            DraftLineupChangesToolbar(editorUiState, festivalDay, draftViewModel)
        }

        is EditorViewUiState.DirectToDraftLineupPublishing -> {
            //No toolbar
        }

        is EditorViewUiState.Changes -> {
            clearSearch(homeViewModel, isSearching)
            DraftChangesToolbar(editorUiState, festivalDay, draftViewModel)
        }

        is EditorViewUiState.Editing -> {
            clearSearch(homeViewModel, isSearching)
            DraftEditingToolbar(constraints, editorUiState, festivalDay, draftViewModel, homeViewModel)
        }

        is EditorViewUiState.ErrorLoadingData -> {
            // On a load error the explorer toolbar is still shown, but with null where the
            // Explorer branch passes its import callback.
            DraftExplorerToolbar(constraints, true, scaffoldState, festivalDay, homeViewModel, gridViewModel, activeTab, null, isSearching)
        }

        is EditorViewUiState.Explorer -> {
            // Reading editedChanges as lifecycle-aware state makes this branch recompose when
            // edits start or end. The toolbar then switches between editing and browsing without a
            // change of editorUiState.
            val changes by draftViewModel.editedChanges.collectAsStateWithLifecycle()
            if (changes.isEditing()) {
                DraftExplorerEditingToolbar(editorUiState, changes, festivalDay, draftViewModel)
            } else {
                // The lambda captures this Explorer state, so the import dialog opens for the
                // state that was shown when the toolbar was built.
                val onClickImport = { draftViewModel.showImportDialog(editorUiState) }
                DraftExplorerToolbar(constraints, true, scaffoldState, festivalDay, homeViewModel, gridViewModel, activeTab, onClickImport, isSearching)
            }
        }

        is EditorViewUiState.Preview -> {
            clearSearch(homeViewModel, isSearching)
            // Only multi-pane layouts get a toolbar in Preview. It passes false where the explorer
            // and error branches pass true, and single-pane previews show none.
            if (constraints.isMultiPaneUi()) {
                DraftExplorerToolbar(
                    constraints,
                    false,
                    scaffoldState, festivalDay, homeViewModel, gridViewModel, activeTab, null, isSearching
                )
            }
        }

        is EditorViewUiState.ValidateImport -> {
            DraftValidateImportToolbar(editorUiState, festivalDay, draftViewModel)
        }
    }
}

/**
 * Sets the shared isSearching flag to false and empties the home view model's search text. Both
 * must be cleared so the search UI and the query stay in step.
 */
private fun clearSearch(
    homeViewModel: HomeViewModel,
    isSearching: MutableState<Boolean>
) {
    isSearching.value = false
    homeViewModel.searchTextChanged("")
}
