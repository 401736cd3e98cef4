/*
 * Two states telling whether work is in progress.
 */
package ui.screens.accountoverview

sealed class ProcessingState {
    data object Processing : ProcessingState()
    data object NotProcessing : ProcessingState()
}
