package ui.screens.signin

import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester

/**
 * Waits one frame, so the field this requester is attached to is laid out, then focuses it.
 */
suspend fun FocusRequester.requestFocusOnStart() {
    withFrameNanos { }
    requestFocus()
}
