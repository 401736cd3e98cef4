/*
 * Shows the draft import/export dialog, or an error dialog while an import failure is pending. An
 * import runs through the injected importer in this composable's coroutine scope: on success the
 * view model receives the performances, and on failure the exception is stored in remembered
 * state, which swaps the dialogs.
 */
package ui.screens.draftSchedule.importexport

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import org.koin.compose.koinInject
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState

@Composable
fun ScheduleImporter(
    editorUiState: EditorViewUiState.Explorer,
    draftViewModel: DraftViewModel,
    fileImportExporter: ScheduleImportExporter = koinInject(),
) {
    // A non-null value selects the error dialog; remembering it keeps that choice across
    // recompositions.
    var error: Exception? by remember { mutableStateOf(null) }
    // Work launched in this scope is cancelled when ScheduleImporter leaves composition.
    val coroutineScope = rememberCoroutineScope()

    error?.let {
        // Clearing the error here brings the import/export dialog back.
        DraftImportErrorDialog(error = it) { error = null }
    } ?: run {
        DraftImportExportDialog(
            closeDialog = { draftViewModel.closeImportExportDialog(editorUiState) },
            importDraft = {
                fileImportExporter.import(
                    coroutineScope = coroutineScope,
                    onSuccess = { draftViewModel.importPerformances(editorUiState, it) },
                    onError = { error = it },
                )
            },
            exportDraft = { draftViewModel.exportClicked(editorUiState) },
        )
    }
}
