/*
 * Screen that hosts a nested navigator starting at SignInScreen, so the sign-in steps run on their
 * own back stack.
 */
package ui.screens.signin

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.navigator.Navigator
import common.randomUUID

class SignInScreenNavigator : Screen {
    /**
     * Random key per instance, so two instances are never treated as the same screen.
     */
    override val key: ScreenKey = randomUUID()

    @Composable
    override fun Content() {
        Navigator(
            screen = SignInScreen(), disposeBehavior = NavigatorDisposeBehavior(
                disposeNestedNavigators = true,
                disposeSteps = true

            ), key = randomUUID()
        )
    }

}
