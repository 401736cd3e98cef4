/*
 * Maps the stored time-format string "12" or "24" to its format object; timeFormatSettingKey names
 * the setting.
 */
package common

import androidx.compose.runtime.Immutable

@Immutable
sealed class TimeFormat(val keyValue: String) {
    data object Twelve : TimeFormat("12")
    data object TwentyFour : TimeFormat("24")

    companion object {
        const val timeFormatSettingKey = "timeFormatSettingKey"
        /**
         * Any other value, empty included, falls back to Twelve.
         */
        fun getTimeFormat(value: String) = when (value) {
            Twelve.keyValue -> Twelve
            TwentyFour.keyValue -> TwentyFour
            else -> Twelve
        }

    }
}
