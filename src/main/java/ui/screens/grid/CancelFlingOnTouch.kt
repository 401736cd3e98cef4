package ui.screens.grid

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass

/**
 * Loops until the pointer scope is cancelled. Watching the Initial pass with requireUnconsumed
 * false sees every down before children can consume it.
 */
suspend fun AwaitPointerEventScope.cancelFlingOnTouch(flingState: GridFlingState) {
    while (true) {
        // Block until the user touches the screen again
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)

        // If we had a pending fling, kill it instantly
        flingState.job?.cancel()
    }
}
