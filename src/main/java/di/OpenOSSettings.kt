package di

import coil3.PlatformContext

/** The operating system's notification settings for the app. */
interface OpenOSSettings {
    fun openSettings(platformContext: PlatformContext)
    fun isNotificationsEnabled(platformContext: PlatformContext, isEnabled: (Boolean) -> Unit)
}

fun createOpenSettings(): OpenOSSettings = DesktopOpenOSSettings()
