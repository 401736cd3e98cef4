/*
 * Keeps a short sliding window of pan samples, each a delta paired with its duration, and turns
 * them into a velocity. addPan appends a sample and trims old ones, velocityPixelsPerSecond
 * divides the summed deltas by the summed durations, and reset clears both queues.
 */
package ui.screens.grid

import androidx.compose.ui.geometry.Offset
import kotlin.collections.ArrayDeque

/**
 * Tracks recent pan deltas and converts them to a velocity.
 */
internal class PanVelocityTracker {
    private val panDeltas = ArrayDeque<Offset>()
    private val durationsMillis = ArrayDeque<Long>()

    fun reset() {
        panDeltas.clear()
        durationsMillis.clear()
    }

    fun addPan(
        panDelta: Offset,
        durationMillis: Long,
    ) {
        // Samples with zero or negative duration are ignored, so every stored duration is
        // positive.
        if (durationMillis <= 0) return

        panDeltas.addLast(panDelta)
        durationsMillis.addLast(durationMillis)

        // Drop the oldest samples while the rest still cover the window.
        var totalDuration = durationsMillis.sum()
        // Drops a sample only if the rest still cover 80 ms, and always keeps at least one;
        // durations 30, 40, 50 drop 30 (90 left) and then stop, since dropping 40 would leave 50.
        while (durationsMillis.size > 1 && totalDuration - durationsMillis.first() >= WINDOW_MILLIS) {
            totalDuration -= durationsMillis.removeFirst()
            panDeltas.removeFirst()
        }
    }

    fun velocityPixelsPerSecond(): Offset {
        val totalDuration = durationsMillis.sum()
        if (totalDuration <= 0L) return Offset.Zero

        val totalPan = panDeltas.fold(Offset.Zero) { acc, delta -> acc + delta }
        // Scales pixels per millisecond to pixels per second, so 40 px over 50 ms gives 800 px/s.
        return totalPan * (1000f / totalDuration.toFloat())
    }

    private companion object {
        const val WINDOW_MILLIS = 80L
    }
}
