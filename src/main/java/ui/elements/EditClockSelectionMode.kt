/*
 * Marks which part of a time, hour or minute, is being edited.
 */
package ui.elements

sealed class EditClockSelectionMode {
    object Hour : EditClockSelectionMode()
    object Minute : EditClockSelectionMode()
}
