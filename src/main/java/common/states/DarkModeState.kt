/*
 * Maps a stored string key to one of four theme modes. It decides darkness from a fixed value,
 * from the system flag, or from the current hour in the system time zone. The companion method
 * parses keys without regard to case.
 */
package common.states

import common.TimeProvider

import kotlinx.datetime.TimeZone

sealed class DarkModeState(
    val key: String
) {

    fun isDarkMode(
        isSystemDarkMode: Boolean,
        timeProvider: TimeProvider,
    ) = when (this) {
        Light -> false
        Dark -> true
        System -> isSystemDarkMode
        // The hour is checked at both ends. Hour 7 or 20 gives dark, and hour 8 or 19 gives light.
        Automatic -> {
            val timeZone = TimeZone.currentSystemDefault()
            val currentHour = TimeProvider.getTime(timeZone = timeZone).hour
            // Dark from 20:00 until 08:00
            currentHour >= 20 || currentHour < 8
        }
    }

    data object Light : DarkModeState("light") {
        override fun toString(): String = "Light"
    }

    data object Dark : DarkModeState("dark") {
        override fun toString(): String = "Dark"
    }

    data object System : DarkModeState("system") {
        override fun toString(): String = "System"
    }

    data object Automatic : DarkModeState("automatic") {
        override fun toString(): String = "Automatic"
    }

    companion object {
        const val darkModeSettingsKey = "darkModeKey"

        fun getDarkMode(
            key: String,
        ): DarkModeState = when (key.lowercase()) {
            Light.key -> Light
            Dark.key -> Dark
            System.key -> System
            Automatic.key -> Automatic
            else -> Dark
        }
    }
}
