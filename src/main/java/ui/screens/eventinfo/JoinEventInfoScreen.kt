/*
 * Shows details of a published event opened from search: it converts the navigation parameters
 * into an event, builds an EventInfoViewModel through Koin, asks for notification permission and
 * hands the view model to the shared screen content with a live source.
 */
package ui.screens.eventinfo

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.koinScreenModel
import coil3.compose.LocalPlatformContext
import data.publishedevents.models.PublishedEventNavParams
import di.ContentSource
import di.NotificationPermissionRequester
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.koin.compose.koinInject
import org.koin.core.parameter.ParametersHolder

@ExperimentalResourceApi
data class JoinEventInfoScreen(
    val publishedEventNavParams: PublishedEventNavParams,
    val isNotificationsEnabled: Boolean,
) : Screen {
    override val key: ScreenKey
        get() = super.key

    @Composable
    override fun Content() {
        val context = LocalPlatformContext.current
        // Koin reads these parameters by position, so the view model's definition must expect the
        // open type first and the notification flag second.
        val viewModel = koinScreenModel<EventInfoViewModel> {
            ParametersHolder(
                mutableListOf(
                    EventInfoOpenType.SearchResult(publishedEventNavParams.mapToPublishedEvent()),
                    isNotificationsEnabled
                )
            )
        }
        val permissionRequester: NotificationPermissionRequester = koinInject()
        // This call sits directly in composition rather than in an effect, so it repeats on every
        // recomposition of Content.
        permissionRequester.requestNotificationPermission(context)
        JoinEventInfoScreenContent(
            contentSource = ContentSource.Live,
            viewModel = viewModel
        )
    }
}
