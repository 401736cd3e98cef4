package data.alarms

import data.alarms.model.AlarmPerformance
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.TimeZone
import models.DisplayPerformance

/**
 * Reminders set for performances: kept locally and handed to the platform's alarm helper.
 */
interface AlarmRepositoryApi {
    fun getAlarmListFlow(): Flow<List<AlarmPerformance>>

    suspend fun getAlarmList(): List<AlarmPerformance>

    suspend fun getAlarm(performanceId: String): AlarmPerformance?

    /**
     * Sets the alarm the chosen offset (minutes, setting alarmOffsetKey) before the performance
     * starts in the event's zone.
     */
    suspend fun addAlarm(displayPerformance: DisplayPerformance, zoneId: TimeZone): AlarmPerformance

    suspend fun removeAlarm(performanceId: String)

    suspend fun setAlarmNotified(alarmPerformance: AlarmPerformance)

    /**
     * Moves every alarm not yet notified to the current offset, e.g. after the setting changed.
     */
    suspend fun updateAlarmTimes()
}
