/*
 * Relays key events from onKeyEvent to a flow through a conflated channel.
 */
package di

import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class DesktopKeyboardListener : KeyboardListener {
    /**
     * Because the channel is conflated, trySend never waits, and an event not yet read is
     * overwritten by the next one.
     */
    private val _keyboardAction = Channel<KeyEvent>(capacity = Channel.Factory.CONFLATED)
    val keyboardAction = _keyboardAction.receiveAsFlow()

    override fun onKeyEvent(event: KeyEvent) {
        _keyboardAction.trySend(event)
    }

    override fun listenToEvents(): Flow<KeyEvent> {
        return keyboardAction
    }
}
