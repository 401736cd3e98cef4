/*
 * Holds one Long stat value each for iOS, Android and desktop.
 */
package data.analytics.models

data class PlatformStatValues(
    val iosValue: Long,
    val androidValue: Long,
    val desktopValue: Long
)
