package ui.screens.grid

import androidx.compose.runtime.DisposableEffectResult

/**
 * Wrapper for Fling Job that cancels it when disposed.
 *
 * We don't want flings to continue when a grid is no longer displayed.
 *
 * Used with GridFlingState to hold the Fling Job.
 */
class GridFlingDisposable(
    private val flingState: GridFlingState
) : DisposableEffectResult {
    /**
     * dispose can't suspend, so the job is cancelled without joining. A null job does nothing.
     */
    override fun dispose() {
        flingState.job?.cancel()
    }
}
