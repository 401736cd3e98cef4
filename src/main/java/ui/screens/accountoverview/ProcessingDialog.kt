/*
 * A dialog is either hidden, or shown with a processing state that defaults to not processing.
 */
package ui.screens.accountoverview

sealed class ProcessingDialog {
    data object None : ProcessingDialog()
    data class Show(val processingState: ProcessingState = ProcessingState.NotProcessing) : ProcessingDialog()
}
