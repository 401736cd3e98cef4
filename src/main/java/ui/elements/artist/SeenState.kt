/*
 * Turns whether a performance's id appears in the seen list into Seen, which carries a check icon,
 * or NotSeen, which carries no icon.
 */
package ui.elements.artist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector
import data.artist.model.Performance

sealed class SeenState {
    data class Seen(val icon: ImageVector) : SeenState()
    data object NotSeen : SeenState()

    companion object {
        fun getSeenState(
            performance: Performance,
            seenList: List<String>,
        ): SeenState {
            // Compares ids by string equality, so an empty seenList always gives NotSeen.
            return when (performance.performanceId in seenList) {
                // A new Seen instance is created on each call.
                true -> Seen(Icons.Filled.Check)
                else -> NotSeen
            }
        }
    }
}
