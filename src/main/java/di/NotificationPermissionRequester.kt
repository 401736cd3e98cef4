/*
 * Composable contract for asking the user for notification permission in a given platform context.
 */
package di

import androidx.compose.runtime.Composable
import coil3.PlatformContext

interface NotificationPermissionRequester {
    @Composable
    fun requestNotificationPermission(context: PlatformContext)
}
