/*
 * Import validation's status: idle, running, or failed with the caught exception; only Processing
 * counts as busy.
 */
package ui.screens.draftSchedule

sealed class ValidatingImportActionState {
    data object None : ValidatingImportActionState()
    data object Processing : ValidatingImportActionState()
    data class Error(val exception: Exception) : ValidatingImportActionState()
}
