/*
 * Closed set of platform variants, each with a fixed platformName, carrying Android-version or
 * desktop-OS detail where relevant.
 */
package di

import androidx.compose.runtime.Immutable

@Immutable
sealed class OSPlatform(val platformName: String) {
    @Immutable
    data class Android(val isAndroid10OrHigher: Boolean):
        OSPlatform(platformName = "android")

    @Immutable
    data object IOS:
        OSPlatform(platformName = "iOS")

    @Immutable
    data class Desktop(val desktopOs: DesktopOS):
        OSPlatform(platformName = "desktop")

}
