/*
 * Closes the drawer unless asked to keep it open, then opens the map screen for the year's map
 * URL. Any exception ends the call quietly.
 */
package ui.screens.drawer

import androidx.compose.material.ScaffoldState
import cafe.adriel.voyager.navigator.Navigator
import ui.screens.FestivalDay
import ui.screens.mapscreen.MapScreen

suspend fun openMapScreen(
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    isKeepDrawerOpen: Boolean,
) {
    try {
        val drawerState = scaffoldState.drawerState
        if (drawerState.isOpen && !isKeepDrawerOpen) {
            drawerState.close()
        }
    } catch (exception: Exception) {
        return
    }
    try {
        // With no map URL, nothing is pushed once the drawer step is done.
        festivalDay.yearData.mapUrl?.let {
            navigator.push(
                MapScreen(
                    it,
                ),
            )
        }
    } catch (e: Exception) {
        return
    }
}
