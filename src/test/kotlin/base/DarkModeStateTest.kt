/*
 * Tests DarkModeState: the fixed modes, the Automatic clock rule and lookup by stored key.
 * Automatic is checked by moving the JVM's default time zone so the local hour equals each case,
 * and the zone is restored after every test.
 */
package base

import common.TimeProvider
import common.states.DarkModeState
import java.util.TimeZone as JavaTimeZone
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.datetime.TimeZone

class DarkModeStateTest {
    /**
     * The default zone is JVM-wide, so it is saved when the test object is built and restoreZone
     * puts it back.
     */
    private val savedZone = JavaTimeZone.getDefault()

    @AfterTest
    fun restoreZone() = JavaTimeZone.setDefault(savedZone)

    /** Moves the device's zone so that the local wall clock now shows [hour]. */
    private fun setLocalHour(hour: Int) {
        val utcHour = TimeProvider.getTime(TimeZone.UTC).hour
        // Worked example: local hour 20 at UTC hour 3 gives floorMod(17, 24) = 17, which is over
        // 12 and becomes -7, so the zone is GMT-7. Offsets stay within -11..12.
        var offset = Math.floorMod(hour - utcHour, 24)
        if (offset > 12) offset -= 24
        JavaTimeZone.setDefault(JavaTimeZone.getTimeZone(if (offset >= 0) "GMT+$offset" else "GMT$offset"))
        // Checks that the zone shift really produced the wanted local hour.
        assertEquals(hour, TimeProvider.getTime(TimeZone.currentSystemDefault()).hour)
    }

    @Test
    fun fixedModesIgnoreTheSystem() {
        assertTrue(DarkModeState.Dark.isDarkMode(isSystemDarkMode = false, timeProvider = TimeProvider))
        assertFalse(DarkModeState.Light.isDarkMode(isSystemDarkMode = true, timeProvider = TimeProvider))
        assertTrue(DarkModeState.System.isDarkMode(isSystemDarkMode = true, timeProvider = TimeProvider))
        assertFalse(DarkModeState.System.isDarkMode(isSystemDarkMode = false, timeProvider = TimeProvider))
    }

    @Test
    fun automaticIsDarkFromEightInTheEveningToEightInTheMorning() {
        for ((hour, dark) in listOf(7 to true, 8 to false, 12 to false, 19 to false, 20 to true, 23 to true, 0 to true)) {
            setLocalHour(hour)
            // The system flag is passed as the opposite of the expected result, so a result that
            // merely echoed the system setting would fail.
            assertEquals(dark, DarkModeState.Automatic.isDarkMode(isSystemDarkMode = !dark, timeProvider = TimeProvider), "hour $hour")
        }
    }

    @Test
    fun storedKeysMapBackAndUnknownFallsBackToDark() {
        listOf(DarkModeState.Light, DarkModeState.Dark, DarkModeState.System, DarkModeState.Automatic).forEach {
            assertEquals(it, DarkModeState.getDarkMode(it.key))
        }
        assertEquals(DarkModeState.System, DarkModeState.getDarkMode("SYSTEM"))
        // An uppercase "SYSTEM" is expected to map to System; an unknown key such as "sepia" gives
        // Dark.
        assertEquals(DarkModeState.Dark, DarkModeState.getDarkMode("sepia"))
    }
}
