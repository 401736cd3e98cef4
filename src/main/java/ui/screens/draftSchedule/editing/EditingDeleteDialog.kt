package ui.screens.draftSchedule.editing

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState

/**
 * Confirming deletes action.displayPerformance for festivalDay. Both buttons pass the current
 * uiState to the view model.
 */
@Composable
fun EditingDiscardDialog(
    festivalDay: FestivalDay,
    draftViewModel: DraftViewModel,
    uiState: EditorViewUiState.Editing,
    action: EditorActionState.ShowDeleteDialog
) {
    val dialogBackground = MaterialTheme.customColorsPalette.dialogBackground

    // The empty onDismissRequest means tapping outside or pressing back leaves the dialog up. Only
    // the two buttons act.
    AlertDialog(
        onDismissRequest = {
            /* user cannot dismiss the dialog by clicking outside */
        },
        confirmButton = {
            TextButton(
                onClick = {
                    draftViewModel.deleteArtist(festivalDay, uiState, action.displayPerformance)
                }) { }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    draftViewModel.cancelDelete(uiState)
                }) { }
        },
        title = { },
        text = { },
        containerColor = dialogBackground
    )
}
