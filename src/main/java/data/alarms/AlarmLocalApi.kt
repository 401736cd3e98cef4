/*
 * Declares the local store of performance alarms. AlarmRepository reads from and writes to it
 * around scheduling and cancelling with the platform helper. Alarms are read once or as a flow,
 * found by performance id, and removed by alarm, performance or bare id.
 */
package data.alarms

import app.cash.sqldelight.db.QueryResult
import data.alarms.model.AlarmPerformance
import data.artist.model.Performance
import kotlinx.coroutines.flow.Flow

interface AlarmLocalApi {
    suspend fun addAlarm(alarmPerformance: AlarmPerformance): QueryResult<Long>
    suspend fun updateAlarmList(updatedAlarms: List<AlarmPerformance>)
    fun getAlarmListFlow(): Flow<List<AlarmPerformance>>
    suspend fun getAlarmList(): List<AlarmPerformance>
    suspend fun getAlarm(performanceId: String): AlarmPerformance?
    suspend fun updateAlarmNotified(alarmPerformance: AlarmPerformance): QueryResult<Long>
    suspend fun removeAlarm(alarmPerformance: AlarmPerformance): QueryResult<Long>
    suspend fun removeAlarm(performance: Performance): QueryResult<Long>
    suspend fun removeAlarm(performanceId: String): QueryResult<Long>
}
