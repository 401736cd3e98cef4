package extensions

import common.TimeFormat
import common.TwelveHourLeadingSpace
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Converts an Instant to a formatted time string
 * @param timeFormat The time format (12-hour or 24-hour)
 * @param timeZone The timezone to use for conversion, defaults to UTC
 * @param twelveHourLeadingSpace Whether to include leading space in 12-hour format
 * @return Formatted time string
 */
fun Instant.toDisplayTime(
  timeFormat: TimeFormat,
  timeZone: TimeZone = TimeZone.UTC,
  twelveHourLeadingSpace: TwelveHourLeadingSpace = TwelveHourLeadingSpace.NO,
): String {
  // Formats the wall-clock time in timeZone, so the output shows UTC unless a zone is passed.
  return this.toLocalDateTime(timeZone).toDisplayTime(timeFormat, twelveHourLeadingSpace)
}

/**
 * Converts an Instant to a LocalDateTime in UTC
 */
fun Instant.toLocalDateTimeUTC(): LocalDateTime = this.toLocalDateTime(TimeZone.UTC)

/**
 * Converts a UTC Instant to an Instant at the specified timezone
 */
fun Instant.toUtcInstantAt(zoneId: TimeZone): Instant {
  // Reads this instant's UTC wall-clock time as a local time in zoneId. For example, 12:00Z with
  // zoneId UTC+2 becomes 10:00Z.
  return this.toLocalDateTime(TimeZone.UTC).toInstant(zoneId)
}
