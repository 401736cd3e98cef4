/*
 * Shows a modal dialog that asks what to do with unsaved edits before a drag-and-drop action. The
 * caller passes in whether the edits are valid, the artist name to show, and three callbacks.
 * Validity decides both which message appears and whether a save option is offered. The dialog
 * holds no state of its own and closes only when the caller reacts to a button's callback.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import models.customColorsPalette

@Composable
fun EditingDragDropDiscardDialog(
    isUnsavedContentValid: Boolean,
    unSavedArtistName: String,
    onDiscard: () -> Unit,
    onKeepEditing: () -> Unit,
    onSaveThenOpenDrag: () -> Unit
){
    // The empty onDismissRequest means a tap outside the dialog or a back press does nothing, so
    // one of the three buttons must be used.
    AlertDialog(
        onDismissRequest = { },
        confirmButton = {
            Column (
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                // Saving is offered only for valid content. When the flag is false, only Discard
                // and Keep editing appear, and the message says required fields are missing.
                if (isUnsavedContentValid){
                    TextButton(
                        onClick = onSaveThenOpenDrag
                    ) {
                        Text(
                            text = "Save changes",
                        )
                    }
                }
                TextButton(
                    onClick = onDiscard
                ) {
                    Text(
                        text = "Discard",
                    )
                }
                // Keep editing is listed last in the top-aligned column, under the options that
                // leave the current edits.
                TextButton(
                    onClick = onKeepEditing
                ) {
                    Text(
                        text = "Keep editing",
                    )
                }
            }
        },
        modifier = Modifier.widthIn(min = 300.dp, max = 400.dp),
        title = { Text(text = "Unsaved Changes") },
        text = {
            val message = if (isUnsavedContentValid) {
                "You have unsaved changes on `$unSavedArtistName`.\nWhat would you like to do?"
            } else {
                "You have unsaved changes on `$unSavedArtistName` but some required fields are missing or invalid."
            }

            Text(
                text = message,
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground,
    )
}
