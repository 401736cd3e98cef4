/*
 * Builds a screen that, when composed, republishes the enclosing navigator through
 * HackyNavigatorForDrafts and then starts an inner navigator at DraftScheduleNavigatorScreen.
 */
package ui.screens.draftSchedule

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior

// Hosts a nested navigator for the draft schedule and exposes the parent navigator via HackyNavigatorForDrafts
public class DraftSpecialNavigator : Screen {
  public constructor(directToPublishingType: String, isDemo: Boolean) {
    this.directToPublishingType = directToPublishingType
    this.isDemo = isDemo
  }
  
  /**
   * Uses Screen's default key unchanged.
   */
  override val key: ScreenKey
    get() = super.key
  
  @Composable
  public override fun Content() {
    // Captured outside the inner Navigator, because inside its content LocalNavigator resolves to
    // the inner navigator.
    val parentNavigator = LocalNavigator.current
    CompositionLocalProvider(HackyNavigatorForDrafts provides parentNavigator) {
      // Dispose settings clear inner navigators and per-step screen models when this navigator
      // goes away.
      Navigator(
          DraftScheduleNavigatorScreen(
              directToPublishingType,
              isDemo
          ),
          disposeBehavior = NavigatorDisposeBehavior(disposeNestedNavigators =
          true, disposeSteps = true))
    }
  }
  
  /**
   * Passed unchanged to the first inner screen.
   */
  public val directToPublishingType: String
  
  public val isDemo: Boolean
}
