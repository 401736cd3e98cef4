package di

import coil3.PlatformContext

/** Whether the OS may delay the app's alarms to save battery (an Android setting). */
interface BatteryOptimizedChecker {
    fun isBatteryOptimized(): Boolean
}

/** A desktop never holds the app's alarms back. */
fun createBatteryOptimizerChecker(context: PlatformContext): BatteryOptimizedChecker =
    object : BatteryOptimizedChecker {
        override fun isBatteryOptimized(): Boolean = false
    }
