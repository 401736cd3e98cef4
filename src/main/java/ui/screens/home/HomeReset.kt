/*
 * Holds one process-wide token; reset() swaps in a new random UUID so every collector of token
 * sees a change.
 */
package ui.screens.home

import common.randomUUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object HomeReset {
    private val _token = MutableStateFlow(randomUUID())
    val token: StateFlow<String> = _token

    var mounted: Boolean = false

    fun reset() {
        _token.value = randomUUID()
    }
}
