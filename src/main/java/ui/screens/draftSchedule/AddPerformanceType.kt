package ui.screens.draftSchedule

import data.account.model.Stage
import models.DisplayPerformance
import ui.screens.draftSchedule.grid.CreatePerformanceFromClick

/**
 * How the editor was opened: on an existing performance, for a new one (optionally on a stage,
 * from a grid long-press, or right after a saved one), or from a drag in the grid.
 */
sealed class AddPerformanceType {
    data class Edit(val displayPerformance: DisplayPerformance) : AddPerformanceType()
    data class New(val stage: Stage? = null) : AddPerformanceType()
    data class EditWithDragChanges(val matchingPerformance: DisplayPerformance?) : AddPerformanceType()
    data class NewFromClick(val createPerformanceFromClick: CreatePerformanceFromClick) : AddPerformanceType()
    data class AddNext(
        val stageKey: String,
        val startDay: Int,
        val startHour: Int,
        val startMinute: Int,
    ) : AddPerformanceType()

    fun isDeleted(): Boolean = when (this) {
        is Edit -> displayPerformance.isDeleted
        is EditWithDragChanges -> matchingPerformance?.isDeleted == true
        else -> false
    }

    fun artistName(): String = when (this) {
        is Edit -> displayPerformance.artistName
        is EditWithDragChanges -> matchingPerformance?.artistName ?: ""
        else -> ""
    }
}
