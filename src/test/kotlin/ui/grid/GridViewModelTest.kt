/*
 * Tests the schedule grid's view model as resolved from ProgramKoin, driving it through setters
 * and gesture calls and reading gridStateLiveData.value after each. The tests pin the pixel
 * arithmetic: 100 px per stage column and 150 px per hour in the default portrait layout, a 70 px
 * time column, pans clamped to the edges of the day, and zoom capped at four times the default.
 * They also check that toggling orientation keeps the first visible time. Zoom and help
 * acknowledgement persist, since a second view model from the same program reads them back.
 */
package ui.grid

import androidx.compose.ui.geometry.Offset
import di.ProgramKoin
import kotlinx.datetime.LocalDateTime
import models.GridOrientation
import org.koin.core.parameter.parametersOf
import ui.screens.grid.GridViewModel
import ui.screens.grid.roundMinuteDown
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant

/** The schedule grid's view model as the program's Koin module builds it. */
class GridViewModelTest {
    /**
     * Stopped after each test in stop, so the program's stored settings do not carry over.
     */
    private val program = ProgramKoin()

    /**
     * Each call resolves the view model again; later tests use a second call to read back what the
     * first stored.
     */
    private fun gridViewModel() = program.koin.get<GridViewModel> { parametersOf(1f, 4) }

    private val dayStart = Instant.parse("2025-07-01T10:00:00Z")

    @AfterTest
    fun stop() = program.stop()

    @Test
    fun opensAtEarliestPerformanceAndShowsItsTimes() {
        val viewModel = gridViewModel()
        viewModel.setStartOfDay(dayStart)
        viewModel.setEarliestPerformance(dayStart + 2.hours)
        // The start of day and the earliest performance are set first, because this call also
        // places the starting offset.
        viewModel.setGridScreenDimensionsAndStartingOffset(gridHeight = 970, screenWidth = 800, rows = 4)

        val state = viewModel.gridStateLiveData.value
        // Portrait by default: 150 px per hour down, so two hours in is -300.
        assertEquals(-300f, state.offsetY)
        // getAdjustedNow works back from the offset: 300 px at 150 px per hour is two hours after
        // day start.
        assertEquals(dayStart + 2.hours, state.getAdjustedNow(dayStart))
        // 970 px high minus the 70 px time column is 900 px, six hours.
        assertEquals(dayStart + 8.hours, state.getAdjustedEnd(dayStart, 970, 800))
    }

    @Test
    fun panStopsAtTheEdgesOfTheDay() {
        val viewModel = gridViewModel()
        // No start of day or earliest performance is set, so the grid opens at offset zero.
        viewModel.setGridScreenDimensionsAndStartingOffset(gridHeight = 970, screenWidth = 800, rows = 4)

        // A pan toward positive offsets is clamped at 0, the top and left edge.
        viewModel.gridTransformed(Offset(50f, 50f), 1f)
        assertEquals(0f, viewModel.gridStateLiveData.value.offsetY)
        assertEquals(0f, viewModel.gridStateLiveData.value.offsetX)

        // 24 hours of 150 px is 3600 px; 900 px are visible, so the pan stops at -2700.
        viewModel.gridTransformed(Offset(0f, -10_000f), 1f)
        assertEquals(-2700f, viewModel.gridStateLiveData.value.offsetY)
        // Four stages of 100 px fit in 730 px: no sideways pan.
        viewModel.gridTransformed(Offset(-200f, 0f), 1f)
        assertEquals(0f, viewModel.gridStateLiveData.value.offsetX)
    }

    @Test
    fun zoomIsBoundedAndKeptAfterTheGesture() {
        val viewModel = gridViewModel()
        viewModel.setGridScreenDimensionsAndStartingOffset(gridHeight = 960, screenWidth = 800, rows = 4)

        // A factor of 100 is clamped to the upper limit rather than applied.
        viewModel.gridTransformed(Offset.Zero, 100f)
        val zoomed = viewModel.gridStateLiveData.value.gridOrientation
        assertEquals(GridOrientation.Portrait::class, zoomed::class)
        // At most four times the default 100 x 150.
        assertEquals(400, zoomed.columnWidth)
        assertEquals(600, zoomed.hourHeight)

        // Saving is a separate call after the gesture; a freshly resolved view model reading 600
        // shows the value was stored.
        viewModel.saveAnyZoomChanges()
        assertEquals(600, gridViewModel().gridStateLiveData.value.gridOrientation.hourHeight)
    }

    @Test
    fun toggledOrientationKeepsTheFirstVisibleTime() {
        val viewModel = gridViewModel()
        viewModel.setStartOfDay(dayStart)
        viewModel.setEarliestPerformance(dayStart + 3.hours)
        viewModel.setGridScreenDimensionsAndStartingOffset(gridHeight = 960, screenWidth = 1200, rows = 4)

        // After the toggle the vertical offset is 0 while the first visible time is still three
        // hours in, so the time position has moved off the Y axis.
        viewModel.gridStateToggled()

        val state = viewModel.gridStateLiveData.value
        assertEquals(GridOrientation.Landscape::class, state.gridOrientation::class)
        assertEquals(dayStart + 3.hours, state.getAdjustedNow(dayStart))
        assertEquals(0f, state.offsetY)
    }

    @Test
    fun helpAcknowledgedOnlyOnce() {
        val viewModel = gridViewModel()
        viewModel.gridHelpAcknowledged(ui.screens.grid.FirstTimeGridHelpType.Guest)
        assertFalse(viewModel.gridStateLiveData.value.isFirstGridVisit)
        // The fresh view model shows the flag was stored, not only held in this instance.
        assertFalse(gridViewModel().gridStateLiveData.value.isFirstGridVisit)
    }

    @Test
    fun roundsDownToTheHalfHour() {
        // 20:47 falls in the 30-minute step that starts at 20:30, so it rounds down to 20:30 on
        // the same day.
        assertEquals(LocalDateTime(2025, 7, 1, 20, 30), roundMinuteDown(LocalDateTime(2025, 7, 1, 20, 47), 30))
    }
}
