package extensions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Clickable without the ripple (or any other indication). */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick
    )
}

/** While [disabled], every touch and click inside is swallowed before the content sees it. */
fun Modifier.gesturesDisabled(disabled: Boolean = true): Modifier =
    if (disabled) {
        pointerInput(Unit) {
            awaitPointerEventScope {
                while (true) {
                    awaitPointerEvent(PointerEventPass.Initial).changes.forEach { it.consume() }
                }
            }
        }
    } else {
        this
    }

/**
 * Calls [onTouchHeld] as soon as a press starts and then every [repeatMillis] until it is released (a zoom button that
 * keeps zooming while held), then [onRelease].
 */
fun Modifier.onTouchHeld(repeatMillis: Long = 50L, onRelease: () -> Unit = {}, onTouchHeld: () -> Unit): Modifier =
    pointerInput(onTouchHeld) {
        coroutineScope {
            // The Initial pass sees the press before a button inside consumes it.
            awaitEachGesture {
                awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
                val repeat = launch {
                    while (true) {
                        onTouchHeld()
                        delay(repeatMillis)
                    }
                }
                do {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                } while (event.changes.any { it.pressed })
                repeat.cancel()
                onRelease()
            }
        }
    }

/** Hides the soft keyboard when the user flings downward (fast vertical swipe down). */
fun Modifier.keyboardDismissOnFastSwipeDown(
    keyboardController: SoftwareKeyboardController?,
    minVelocityPxPerMs: Float = 1.5f,
): Modifier = pointerInput(keyboardController) {
    awaitEachGesture {
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        do {
            val event = awaitPointerEvent(PointerEventPass.Initial)
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            val dy = change.position.y - change.previousPosition.y
            val dt = (change.uptimeMillis - change.previousUptimeMillis).coerceAtLeast(1L)
            if (dy / dt > minVelocityPxPerMs) {
                keyboardController?.hide()
                break
            }
        } while (event.changes.any { it.pressed })
    }
}
