/*
 * Handles a drawer item click: optionally closes the drawer, then pushes the battery optimization
 * screen.
 */
package ui.screens.drawer

import androidx.compose.material.ScaffoldState
import cafe.adriel.voyager.navigator.Navigator
import ui.screens.batteryoptimization.BatteryOptimizationScreen

suspend fun batteryOptimizedOrHelpDrawerItemClick(
  scaffoldState: ScaffoldState,
  isKeepDrawerOpen: Boolean,
  navigator: Navigator,
) {
  val drawerState = scaffoldState.drawerState
  // Clicks while the drawer is closed do nothing at all.
  if (!drawerState.isOpen) return

  if (!isKeepDrawerOpen) drawerState.close()

  navigator.push(BatteryOptimizationScreen())
}
