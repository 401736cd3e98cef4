package alarms

import com.russhwolf.settings.Settings
import data.alarms.model.AlarmPerformance

/**
 * Schedules the operating system's reminder for a performance alarm.
 */
interface FestivalAlarmHelper {
    fun setAlarm(alarmPerformance: AlarmPerformance)
    fun cancelAlarm(alarmPerformance: AlarmPerformance)
}

/**
 * The desktop has no alarm service to hand reminders to, so alarms are only kept in the app's list.
 */
class DesktopFestivalAlarmHelper : FestivalAlarmHelper {
    override fun setAlarm(alarmPerformance: AlarmPerformance) {
    }

    override fun cancelAlarm(alarmPerformance: AlarmPerformance) {
    }
}

fun createFestivalAlarms(settings: Settings): FestivalAlarmHelper = DesktopFestivalAlarmHelper()
