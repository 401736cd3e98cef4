package ui.screens.draftSchedule.grid

import kotlinx.datetime.LocalDateTime
import models.DisplayPerformance

/**
 * A performance moved or resized in the draft grid: where it now sits.
 */
data class DraggedChanges(
    val displayPerformance: DisplayPerformance,
    val stageKey: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
)
