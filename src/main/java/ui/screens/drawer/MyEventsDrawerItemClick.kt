/*
 * Handles the My Events drawer click, doing nothing while the drawer is closed and otherwise
 * closing it unless told to keep it open.
 */
package ui.screens.drawer

import androidx.compose.material.ScaffoldState
import cafe.adriel.voyager.navigator.Navigator
import ui.screens.myevents.MyEventScreen

suspend fun myEventsDrawerItemClick(
  scaffoldState: ScaffoldState,
  isKeepDrawerOpen: Boolean,
  isPreview: Boolean,
  navigator: Navigator,
) {
  val drawerState = scaffoldState.drawerState
  if (!drawerState.isOpen) return

  if (!isKeepDrawerOpen) drawerState.close()

  // Preview mode gets a snackbar instead of navigation.
  if (isPreview) {
    scaffoldState.snackbarHostState.showSnackbar("Unavailable In Preview Mode")
  } else {
    navigator.push(MyEventScreen())
  }
}
