package data.importexport

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus

/*
 * An imported performance must sit inside one festival day. A festival day starts at the time of
 * day the festival starts (startOfFestival.time) and ends at that time the next morning.
 */

/** The start is invalid when it lies before the start of the festival. */
fun isStartTimeFrameInvalid(
    startOfFestival: LocalDateTime,
    startTime: LocalDateTime,
    endTime: LocalDateTime
): Boolean = startTime < startOfFestival

/**
 * The end is invalid when it is not after the start, or when it runs past the end of the festival
 * day the performance starts on.
 */
fun isEndTimeFrameInvalid(
    startOfFestival: LocalDateTime,
    startTime: LocalDateTime,
    endTime: LocalDateTime
): Boolean {
    val startDate = if (startTime.time < startOfFestival.time) startTime.date.minus(DatePeriod(days = 1)) else startTime.date
    val endOfDay = LocalDateTime(startDate.plus(DatePeriod(days = 1)), startOfFestival.time)
    return endTime <= startTime || endTime > endOfDay
}
