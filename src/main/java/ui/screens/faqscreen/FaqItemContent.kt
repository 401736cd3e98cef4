/*
 * Draws one FAQ row per lazy-list index and keeps each row's expanded state in a shared snapshot
 * map. Rows with no map entry fall back to the given default state. A click writes the flipped
 * state into the map, and Compose observes map writes, so the change shows on the next frame.
 */
package ui.screens.faqscreen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.graphics.Color
import data.account.model.Faq
import ui.screens.faqscreen.ExpandedState.Collapsed
import ui.screens.faqscreen.ExpandedState.Expanded

class FaqItemContent(
    private val items: List<@JvmSuppressWildcards Faq>,
    private val iconColor: Color,
    private val expandedMap: SnapshotStateMap<Faq, ExpandedState>,
    private val expandedState: ExpandedState,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        FaqRow(
            faq = item,
            iconColor = iconColor,
            expandedState = expandedMap[item] ?: expandedState,
            onExpandClicked = remember(expandedMap, item, expandedState) {
                {
                    // Flips from the shown state, not the stored one: with an Expanded default and
                    // no entry, the first click stores Collapsed.
                    expandedMap[item] =
                        if ((expandedMap[item] ?: expandedState) == Expanded) Collapsed else Expanded
                }
            },
        )
    }
}
