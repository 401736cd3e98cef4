/*
 * Wraps popping the navigator's top screen as a no-argument function value.
 */
package ui.screens.myevents

import cafe.adriel.voyager.navigator.Navigator

internal class PopNavigatorAction(private val navigator: Navigator) : () -> Unit {

    override fun invoke() {
        navigator.pop()
    }

}
