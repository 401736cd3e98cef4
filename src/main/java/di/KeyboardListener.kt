package di

import androidx.compose.ui.input.key.KeyEvent
import kotlinx.coroutines.flow.Flow

/** The window's key events, passed on to the screens that act on shortcuts. */
interface KeyboardListener {
    fun onKeyEvent(event: KeyEvent)
    fun listenToEvents(): Flow<KeyEvent>
}

fun createDesktopKeyboardListener(): KeyboardListener = DesktopKeyboardListener()
