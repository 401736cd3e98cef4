/*
 * A Voyager screen that gets its notification settings view model from Koin, built with this
 * screen's event lookup data, and shows the settings content with a live content source.
 */
package ui.screens.eventnotificationsettingsscreen

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getScreenModel
import di.ContentSource
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.koin.core.parameter.parametersOf
import ui.screens.messageguests.EventLookupData

@ExperimentalResourceApi
class EventNotificationSettingsScreen(private val eventLookupData: EventLookupData) : Screen {

    @Composable
    override fun Content() {
        val source = ContentSource.Live
        // The screen model is tied to this screen's lifetime, so recomposition reuses it rather
        // than building a new one.
        val viewModel = getScreenModel<EventNotificationSettingsViewModel> {
            parametersOf(eventLookupData)
        }

        EventNotificationSettingScreen(
            contentSource = source,
            viewModel = viewModel,
        )
    }

}
