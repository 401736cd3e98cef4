package ui.screens.draftSchedule.editing

import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette

@Composable
fun EditingDiscardDialog(
    onConfirm: () -> Unit,
    onCancel: () -> Unit
) {
    val dialogBackground = MaterialTheme.customColorsPalette.dialogBackground
    // The empty onDismissRequest ignores outside taps and back presses. Only onConfirm or onCancel
    // respond.
    AlertDialog(
        onDismissRequest = {
        },
        confirmButton = {
            TextButton(onClick = onConfirm) { }
        },
        dismissButton = {
            TextButton(onClick = onCancel) { }
        },
        title = { },
        text = { },
        containerColor = dialogBackground
    )
}
