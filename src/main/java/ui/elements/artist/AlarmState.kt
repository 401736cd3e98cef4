/*
 * Turns whether a performance has an alarm into a state that carries the icon to show: the filled
 * alarm when one is set, the blank emptyAlarm when not.
 */
package ui.elements.artist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Alarm
import androidx.compose.ui.graphics.vector.ImageVector
import data.artist.model.Performance

sealed class AlarmState(
    val icon: ImageVector,
) {
    data object Set : AlarmState(Icons.Filled.Alarm)
    data object NotSet : AlarmState(Icons.emptyAlarm)

    companion object {
        fun getAlarmState(
            performance: Performance,
            alarmList: List<String>
        ): AlarmState {
            // Looks up performanceId in alarmList by linear search, so an empty list always gives
            // NotSet and duplicate ids change nothing.
            return when (performance.performanceId in alarmList) {
                true -> Set
                false -> NotSet
            }
        }
    }
}
