/*
 * Closes the drawer unless it should stay open, then pushes the FAQ screen with the current year's
 * FAQ list.
 */
package ui.screens.drawer

import androidx.compose.material.ScaffoldState
import cafe.adriel.voyager.navigator.Navigator
import ui.screens.FestivalDay
import ui.screens.faqscreen.FaqScreen

suspend fun openFaqScreen(
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    festivalDay: FestivalDay,
    isKeepDrawerOpen: Boolean,
) {
    val drawerState = scaffoldState.drawerState
    if (drawerState.isOpen && !isKeepDrawerOpen) {
        // close suspends, so the push below comes after the drawer has closed.
        drawerState.close()
    }
    navigator.push(FaqScreen(festivalDay.yearData.faqList))
}
