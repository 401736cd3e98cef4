/*
 * Returns the same NavigatorScreenModelDisposer whatever callee name is passed in; the name is
 * unused.
 */
package ui.screens.faqscreen

import cafe.adriel.voyager.core.model.NavigatorScreenModelDisposer

object FaqScreenDisposerProvider : (String) -> NavigatorScreenModelDisposer {
    override fun invoke(calleeName: String): NavigatorScreenModelDisposer {
        return NavigatorScreenModelDisposer
    }
}
