/*
 * Wraps a Voyager navigator so that calling this object pops the current screen.
 */
package ui.screens.faqscreen

import cafe.adriel.voyager.navigator.Navigator

internal class FaqScreenPopAction(
    private val navigator: Navigator,
) : () -> Unit {
    override fun invoke() {
        navigator.pop()
    }
}
