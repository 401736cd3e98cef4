/*
 * Pairs an editing target, the start or end time, with the current hour or minute selection. Each
 * subclass fixes its own dialog title resource, so callers supply only the selection.
 */
package ui.elements

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_end_time_title
import myapplication.shared.generated.resources.editing_start_time_title
import org.jetbrains.compose.resources.StringResource

sealed class EditClockType(
    open val selection: EditClockSelectionMode,
    val dialogTitle: StringResource,
) {
    data class Start(override val selection: EditClockSelectionMode) :
        EditClockType(selection, Res.string.editing_start_time_title)

    data class End(override val selection: EditClockSelectionMode) :
        EditClockType(selection, Res.string.editing_end_time_title)
}
