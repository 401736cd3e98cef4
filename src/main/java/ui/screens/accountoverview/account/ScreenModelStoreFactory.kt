/*
 * Maps every key string to the same ScreenModelStore object, ignoring the key.
 */
package ui.screens.accountoverview.account

import cafe.adriel.voyager.core.model.ScreenModelStore

val ScreenModelStoreFactory = { _: String -> ScreenModelStore }
