/*
 * Describes how an editing session ends, each case carrying whether changes are discarded; Delete
 * always discards.
 */
package ui.screens.draftSchedule.editing

sealed class ExitEditingType(open val isDiscardChanges: Boolean) {
    data class Editing(override val isDiscardChanges: Boolean) : ExitEditingType(isDiscardChanges)
    data class Save(override val isDiscardChanges: Boolean) : ExitEditingType(isDiscardChanges)
    data object Delete : ExitEditingType(true)
}
