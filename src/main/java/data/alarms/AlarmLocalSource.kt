/*
 * Stores alarm performances in a local SQL database through generated queries, mapping domain
 * objects to local rows on every write and back on every read. All writes (single adds, batch
 * updates and marking notified) go through one insert query. Reads come as a one-off list, a
 * lookup by performance id, or a flow that re-queries when the table changes. Deletion is always
 * by performance id, reached through three overloads.
 */
package data.alarms

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.evdevio.database.AlarmQueries
import data.alarms.model.AlarmPerformance
import data.alarms.model.mapToDomain
import data.artist.model.Performance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class AlarmLocalSource(private val alarmDao: AlarmQueries) :
    AlarmLocalApi {

    override suspend fun addAlarm(alarmPerformance: AlarmPerformance) =
        alarmDao.insertAlarmPerformanceObject(alarmPerformance.mapToLocal())

    /**
     * The inserts run in one transaction, so they are applied together, and an exception thrown
     * partway rolls them all back.
     */
    override suspend fun updateAlarmList(updatedAlarms: List<AlarmPerformance>) =
        alarmDao.transaction {
            updatedAlarms.forEach { alarmDao.insertAlarmPerformanceObject(it.mapToLocal()) }
        }

    /**
     * distinctUntilChanged compares the row lists before mapping, so a table change that leaves
     * the selected rows equal emits nothing.
     */
    override fun getAlarmListFlow(): Flow<List<AlarmPerformance>> =
        alarmDao.selectAll().asFlow().mapToList(Dispatchers.IO).distinctUntilChanged()
            .map { localAlarms ->
                localAlarms.map { localAlarm -> localAlarm.mapToDomain() }
            }

    override suspend fun getAlarmList(): List<AlarmPerformance> =
        alarmDao.selectAll().executeAsList().map { localAlarm -> localAlarm.mapToDomain() }

    /**
     * Returns null when no row matches the id.
     */
    override suspend fun getAlarm(performanceId: String): AlarmPerformance? =
        alarmDao.select(performanceId).executeAsOneOrNull()?.mapToDomain()

    /**
     * Only isNotified is changed, and the copy is written with the same insert that addAlarm uses.
     */
    override suspend fun updateAlarmNotified(alarmPerformance: AlarmPerformance) =
        alarmDao.insertAlarmPerformanceObject(alarmPerformance.copy(isNotified = true).mapToLocal())

    override suspend fun removeAlarm(alarmPerformance: AlarmPerformance) =
        alarmDao.delete(alarmPerformance.performanceId)

    override suspend fun removeAlarm(performance: Performance) =
        alarmDao.delete(performance.performanceId)

    override suspend fun removeAlarm(performanceId: String) = alarmDao.delete(performanceId)

    companion object {

        const val snoozeOffsetKey = "snoozeOffsetKey"
        const val alarmOffsetKey = "alarmOffsetKey"
        const val alarmDurationKey = "alarmDurationKey"
        const val alarmSoundKey = "alarmSoundKey"
        const val alarmTitleKey = "alarmTitleKey"
        const val alarmNotificationChannelKey = "alarmNotificationChannelKey"
    }
}
