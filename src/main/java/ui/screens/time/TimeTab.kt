/*
 * Plugs the time screen into the home tabs by binding it to the Time bottom navigation entry.
 */
package ui.screens.time

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeTab
import ui.screens.home.HomeViewModel
import unnamed.BottomNavigationScreens

object TimeTab : HomeTab() {

    override val bottomScreen: BottomNavigationScreens = BottomNavigationScreens.Time

    @Composable
    override fun BoxScope.Content(
        viewModel: HomeViewModel,
        festivalDay: FestivalDay,
        festivalAction: (FestivalAction) -> Unit
    ) {
        // Passes the host's view model, day and action callback through unchanged.
        TimeScreen(viewModel, festivalDay, festivalAction)
    }

}
