/*
 * Desktop OS-settings access: opening settings does nothing, and notifications are always reported
 * as disabled.
 */
package di

import coil3.PlatformContext

class DesktopOpenOSSettings : OpenOSSettings {
    override fun openSettings(platformContext: PlatformContext) {
        // no-op for desktop
    }

    override fun isNotificationsEnabled(platformContext: PlatformContext, isEnabled: (Boolean) -> Unit) {
        isEnabled(false)
    }
}
