package ui.screens.draftSchedule.importexport

import data.account.model.AdditionalContentType
import dev.sargunv.kotlindsv.Csv
import io.github.vinceglb.filekit.FileKit
import io.github.vinceglb.filekit.dialogs.FileKitDialogSettings
import io.github.vinceglb.filekit.dialogs.FileKitType
import io.github.vinceglb.filekit.dialogs.openFilePicker
import io.github.vinceglb.filekit.dialogs.openFileSaver
import io.github.vinceglb.filekit.readString
import io.github.vinceglb.filekit.writeString
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.swing.Swing

/**
 * Reads and writes CSV files picked by the user: the draft schedule's performances and the
 * scheduled items of an additional-content page. A cancelled picker does nothing.
 */
class ScheduleImportExporter(val fileKit: FileKit) {
    val extension: String = "csv"

    fun import(
        coroutineScope: CoroutineScope,
        onSuccess: (List<PerformanceCsvRow>) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        readPicked(coroutineScope, { onSuccess(decodePerformances(it)) }, onError)
    }

    fun importAdditionalContentScheduledItems(
        coroutineScope: CoroutineScope,
        onSuccess: (List<AdditionalContentType.ScheduledItem>) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        readPicked(coroutineScope, { onSuccess(Csv.decodeFromString<List<AdditionalContentType.ScheduledItem>>(it)) }, onError)
    }

    fun export(
        coroutineScope: CoroutineScope,
        exportData: List<AdditionalContentType.ScheduledItem>,
        fileName: String,
        onError: (Exception) -> Unit,
    ) {
        save(coroutineScope, { Csv.encodeToString(exportData) }, fileName, onError)
    }

    fun exportPerformances(
        coroutineScope: CoroutineScope,
        rows: List<PerformanceCsvRow>,
        fileName: String,
        onError: (Exception) -> Unit,
    ) {
        save(coroutineScope, { encodePerformances(rows) }, fileName, onError)
    }

    fun encodePerformances(rows: List<PerformanceCsvRow>): String = Csv.encodeToString(rows)

    fun decodePerformances(text: String): List<PerformanceCsvRow> = Csv.decodeFromString(text)

    // The pickers are modal: they run from a Swing event, not inside Compose's dispatcher, whose
    // queue the dialog's event loop would otherwise run again.
    private fun readPicked(coroutineScope: CoroutineScope, onText: (String) -> Unit, onError: (Exception) -> Unit) {
        coroutineScope.launch(Dispatchers.Swing) {
            try {
                val file = fileKit.openFilePicker(
                    type = FileKitType.File(extensions = listOf(extension)),
                    dialogSettings = FileKitDialogSettings.createDefault()
                ) ?: return@launch
                onText(file.readString())
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                onError(e)
            }
        }
    }

    private fun save(coroutineScope: CoroutineScope, text: () -> String, fileName: String, onError: (Exception) -> Unit) {
        coroutineScope.launch(Dispatchers.Swing) {
            try {
                val encoded = text()
                fileKit.openFileSaver(
                    suggestedName = fileName,
                    extension = extension,
                    dialogSettings = FileKitDialogSettings.createDefault()
                )?.writeString(encoded)
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                onError(e)
            }
        }
    }
}
