package data.importexport

import kotlinx.datetime.LocalDateTime
import kotlin.test.Test
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/** The import check: a performance must lie within one festival day, from the festival's start time to that time the next morning. */
class TimeFrameTest {
    private val startOfFestival = LocalDateTime(2025, 7, 4, 12, 0)
    private fun at(day: Int, hour: Int, minute: Int = 0) = LocalDateTime(2025, 7, day, hour, minute)

    @Test
    fun performanceWithinTheDayIsValid() {
        assertFalse(isStartTimeFrameInvalid(startOfFestival, at(4, 22), at(5, 1)))
        assertFalse(isEndTimeFrameInvalid(startOfFestival, at(4, 22), at(5, 1)))
        // After midnight it still belongs to the previous festival day, which ends at noon.
        assertFalse(isEndTimeFrameInvalid(startOfFestival, at(5, 2), at(5, 12)))
    }

    @Test
    fun startBeforeTheFestivalIsInvalid() {
        assertTrue(isStartTimeFrameInvalid(startOfFestival, at(4, 11, 59), at(4, 13)))
        assertFalse(isStartTimeFrameInvalid(startOfFestival, startOfFestival, at(4, 13)))
    }

    @Test
    fun endPastTheNextMorningOrNotAfterTheStartIsInvalid() {
        assertTrue(isEndTimeFrameInvalid(startOfFestival, at(5, 2), at(5, 12, 1)))
        assertTrue(isEndTimeFrameInvalid(startOfFestival, at(4, 20), at(4, 20)))
        assertTrue(isEndTimeFrameInvalid(startOfFestival, at(4, 20), at(4, 19)))
    }
}
