package ui.screens.grid

import androidx.compose.runtime.Immutable
import kotlin.time.Instant

/**
 * Data for one time label.
 */
@Immutable
data class TimeLabelData(
    val startTime: ImmutableLocalDateTime,
    val startInstant: Instant,
    val endInstant: Instant,
)
