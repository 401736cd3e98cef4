package common

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.MonthNames
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** Whether a 12-hour time pads a one-digit hour with a space, so times line up in a column (" 9:05 PM"). */
enum class TwelveHourLeadingSpace { YES, NO }

/** "9:05 PM" */
val twelveHourFormatNoLeadingSpace: DateTimeFormat<LocalDateTime> = LocalDateTime.Format {
    amPmHour(Padding.NONE); char(':'); minute(); char(' '); amPmMarker("AM", "PM")
}

/** " 9:05 PM" */
val twelveHourFormatLeadingSpace: DateTimeFormat<LocalDateTime> = LocalDateTime.Format {
    amPmHour(Padding.SPACE); char(':'); minute(); char(' '); amPmMarker("AM", "PM")
}

/** "21:05" */
val twentyFourHourFormat: DateTimeFormat<LocalDateTime> = LocalDateTime.Format {
    hour(); char(':'); minute()
}

/**
 * The format for a message's send time ([sentUtc], stored in UTC, shown in [zone], the device zone unless given):
 * only the time when it is today, otherwise the month and day before it ("Mar 4, 9:05 PM").
 */
fun getSimpleDateTimeFormat(
    sentUtc: LocalDateTime,
    timeFormat: TimeFormat,
    zone: TimeZone = TimeZone.currentSystemDefault()
): DateTimeFormat<LocalDateTime> {
    val isToday = sentUtc.toInstant(TimeZone.UTC).toLocalDateTime(zone).date == TimeProvider.getTime(zone).date
    return LocalDateTime.Format {
        if (!isToday) {
            monthName(MonthNames.ENGLISH_ABBREVIATED); char(' '); day(Padding.NONE); chars(", ")
        }
        when (timeFormat) {
            TimeFormat.Twelve -> { amPmHour(Padding.NONE); char(':'); minute(); char(' '); amPmMarker("AM", "PM") }
            TimeFormat.TwentyFour -> { hour(); char(':'); minute() }
        }
    }
}
