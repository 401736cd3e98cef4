/*
 * Wraps an enter/exit transition as a function that reads its current target state on each call.
 */
package ui.screens.morescreen

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

class TransitionTargetState(
    private val transition: Transition<EnterExitState>,
) : () -> EnterExitState {
    override fun invoke(): EnterExitState = transition.targetState
}
