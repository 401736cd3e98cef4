/*
 * Asks the user to confirm removing one performance while the draft schedule is in its editing
 * state. The confirm button passes the festival day, the current editing state and the performance
 * carried by the ShowDeleteDialog action to the view model's deleteArtist. Cancel passes the same
 * editing state to cancelDelete. Neither button hides the dialog itself: it stays on screen for as
 * long as the caller keeps composing it.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.edit_delete_dialog_cancel
import myapplication.shared.generated.resources.edit_delete_dialog_delete
import myapplication.shared.generated.resources.edit_delete_dialog_message
import myapplication.shared.generated.resources.edit_delete_dialog_title
import org.jetbrains.compose.resources.stringResource
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState

/**
 * The editing state is handed to the view model unchanged. The action is read only for its
 * displayPerformance.
 */
@Composable
fun EditingDeleteDialog(
    festivalDay: FestivalDay,
    draftViewModel: DraftViewModel,
    uiState: EditorViewUiState.Editing,
    action: EditorActionState.ShowDeleteDialog
) {
    // The container uses the palette's dialog background, not the Material default.
    val dialogBackground = MaterialTheme.customColorsPalette.dialogBackground

    // With an empty dismiss handler, a back press or an outside tap also does nothing, so only the
    // two buttons can act.
    AlertDialog(
        onDismissRequest = {
            /* user cannot dismiss the dialog by clicking outside */
        },
        confirmButton = {
            TextButton(
                onClick = {
                    draftViewModel.deleteArtist(festivalDay, uiState, action.displayPerformance)
                }) { Text(stringResource(Res.string.edit_delete_dialog_delete), color = MaterialTheme.customColorsPalette.warningColor) }
        },
        dismissButton = {
            TextButton(
                onClick = {
                    draftViewModel.cancelDelete(uiState)
                }) { Text(stringResource(Res.string.edit_delete_dialog_cancel), color = MaterialTheme.customColorsPalette.primaryTextColor) }
        },
        title = { Text(stringResource(Res.string.edit_delete_dialog_title), color = MaterialTheme.customColorsPalette.primaryTextColor) },
        text = { Text(stringResource(Res.string.edit_delete_dialog_message), color = MaterialTheme.customColorsPalette.primaryTextColor) },
        containerColor = dialogBackground
    )
}
