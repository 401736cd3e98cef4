/*
 * Keeps performance alarms in the local store and mirrors adds, removals and time updates to the
 * platform alarm helper, so the stored and scheduled alarms move together. Each alarm time is the
 * performance start minus an offset, read from settings at the moment of each call.
 */
package data.alarms

import alarms.FestivalAlarmHelper
import com.russhwolf.settings.Settings
import common.TimeProvider
import data.alarms.model.AlarmPerformance
import di.MultiLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import models.DisplayPerformance

class AlarmRepository(
    private val localSource: AlarmLocalApi,
    private val alarmHelper: FestivalAlarmHelper,
    private val settings: Settings,
    private val timeProvider: TimeProvider,
    private val logger: MultiLogger,
) : AlarmRepositoryApi {

    private val defaultAlarmOffsetMinutes = 10

    /**
     * The setting holds minutes. For example, 15 gives 900,000 ms, and an unset value falls back
     * to 10 minutes, which is 600,000 ms.
     */
    private fun alarmOffsetMillis(): Long =
        settings.getInt(AlarmLocalSource.alarmOffsetKey, defaultAlarmOffsetMinutes) * 60_000L

    override fun getAlarmListFlow(): Flow<List<AlarmPerformance>> = localSource.getAlarmListFlow()

    override suspend fun getAlarmList(): List<AlarmPerformance> = localSource.getAlarmList()

    override suspend fun getAlarm(performanceId: String): AlarmPerformance? = localSource.getAlarm(performanceId)

    override suspend fun addAlarm(displayPerformance: DisplayPerformance, zoneId: TimeZone): AlarmPerformance {
        // The local start time is placed in the event's zone to give an absolute instant, so the
        // alarm fires at the same moment whatever the device's own zone is.
        val performanceTime = displayPerformance.startTime.toInstant(zoneId).toEpochMilliseconds()
        val alarmPerformance = AlarmPerformance(
            performanceId = displayPerformance.performanceId,
            artistName = displayPerformance.artistName,
            stageName = displayPerformance.stageName,
            stageColor = displayPerformance.stageColor,
            alarmTimeInEpochMillis = performanceTime - alarmOffsetMillis(),
            performanceTimeInEpochMillis = performanceTime,
            zoneId = zoneId.id,
        )
        // The alarm is stored before it is scheduled, so if setAlarm throws, the row stays.
        localSource.addAlarm(alarmPerformance)
        alarmHelper.setAlarm(alarmPerformance)
        logger.i("Alarm set for ${alarmPerformance.performanceId} at ${alarmPerformance.alarmTimeInEpochMillis}")
        return alarmPerformance
    }

    override suspend fun removeAlarm(performanceId: String) {
        // The stored alarm is needed to cancel the platform alarm, so it is read before the row is
        // deleted. When no alarm is stored, only the removal runs.
        localSource.getAlarm(performanceId)?.let { alarmHelper.cancelAlarm(it) }
        localSource.removeAlarm(performanceId)
    }

    override suspend fun setAlarmNotified(alarmPerformance: AlarmPerformance) {
        localSource.updateAlarmNotified(alarmPerformance)
    }

    override suspend fun updateAlarmTimes() {
        val now = timeProvider.getSystemMillis()
        // Alarms already notified are skipped, and so are alarms whose performance is not after
        // now. For example, with now at 1,000, a performance at 900 keeps its old alarm time.
        val updatedAlarms = localSource.getAlarmList()
            .filter { !it.isNotified && it.performanceTimeInEpochMillis > now }
            .map { it.copy(alarmTimeInEpochMillis = it.performanceTimeInEpochMillis - alarmOffsetMillis()) }
        localSource.updateAlarmList(updatedAlarms)
        updatedAlarms.forEach { alarmHelper.setAlarm(it) }
    }
}
