/*
 * Formats dates as an abbreviated English month and an unpadded day, e.g. "Jul 4"; a date-time
 * first drops its time.
 */
package extensions

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

private val monthDayFormat = LocalDate.Format {
    monthName(MonthNames.ENGLISH_ABBREVIATED)
    char(' ')
    // Padding.NONE gives "Jul 4", not "Jul 04".
    dayOfMonth(Padding.NONE)
}

/**
 * Short month and day, e.g. "Jul 4".
 */
fun LocalDate.toMonthDayString(): String = format(monthDayFormat)

fun LocalDateTime.toMonthDayString(): String = date.toMonthDayString()
