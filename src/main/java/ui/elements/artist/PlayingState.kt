package ui.elements.artist

import androidx.compose.runtime.Immutable
import kotlin.time.Instant

@Suppress("ClassName")
@Immutable
sealed class PlayingState {
    data object Playing : PlayingState()
    data object NotPlaying : PlayingState()

    companion object {
        fun getPlayingState(
            currentTime: Instant,
            startTime: Instant,
            endTime: Instant
        ): PlayingState {
            // Half-open range [startTime, endTime): with start 10 and end 20, 10 is Playing and 20
            // is not. If endTime <= startTime, always NotPlaying.
            return when ((currentTime == startTime || currentTime > startTime) && currentTime < endTime) {
                true -> Playing
                else -> NotPlaying
            }
        }
    }
}
