package ui.screens.grid

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density
import kotlinx.datetime.LocalDateTime

/**
 * Parent data modifier carrying the local time of a time sidebar entry.
 *
 * @param localTime time shown
 */
class TimesidebarModifier(
    val localTime: LocalDateTime,
) : ParentDataModifier {
    /**
     * Ignores incoming parentData, so this time replaces any value set by earlier modifiers.
     */
    override fun Density.modifyParentData(parentData: Any?): LocalDateTime = localTime
}
