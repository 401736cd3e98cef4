package common

import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/** The one clock of the app: schedule times are wall-clock times, kept as instants read in UTC. */
object TimeProvider {
    val utcInstant: Instant get() = Clock.System.now()

    val localDate: LocalDate get() = getTime(TimeZone.currentSystemDefault()).date

    fun getNow(): Instant = Clock.System.now()

    fun getSystemMillis(): Long = Clock.System.now().toEpochMilliseconds()

    fun getTime(timeZone: TimeZone = TimeZone.UTC): LocalDateTime = Clock.System.now().toLocalDateTime(timeZone)

    /** The wall-clock time now in [zone], as an instant read in UTC like the schedule's times. */
    fun getNowInstant(zone: TimeZone): Instant = getTime(zone).toInstant(TimeZone.UTC)
}
