/*
 * Marks the page as selected, jumps the pager to it without animation, and then resets that page's
 * list to the top.
 */
package ui.screens.morescreen

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

internal class MoreActivityScrollToPageAction(
    private val selectedPage: MutableState<Int>,
    private val page: Int,
    private val pagerState: PagerState,
    private val listStates: MutableMap<Int, LazyListState>,
) {
    suspend operator fun invoke() {
        selectedPage.value = page
        pagerState.scrollToPage(page)
        // If no list state is registered for the page, the call stops after the pager jump.
        // Otherwise the list goes back to its first item at offset zero.
        val currentListState = listStates[page] ?: return

        currentListState.scrollToItem(0, 0)
    }
}
