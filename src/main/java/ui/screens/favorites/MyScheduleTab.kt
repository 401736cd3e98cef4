/*
 * Binds the My Schedule screen to the MySchedule bottom navigation entry as a home tab and passes
 * the view model, day and action callback unchanged to MyScheduleScreen.
 */
package ui.screens.favorites

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeTab
import ui.screens.home.HomeViewModel

import unnamed.BottomNavigationScreens

object MyScheduleTab : HomeTab() {

    override val bottomScreen: BottomNavigationScreens = BottomNavigationScreens.MySchedule

    @Composable
    override fun BoxScope.Content(
        viewModel: HomeViewModel,
        festivalDay: FestivalDay,
        festivalAction: (FestivalAction) -> Unit
    ) {
        // The call runs in BoxScope as a receiver.
        MyScheduleScreen(viewModel, festivalDay, festivalAction)
    }

}
