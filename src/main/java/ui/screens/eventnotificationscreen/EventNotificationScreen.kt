/*
 * Voyager screen that builds an event screen model from the lookup data and its notification and
 * current-event flags. It then passes that model, a live content source, the accounts flag and a
 * theme colour to a same-named call taking contentSource.
 */
package ui.screens.eventnotificationscreen

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import ui.screens.messageguests.EventLookupData

@ExperimentalResourceApi
class EventNotificationScreen(
    private val eventLookupData: EventLookupData,
    private val isFromNotification: Boolean = false,
    private val isForCurrentEvent: Boolean = true,
    private val isFromAccounts: Boolean = false,
    private val activeTheme: String = "#FFFFFF",
) : Screen {

    @Composable
    override fun Content() {
        // The model depends only on the lookup data and these two flags, while isFromAccounts and
        // activeTheme affect only the rendering call below.
        val eventScreenModel = getEventScreenModel(
            screen = this,
            eventLookupData = eventLookupData,
            isFromNotification = isFromNotification,
            isForCurrentEvent = isForCurrentEvent
        )

        // With no arguments beyond eventLookupData, this renders with the "#FFFFFF" theme and
        // isFromAccounts false.
        EventNotificationScreen(
            contentSource = ContentSource.Live,
            eventScreenModel = eventScreenModel,
            isFromAccounts = isFromAccounts,
            activeTheme = activeTheme,
        )
    }
}
