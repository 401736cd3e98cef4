/*
 * Attaches a DisplayPerformance as layout parent data, replacing any earlier value, so the parent
 * layout can read it.
 */
package models

import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

class DisplayPerformanceModifier(val displayPerformance: DisplayPerformance) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): DisplayPerformance {
        return displayPerformance
    }
}
