/*
 * Supplies a desktop notification-permission requester whose composable request does nothing, so
 * no permission prompt is ever shown.
 */
package di

import androidx.compose.runtime.Composable
import coil3.PlatformContext

fun createNotificationPermissionRequester(): NotificationPermissionRequester {
    return object : NotificationPermissionRequester {
        @Composable
        override fun requestNotificationPermission(context: PlatformContext) {
            // No-op for Desktop
        }
    }
}
