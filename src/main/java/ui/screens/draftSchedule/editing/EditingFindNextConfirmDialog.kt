/*
 * Asks the user to confirm saving the current edit and moving on to find the next performance.
 * Cancel, the dismiss button and a tap outside the dialog all call the same cancel method on the
 * view model. Confirm passes both the editing state and the pending action state to the view
 * model. The dialog body shows the performance held by the action state in one display-only artist
 * row.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import common.TimeFormat
import kotlin.time.Clock
import models.customColorsPalette
import ui.elements.artist.ArtistTimeRow
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import unnamed.ArtistListType

@Composable
fun EditingFindNextConfirmDialog(draftViewModel: DraftViewModel, uiState: EditorViewUiState.Editing, findNextState: EditorActionState.ShowPlaceExistingPerformanceConfirmDialog) {
    val dialogBackground = MaterialTheme.customColorsPalette.dialogBackground
    // One lambda serves both an outside tap and the Cancel button, so both paths leave the view
    // model in the same state.
    val onDismiss = { draftViewModel.cancelConfirmFindNext(uiState) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                draftViewModel.confirmSaveAndFindNext(uiState, findNextState)
            }) {
                Text("Save & Find Next")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("Cancel")
            }
        },
        title = { Text("Save & Find Next") },
        text = {
            Column(modifier = Modifier.width(350.dp)) {
                // The row gets fixed options: 12-hour time, not a new day, not single stage. The
                // current time is read again on each recomposition. The year's dateList must be
                // non-empty, because first() throws on an empty list.
                ArtistTimeRow(
                    editMode = EditMode.EditorExplorer,
                    displayPerformance = findNextState.displayPerformance,
                    now = Clock.System.now(),
                    startOfFestival = uiState.festivalDay.yearData.dateList.first(),
                    timeFormat = TimeFormat.Twelve,
                    modifier = Modifier,
                    isNewDay = false,
                    artistListType = ArtistListType.EditingSwap,
                    // Rows in this dialog are display-only
                    favoriteClickAction = {},
                    favoriteLongClickAction = {},
                    isDarkMode = uiState.festivalDay.isDarkMode,
                    isSingleStage = false,
                )
            }
        },
        containerColor = dialogBackground,
    )
}
