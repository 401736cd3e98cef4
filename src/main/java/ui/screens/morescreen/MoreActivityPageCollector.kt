/*
 * Forwards each page number emitted by a flow straight to the pager, jumping there without
 * animation and suspending until the jump is done.
 */
package ui.screens.morescreen

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

internal class MoreActivityPageCollector(
    private val pagerState: PagerState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        pagerState.scrollToPage(value)
    }
}
