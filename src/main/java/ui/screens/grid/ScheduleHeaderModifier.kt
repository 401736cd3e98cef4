package ui.screens.grid

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

/** Parent data modifier carrying a schedule header title. */
class ScheduleHeaderModifier(
    val title: String,
) : ParentDataModifier {
    /**
     * Ignores incoming parentData, so this title replaces any value set earlier.
     */
    override fun Density.modifyParentData(parentData: Any?): String = title
}
