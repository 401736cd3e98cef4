/*
 * Tests toDisplayTime on LocalDateTime and Instant with the 12-hour and 24-hour clocks, the
 * leading-space option, and mapping a stored setting back to a TimeFormat. The date is fixed, so
 * only the hour and minute vary between cases.
 */
package base

import common.TimeFormat
import common.TwelveHourLeadingSpace
import extensions.toDisplayTime
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

class TimeFormatTest {
    private fun at(hour: Int, minute: Int) = LocalDateTime(2024, 7, 4, hour, minute)

    @Test
    fun twelveHourClock() {
        assertEquals("9:05 AM", at(9, 5).toDisplayTime(TimeFormat.Twelve))
        assertEquals("9:05 PM", at(21, 5).toDisplayTime(TimeFormat.Twelve))
        // Hour 0 shows as 12 AM and hour 12 as 12 PM, not as 0.
        assertEquals("12:00 AM", at(0, 0).toDisplayTime(TimeFormat.Twelve))
        assertEquals("12:30 PM", at(12, 30).toDisplayTime(TimeFormat.Twelve))
    }

    @Test
    fun leadingSpacePadsOnlyOneDigitHours() {
        // With the leading space, 9 PM becomes " 9:05 PM", the same width as "10:05 PM".
        assertEquals(" 9:05 PM", at(21, 5).toDisplayTime(TimeFormat.Twelve, TwelveHourLeadingSpace.YES))
        assertEquals("10:05 PM", at(22, 5).toDisplayTime(TimeFormat.Twelve, TwelveHourLeadingSpace.YES))
        // The 24-hour clock has no leading space form.
        assertEquals("09:05", at(9, 5).toDisplayTime(TimeFormat.TwentyFour, TwelveHourLeadingSpace.YES))
    }

    @Test
    fun twentyFourHourClock() {
        assertEquals("21:05", at(21, 5).toDisplayTime(TimeFormat.TwentyFour))
        assertEquals("00:00", at(0, 0).toDisplayTime(TimeFormat.TwentyFour))
    }

    @Test
    fun instantsShowTheWallClockOfTheGivenZone() {
        val instant = at(20, 0).toInstant(TimeZone.UTC)
        // With no zone given, the expected text is the UTC wall clock of the instant.
        assertEquals("8:00 PM", instant.toDisplayTime(TimeFormat.Twelve))
        // 20:00 UTC on 4 July is 22:00 in Paris, which is on UTC+2 in summer.
        assertEquals("22:00", instant.toDisplayTime(TimeFormat.TwentyFour, TimeZone.of("Europe/Paris")))
    }

    @Test
    fun storedSettingMapsBackAndUnknownIsTwelve() {
        assertEquals(TimeFormat.TwentyFour, TimeFormat.getTimeFormat("24"))
        assertEquals(TimeFormat.Twelve, TimeFormat.getTimeFormat("12"))
        assertEquals(TimeFormat.Twelve, TimeFormat.getTimeFormat(""))
    }
}
