/*
 * Four edge handles a drag can grab, plus Stop, which wraps another handle.
 */
package ui.screens.grid

sealed class DragHandle {
    object Top : DragHandle()
    object Bottom : DragHandle()
    object Left : DragHandle()
    object Right : DragHandle()
    data class Stop(val dragHandle: DragHandle) : DragHandle()
}
