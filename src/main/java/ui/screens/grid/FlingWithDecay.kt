package ui.screens.grid

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDecay
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

/**
 * Waits for the previous fling to finish cancelling, so two flings never drive the grid at once.
 */
suspend fun flingWithDecay(
    previousFlingJob: Job?,
    initialVelocity: Long,
    decaySpec: DecayAnimationSpec<Offset>,
    gridViewModel: GridViewModel
) {
    // 1. Kill any leftover fling dynamics
    previousFlingJob?.cancelAndJoin()

    // 2. Perform the inertia animation
    // We use a local variable to track the previous value to compute the delta
    var previousValue = Offset.Zero

    // 3. Unpack the packed float
    val vx = Float.fromBits((initialVelocity shr 32).toInt())
    // initialVelocity holds x's float bits in the high 32 bits and y's in the low 32. The mask and
    // toInt keep only the low word, e.g. 1f is 0x3F800000.
    val vy = Float.fromBits((initialVelocity and 0xFFFFFFFFL).toInt())

    AnimationState(
        typeConverter = Offset.VectorConverter,
        initialValue = Offset.Zero,
        initialVelocityVector = AnimationVector2D(vx, vy)
    ).animateDecay(
        decaySpec
    ) {
        // 'this.value' is the animated state
        // Zoom stays neutral, so pass 1f

        // Apply the delta immediately
        val delta = this.value - previousValue
        // The animation reports an offset from zero, so only each frame's change is applied.
        previousValue = this.value

        // MUST CALL THIS TO UPDATE THE VIEWMODEL
        gridViewModel.gridTransformed(delta, 1f)
    }
}
