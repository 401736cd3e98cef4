/*
 * Wraps an enter/exit transition as a function that returns its current segment, read fresh on
 * each call rather than captured once.
 */
package ui.screens.morescreen

import androidx.compose.animation.EnterExitState
import androidx.compose.animation.core.Transition

class TransitionSegment(
    private val transition: Transition<EnterExitState>,
) : () -> Transition.Segment<EnterExitState> {
    override fun invoke(): Transition.Segment<EnterExitState> = transition.segment
}
