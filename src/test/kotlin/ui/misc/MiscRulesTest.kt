/*
 * Small rule tests. The drawer's comparator sorts event references by start date, newest first.
 * setOffsetAndZoom keeps the map zoom between 1 and 10, and limits the pan to half of the extra
 * size the zoomed image has over its base size.
 */
package ui.misc

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import data.account.model.EventReference
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import ui.screens.drawer.StartDateDescendingComparator
import ui.screens.mapscreen.setOffsetAndZoom
import kotlin.test.Test
import kotlin.test.assertEquals

class MiscRulesTest {
    /**
     * All events share the same month, day and zone, so only the year decides their order.
     */
    private fun event(id: String, year: Int) = EventReference(
        id, LocalDateTime(year, 6, 1, 12, 0), LocalDateTime(year, 6, 3, 12, 0), TimeZone.UTC, true
    )

    @Test
    fun drawerOrdersEventsNewestFirst() {
        // The input is out of order, so the result reflects the sort rather than the input order.
        val sorted = listOf(event("a", 2022), event("c", 2024), event("b", 2023)).sortedWith(StartDateDescendingComparator())
        assertEquals(listOf("c", "b", "a"), sorted.map { it.eventId })
    }

    @Test
    fun mapZoomStaysWithinOneToTenAndKeepsTheImageOnScreen() {
        val zoom = mutableStateOf(1f)
        val offset = mutableStateOf(Offset.Zero)
        val size = IntSize(100, 100)
        // Zooming out below the map's own size is not possible, and a pan at 1x cannot move it.
        setOffsetAndZoom(zoom, offset, Offset.Zero, 0.5f, Offset(50f, 50f), Offset(30f, 0f), size, size)
        assertEquals(1f, zoom.value)
        assertEquals(Offset.Zero, offset.value)
        // At 2x the image may move at most half of its extra size.
        setOffsetAndZoom(zoom, offset, Offset.Zero, 2f, Offset(50f, 50f), Offset(500f, 0f), size, size)
        assertEquals(2f, zoom.value)
        // At 2x the 100 px image spans 200 px, 100 px more than its base size; half of that is 50,
        // so the 500 px pan stops at 50.
        assertEquals(Offset(50f, 0f), offset.value)
        // Multiplying the current 2x by 100 would give 200; the zoom stops at 10.
        setOffsetAndZoom(zoom, offset, Offset.Zero, 100f, Offset(50f, 50f), Offset.Zero, size, size)
        assertEquals(10f, zoom.value)
    }
}
