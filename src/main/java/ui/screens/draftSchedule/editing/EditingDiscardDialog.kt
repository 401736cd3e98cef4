/*
 * Shows a discard confirmation that holds no state and no view model. The caller supplies both
 * outcomes as callbacks and decides when to stop showing it. The discard label uses the warning
 * colour, and the other texts use the primary text colour.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.edit_discard_dialog_cancel
import myapplication.shared.generated.resources.edit_discard_dialog_discard
import myapplication.shared.generated.resources.edit_discard_dialog_message
import myapplication.shared.generated.resources.edit_discard_dialog_title
import org.jetbrains.compose.resources.stringResource

/**
 * onConfirm and onCancel are used directly as the button handlers and are invoked with no
 * arguments.
 */
@Composable
fun EditingDiscardDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    val dialogBackground = MaterialTheme.customColorsPalette.dialogBackground
    // The dismiss handler is empty, so a back press or a tap outside the dialog leaves it open
    // until one of the buttons is pressed.
    AlertDialog(
        onDismissRequest = {
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { Text(stringResource(Res.string.edit_discard_dialog_discard), color = MaterialTheme.customColorsPalette.warningColor) }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { Text(stringResource(Res.string.edit_discard_dialog_cancel), color = MaterialTheme.customColorsPalette.primaryTextColor) }
        },
        title = { Text(stringResource(Res.string.edit_discard_dialog_title), color = MaterialTheme.customColorsPalette.primaryTextColor) },
        text = { Text(stringResource(Res.string.edit_discard_dialog_message), color = MaterialTheme.customColorsPalette.primaryTextColor) },
        containerColor = dialogBackground
    )
}
