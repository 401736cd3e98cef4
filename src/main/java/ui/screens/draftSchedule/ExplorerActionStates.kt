package ui.screens.draftSchedule

import ui.screens.draftSchedule.importexport.PerformanceCsvRow

/**
 * What the draft explorer shows on top of the schedule: nothing, an error, the import/export
 * dialog, or rows waiting to be written to the file the user picks.
 */
sealed class ExplorerActionStates {
    data object Idle : ExplorerActionStates()
    data object Processing : ExplorerActionStates()
    data class Error(val message: String) : ExplorerActionStates()
    data object ShowImportExportDialog : ExplorerActionStates()
    data class Exporting(val rows: List<PerformanceCsvRow>) : ExplorerActionStates()
}
