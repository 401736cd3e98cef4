package ui.screens.draftSchedule.grid

import kotlinx.datetime.LocalDateTime

/**
 * A long-press on an empty spot of the draft grid: the stage and the time under the finger.
 */
data class CreatePerformanceFromClick(
    val stageKey: String,
    val startTime: LocalDateTime,
)
