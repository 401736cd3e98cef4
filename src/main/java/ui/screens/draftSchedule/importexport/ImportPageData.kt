package ui.screens.draftSchedule.importexport

import models.DisplayPerformance

/**
 * One page of the single-pane import review: its tab name and the performances it lists.
 */
data class ImportPageData(
    val header: String,
    val performanceList: List<DisplayPerformance>,
)
