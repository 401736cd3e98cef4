/*
 * Closes the scaffold's drawer unless told to keep it open, then pushes the account info screen
 * for the content source. An exception in either step ends the call without rethrowing.
 */
package ui.screens.drawer

import androidx.compose.material.ScaffoldState
import cafe.adriel.voyager.navigator.Navigator
import di.ContentSource
import ui.screens.eventinfo.AccountInfoScreen

suspend fun openAccountInfoScreen(
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    contentSource: ContentSource,
    isKeepDrawerOpen: Boolean,
) {
    try {
        val drawerState = scaffoldState.drawerState
        if (drawerState.isOpen && !isKeepDrawerOpen) {
            drawerState.close()
        }
    } catch (exception: Exception) {
        // A failed close returns early, so no screen is pushed.
        return
    }
    try {
        navigator.push(
            AccountInfoScreen(
                contentSource.named,
            ),
        )
    } catch (e: Exception) {
        return
    }
}
