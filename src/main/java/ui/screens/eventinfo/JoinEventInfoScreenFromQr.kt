/*
 * Shows event details for an event reached by scanning a QR code: it builds the event-info screen
 * model with a QR-code open type and the notification flag, requests notification permission, then
 * renders the shared event-info content from live data.
 */
package ui.screens.eventinfo

import androidx.compose.runtime.Composable

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getScreenModel

import coil3.compose.LocalPlatformContext

import di.ContentSource
import di.NotificationPermissionRequester

import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@ExperimentalResourceApi
data class JoinEventInfoScreenFromQr(
    val accountId: String,
    val eventId: String,
    val isNotificationsEnabled: Boolean
) : Screen {
    @Composable
    override fun Content() {
        val context = LocalPlatformContext.current
        // The two parametersOf values go to the Koin definition of EventInfoViewModel, so their
        // order must match what that definition expects.
        val screenModel = getScreenModel<EventInfoViewModel> {
            parametersOf(
                EventInfoOpenType.QRCode(accountId, eventId),
                isNotificationsEnabled
            )
        }
        val notificationPermissionRequester = koinInject<NotificationPermissionRequester>()
        // This call sits in the composable body, so it runs each time Content composes.
        notificationPermissionRequester.requestNotificationPermission(context)
        JoinEventInfoScreenContent(contentSource = ContentSource.Live, viewModel = screenModel)
    }

}
