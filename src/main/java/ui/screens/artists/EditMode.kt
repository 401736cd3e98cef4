package ui.screens.artists

import androidx.compose.runtime.Immutable

import models.DisplayPerformance

/**
 * Modes for giving options that are appropriate to that mode.
 */
@Immutable
sealed class EditMode {
	data object NotEditing : EditMode()
	data object EditorExplorer : EditMode()
	/**
	 * displayPerformance may be null, so Editing can be active with no performance selected.
	 */
	data class Editing(val displayPerformance: DisplayPerformance?) : EditMode()
}
