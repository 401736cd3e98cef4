/*
 * Opens event search from a drawer button, closing the drawer first unless it should stay open; in
 * preview mode a snackbar is shown instead.
 */
package ui.screens.drawer

import androidx.compose.material.ScaffoldState
import cafe.adriel.voyager.navigator.Navigator
import ui.screens.searchevents.SearchEventScreen

suspend fun findAnotherEventButtonClick(
  scaffoldState: ScaffoldState,
  isPreview: Boolean,
  navigator: Navigator,
  isKeepDrawerOpen: Boolean,
) {
  val drawerState = scaffoldState.drawerState
  // Unlike the other handlers, a closed drawer does not stop navigation here.
  if (drawerState.isOpen) {
    if (!isKeepDrawerOpen) drawerState.close()
  }

  try {
    if (!isPreview) navigator.push(SearchEventScreen())
    else scaffoldState.snackbarHostState.showSnackbar("Unavailable In Preview Mode")
  } catch (e: Exception) {
    // Failures are ignored
  }
}
