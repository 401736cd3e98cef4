/*
 * Preset version of EventNotificationScreen with the same model-then-render flow, but the
 * from-notification flag, accounts flag and theme are fixed.
 */
package ui.screens.eventnotificationscreen

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import di.ContentSource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import ui.screens.messageguests.EventLookupData

@ExperimentalResourceApi
class EventNotificationScreenFromNotification(
    private val eventLookupData: EventLookupData,
    private val isForCurrentEvent: Boolean = true,
) : Screen {

    @Composable
    override fun Content() {
        // isFromNotification is always true here, and only isForCurrentEvent comes from the
        // caller.
        val eventScreenModel = getEventScreenModel(
            screen = this,
            eventLookupData = eventLookupData,
            isFromNotification = true,
            isForCurrentEvent = isForCurrentEvent
        )

        // Always uses the "#333333" theme with isFromAccounts false.
        EventNotificationScreen(
            contentSource = ContentSource.Live,
            eventScreenModel = eventScreenModel,
            isFromAccounts = false,
            activeTheme = "#333333",
        )
    }
}
