/*
 * Pans the grid by each scroll-wheel delta, inverted and scaled, with zoom held at 1f, clearing
 * the home search first.
 */
package ui.screens.grid

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import ui.screens.home.HomeViewModel

suspend fun AwaitPointerEventScope.consumeScrollDeltas(
    homeViewModel: HomeViewModel,
    gridViewModel: GridViewModel
) {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Initial)
        val change = event.changes.firstOrNull()
        val delta = change?.scrollDelta

        when {
            delta == null -> continue
            delta == Offset.Zero -> continue
        }

        val boost = 10f
        // A scroll delta of (0, 3) pans the grid by (0, -30).
        val zoomDelta = delta * -boost

        homeViewModel.clearSearch()

        // Pass 1f (Neutral Zoom) and the calculated delta
        gridViewModel.gridTransformed(zoomDelta, 1f)

        // Consuming every change stops later passes reacting to this scroll.
        event.changes.forEach{ it.consume() }
    }
}
