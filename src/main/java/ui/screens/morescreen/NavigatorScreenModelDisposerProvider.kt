/*
 * Returns the same disposer object for any key passed in, so the key never changes the result.
 */
package ui.screens.morescreen

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object NavigatorScreenModelDisposerProvider :
    (String) -> NavigatorScreenModelDisposer {
    override fun invoke(key: String): NavigatorScreenModelDisposer = NavigatorScreenModelDisposer
}
