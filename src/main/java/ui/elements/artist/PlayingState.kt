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
            now: Instant,
            startInstant: Instant,
            endInstant: Instant
        ): PlayingState {
            // Half-open range [startInstant, endInstant): with start 10 and end 20, 10 is Playing and 20
            // is not. If endInstant <= startInstant, always NotPlaying.
            return when ((now == startInstant || now > startInstant) && now < endInstant) {
                true -> Playing
                else -> NotPlaying
            }
        }
    }
}
