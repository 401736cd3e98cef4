/*
 * Collects page numbers from a flow. For each new page it marks the page as selected, animates the
 * time list so that entry lines up, and resets the page's own list. It reads and writes the
 * selected-page state, the button height and the per-page list states that are passed in.
 */
package ui.screens.morescreen

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.DpSize
import kotlinx.coroutines.flow.FlowCollector
import ui.screens.time.distanceToMiddleOfScreen

internal class MoreActivityTimePageCollector(
    private val selectedPage: MutableState<Int>,
    private val timeListState: LazyListState,
    private val buttonHeight: MutableState<Int>,
    private val size: DpSize,
    private val density: Float,
    private val listStates: MutableMap<Int, LazyListState>,
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        // A repeated emission of the page that is already selected is ignored, so no new scroll
        // starts.
        if (page == selectedPage.value) return

        selectedPage.value = page
        try {
            // Scroll the time list so the selected entry sits in the middle, then reset that page's list
            val currentOffset = (timeListState.firstVisibleItemIndex * buttonHeight.value) +
                timeListState.firstVisibleItemScrollOffset
            // The current offset assumes every item is buttonHeight pixels tall. For example,
            // first index 3, height 100 and offset 20 give 320.
            val finalOffset = distanceToMiddleOfScreen(
                buttonHeight.value,
                (size.height.value * density).toInt(),
                page,
            )
            // The list scrolls by the difference. A target of 500 from 320 scrolls 180 pixels
            // forward.
            timeListState.animateScrollBy(finalOffset - currentOffset)
            val currentListState = listStates[page] ?: return
            currentListState.scrollToItem(0, 0)
        } catch (e: Exception) {
            // Any exception, including coroutine cancellation, is only printed, so the selected
            // page stays updated even if the scroll fails.
            println("DebugMessage Exception More Activity List LaunchedEffect $e")
        }
    }
}
