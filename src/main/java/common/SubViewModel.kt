package common

import kotlinx.coroutines.CoroutineScope
import ui.screens.accountoverview.SnackbarMessage

/**
 * A part of a screen's view model that works on its owner's ui state: the owner sets the callbacks and the scope
 * before use, and each change is reported with the part's [source] name.
 */
interface SubViewModel<S> {
    var uiStateChanged: (S, String) -> Unit
    var getUiState: () -> S
    var errorStateChanged: (SnackbarMessage, String) -> Unit
    var scope: CoroutineScope
    val source: String

    fun updateUiState(uiState: S) = uiStateChanged(uiState, source)

    fun updateErrorState(message: SnackbarMessage) = errorStateChanged(message, source)
}
