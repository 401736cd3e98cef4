package ui.screens.draftSchedule.grid

/**
 * Whether a grid drag is still going on or was let go.
 */
sealed class DragUpdateType {
    data object Dragging : DragUpdateType()
    data object Finished : DragUpdateType()
}
