/*
 * Shifts LocalDateTime values by time-based amounts by converting through an Instant in a zone
 * defaulting to UTC, and formats them as 12- or 24-hour strings.
 */
package extensions

import common.TimeFormat
import common.TwelveHourLeadingSpace
import common.twelveHourFormatLeadingSpace
import common.twelveHourFormatNoLeadingSpace
import common.twentyFourHourFormat
import kotlin.time.Instant
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * The amount is added on the absolute timeline, so the result does not depend on the zone's clock
 * changes.
 */
fun LocalDateTime.toInstantPlus(
  value: Int,
  unit: DateTimeUnit.TimeBased,
  zone: TimeZone = TimeZone.UTC,
): Instant =
  this
    .toInstant(zone)
    .plus(value, unit)

/**
 * Converting back in the same non-UTC zone means crossing a daylight-saving jump shifts wall-clock
 * time by more or less than the added amount.
 */
fun LocalDateTime.plus(
  value: Int,
  unit: DateTimeUnit.TimeBased,
  zone: TimeZone = TimeZone.UTC,
): LocalDateTime =
  this
    .toInstant(zone)
    .plus(value, unit)
    .toLocalDateTime(zone)

fun LocalDateTime.toInstantUTC(): Instant = this.toInstant(TimeZone.UTC)

/**
 * Converts a LocalDateTime to a formatted time string
 * @param timeFormat The time format (12-hour or 24-hour)
 * @param twelveHourLeadingSpace Whether to include leading space in 12-hour format
 * @return Formatted time string
 */
fun LocalDateTime.toDisplayTime(
  timeFormat: TimeFormat,
  twelveHourLeadingSpace: TwelveHourLeadingSpace = TwelveHourLeadingSpace.NO,
): String {
  // Both when expressions must cover every case, so any new TimeFormat or TwelveHourLeadingSpace
  // value needs a mapping here.
  val dateTimeFormat =
    when (timeFormat) {
      TimeFormat.Twelve ->
        when (twelveHourLeadingSpace) {
          TwelveHourLeadingSpace.YES -> twelveHourFormatLeadingSpace
          TwelveHourLeadingSpace.NO -> twelveHourFormatNoLeadingSpace
        }
      TimeFormat.TwentyFour -> twentyFourHourFormat
    }
  return this.format(dateTimeFormat)
}
