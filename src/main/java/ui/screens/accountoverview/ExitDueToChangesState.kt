package ui.screens.accountoverview

/** This deals with getting out of edit dialogs etc when changes have been made but not saved **/
sealed class ExitDueToChangesState {
    /**
     * Plain singletons with no fields, so states are told apart by type alone.
     */
    object None : ExitDueToChangesState()
    object Dialog : ExitDueToChangesState()
    object ShowHelp : ExitDueToChangesState()
    object Processing : ExitDueToChangesState()

}
