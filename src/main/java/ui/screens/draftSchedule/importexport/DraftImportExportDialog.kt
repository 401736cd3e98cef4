/*
 * Shows a material3 AlertDialog that explains the CSV round trip in numbered steps and forwards
 * three callbacks. It holds no state. Neither import nor export closes the dialog here, so any
 * closing after those actions is up to the callbacks the caller passes.
 */
package ui.screens.draftSchedule.importexport

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_cancel
import myapplication.shared.generated.resources.import_export_dialog_export_button_text
import myapplication.shared.generated.resources.import_export_dialog_import_button_text
import myapplication.shared.generated.resources.import_export_dialog_message_1
import myapplication.shared.generated.resources.import_export_dialog_message_2
import myapplication.shared.generated.resources.import_export_dialog_message_3
import myapplication.shared.generated.resources.import_export_dialog_message_4
import myapplication.shared.generated.resources.import_export_dialog_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.SimpleTextButton
import ui.theme.halfDefaultMargin

/**
 * Explains the CSV round trip and offers import and export. Tapping outside closes it.
 */
@Composable
fun DraftImportExportDialog(
    closeDialog: () -> Unit,
    importDraft: () -> Unit,
    exportDraft: () -> Unit,
) {
    // The colour is read once and reused for the title and every step.
    val textColor = MaterialTheme.customColorsPalette.primaryTextColor
    // onDismissRequest and the Cancel button both call closeDialog, so tapping outside, pressing
    // back and pressing Cancel all behave the same.
    AlertDialog(
        onDismissRequest = closeDialog,
        confirmButton = {
            Row {
                // Export comes before Import in the confirm row.
                SimpleTextButton(onClick = exportDraft, text = Res.string.import_export_dialog_export_button_text)
                SimpleTextButton(onClick = importDraft, text = Res.string.import_export_dialog_import_button_text)
            }
        },
        dismissButton = {
            SimpleTextButton(onClick = closeDialog, text = Res.string.editing_cancel)
        },
        title = {
            Text(text = stringResource(Res.string.import_export_dialog_title), color = textColor)
        },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(halfDefaultMargin)) {
                // The label is index + 1, so the order of this list is the order and numbering
                // shown: the first resource reads "1. ..." and the fourth reads "4. ...".
                listOf(
                    Res.string.import_export_dialog_message_1,
                    Res.string.import_export_dialog_message_2,
                    Res.string.import_export_dialog_message_3,
                    Res.string.import_export_dialog_message_4,
                ).forEachIndexed { index, message ->
                    Text(text = "${index + 1}. ${stringResource(message)}", color = textColor)
                }
            }
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}
