/*
 * Hosts a nested Voyager Navigator rooted at DraftScheduleScreen, passing on the publishing key
 * and the demo flag. The fixed key "DraftKey" identifies this navigator. Its steps are disposed
 * when they are popped, but nested navigators are kept.
 */
package ui.screens.draftSchedule

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior

class DraftScheduleNavigatorScreen(
    val directToPublishingType: String,
    val isDemo: Boolean
) : Screen {

    @Composable
    override fun Content() {
        Navigator(
            screen = DraftScheduleScreen(directToPublishingType, isDemo),
            disposeBehavior = NavigatorDisposeBehavior(
                disposeNestedNavigators = false,
                disposeSteps = true
            ),
            key = "DraftKey",
        )
    }
}
