/*
 * Hosts the home screens inside a nested Navigator that is rebuilt whenever HomeReset.token
 * changes. While this content is composed it sets HomeReset.mounted. It also exposes the enclosing
 * navigator through hackyNavigatorForHome, so screens inside the nested stack can reach it.
 */
package ui.screens.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import androidx.compose.runtime.CompositionLocalProvider
import common.randomUUID

/**
 * HomeSpecialNavigator wraps the HomeScreen navigator, which is the inner navigator of this class.
 * The inner navigator is keyed by the HomeReset token, so it is recreated
 * whenever that token changes.
 */
class HomeSpecialNavigator : Screen {

    /**
     * Each instance gets its own random key for Voyager to track it by.
     */
    override val key: String = randomUUID()

    @Composable
    override fun Content() {

        // Keyed on Unit, so mounted is set once on entry and cleared only when this content leaves
        // composition.
        DisposableEffect(Unit) {
            HomeReset.mounted = true
            onDispose { HomeReset.mounted = false }
        }

        val token by HomeReset.token.collectAsState()

        val currentNavigator = LocalNavigator.current

        println("*** I'm an HomeSpecialNavigator Navigator $currentNavigator with key $token")

        // The navigator read here is still the outer one, because the nested Navigator is only
        // created below.
        CompositionLocalProvider(hackyNavigatorForHome provides LocalNavigator.current) {

            // A new token gives the Navigator a fresh identity, so the old stack is dropped and
            // restarts at HomeScreenNavigator.
            key(token) {
                Navigator(
                    screen = HomeScreenNavigator(),
                    disposeBehavior = NavigatorDisposeBehavior(
                        disposeNestedNavigators = true,
                        disposeSteps = true
                    ),
                    key = token
                )
            }
        }
    }
}
