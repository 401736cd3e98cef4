/*
 * Works out whether a festival is running at the current time, from its list of day start times
 * and its time zone. Each day counts as running from its start for 24 hours. The current time
 * comes from the TimeProvider and is read as a UTC wall-clock value. A time past the last day's
 * window gives AfterFestival. A time inside a day's window gives Active with that day's index. Any
 * other time gives BeforeFestival.
 */
package common.states

import common.TimeProvider
import data.account.model.YearData
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant

sealed class FestivalActiveState {

    data class Active(val dayOfFestival: Int) : FestivalActiveState()

    data class NotActive(val notActiveState: FestivalNotActiveState) : FestivalActiveState()

    companion object {
        fun getFestivalActiveState(yearData: YearData, timeProvider: TimeProvider): FestivalActiveState {
            // Unpacks the year's dates and zone and delegates to the overload below.
            return getFestivalActiveState(yearData.dateList, yearData.zoneId, timeProvider)
        }

        fun getFestivalActiveState(
            dateList: List<LocalDateTime>,
            zoneId: TimeZone,
            timeProvider: TimeProvider
        ): FestivalActiveState {
            // The provider's LocalDateTime is turned into an instant as UTC, while schedule
            // entries use zoneId, so both sides are compared as absolute instants.
            val currentTime = timeProvider.getTime().toInstant(TimeZone.UTC)
            val lastSchedule = dateList.lastOrNull()

            if (lastSchedule != null) {
                val lastScheduleStartTime = lastSchedule.toInstant(zoneId)
                // Only the last entry is checked here, so the list is expected in chronological
                // order.
                val lastScheduleEndTime = lastScheduleStartTime.plus(24, DateTimeUnit.HOUR)
                if (currentTime > lastScheduleEndTime) {
                    return NotActive(FestivalNotActiveState.AfterFestival)
                }
            }

            // The window is start inclusive and end exclusive, and the first match wins. With days
            // starting 10:00 on two dates, 15:00 on the second date returns Active(1), since the
            // index is zero-based.
            dateList.forEachIndexed { index, localDateTime ->
                val startTime = localDateTime.toInstant(zoneId)
                val endTime = startTime.plus(24, DateTimeUnit.HOUR)
                if ((currentTime == startTime || currentTime > startTime) && currentTime < endTime) {
                    return Active(index)
                }
            }
            // Reached for an empty list, for times before the first day and for gaps between days.
            return NotActive(FestivalNotActiveState.BeforeFestival)
        }
    }
}
