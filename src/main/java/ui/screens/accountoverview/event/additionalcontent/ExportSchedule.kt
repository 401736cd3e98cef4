/*
 * Exports scheduled items by encoding them to CSV and writing the text through a save dialog
 * obtained from the importer's fileKit. Any exception is logged and stored in a Compose state so
 * the UI can react to it.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.runtime.MutableState

import data.account.model.AdditionalContentType

import dev.sargunv.kotlindsv.Csv

import di.MultiLogger

import io.github.vinceglb.filekit.writeString
import io.github.vinceglb.filekit.dialogs.FileKitDialogSettings
import io.github.vinceglb.filekit.dialogs.openFileSaver

import ui.screens.draftSchedule.importexport.ScheduleImportExporter

// Encodes the items as CSV and writes them to a file picked by the user; a cancelled picker still counts as success
suspend fun exportSchedule(
    exportData: List<AdditionalContentType.ScheduledItem>,
    importExporter: ScheduleImportExporter,
    fileName: String,
    logger: MultiLogger,
    errorLogger: MultiLogger,
    isShowExportError: MutableState<Exception?>
) {
    try {
        // Encoding runs before the dialog opens, so an encoding failure is reported without the
        // picker ever appearing.
        val encodedItem = Csv.encodeToString(exportData)

        importExporter.fileKit.openFileSaver(
            suggestedName = fileName,
            extension = importExporter.extension,
            dialogSettings = FileKitDialogSettings.createDefault()
        )?.writeString(encodedItem)

        logger.i("Export Activities Success")
    } catch (e: Exception) {
        errorLogger.e("Export Activities Error", e)
        // This function never resets the state to null, even after a later successful export.
        isShowExportError.value = e
    }
}
