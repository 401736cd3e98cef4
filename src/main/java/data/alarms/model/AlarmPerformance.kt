/*
 * Holds one alarm set for a performance, with its alarm and performance times in epoch
 * milliseconds plus the zone id used to display them, and maps it to and from the stored
 * AlarmPerformanceLocal row. The notified flag is stored as 1L or 0L, and the performance time is
 * formatted in the alarm's own zone.
 */
package data.alarms.model

import com.evdevio.database.AlarmPerformanceLocal

import common.TimeFormat

import data.LocalMapper

import extensions.toDisplayTime

import kotlin.time.Instant

import kotlinx.datetime.TimeZone

data class AlarmPerformance(
    val performanceId: String,
    val artistName: String = "",
    val stageName: String = "",
    val stageColor: String = "",
    val alarmTimeInEpochMillis: Long,
    val performanceTimeInEpochMillis: Long,
    val zoneId: String,
    val isNotified: Boolean = false
): LocalMapper<AlarmPerformanceLocal> {

    companion object {
        const val extraKey = "alarmPerformanceExtra"
    }


    /**
     * Ignores every param; each field comes from this object.
     */
    override fun mapToLocal(vararg param: String): AlarmPerformanceLocal {
        return AlarmPerformanceLocal(
            performanceId = performanceId,
            artistName = artistName,
            stageName = stageName,
            stageColor = stageColor,
            alarmTimeInEpochMillis = alarmTimeInEpochMillis,
            performanceTimeInEpochMillis = performanceTimeInEpochMillis,
            zoneId = zoneId,
            isNotified = if (isNotified) 1L else 0L
        )
    }

    /**
     * Formats in the stored zoneId, not the device zone; TimeZone.of throws if that id cannot be
     * resolved.
     */
    fun performanceDisplayTime(timeFormat: TimeFormat): String {
        return Instant.fromEpochMilliseconds(performanceTimeInEpochMillis)
            .toDisplayTime(timeFormat, TimeZone.of(zoneId))
    }

}

/**
 * Only exactly 1L reads as notified; 0L or any other number gives false.
 */
fun AlarmPerformanceLocal.mapToDomain(): AlarmPerformance = AlarmPerformance(
    performanceId = performanceId,
    artistName = artistName,
    stageName = stageName,
    stageColor = stageColor,
    alarmTimeInEpochMillis = alarmTimeInEpochMillis,
    performanceTimeInEpochMillis = performanceTimeInEpochMillis,
    zoneId = zoneId,
    isNotified = isNotified == 1L
)
