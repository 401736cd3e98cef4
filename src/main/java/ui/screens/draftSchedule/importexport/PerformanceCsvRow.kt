package ui.screens.draftSchedule.importexport

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * One performance as the draft schedule's CSV file holds it. An empty performanceId is a new
 * performance; stage is the stage's name; times are the event's wall-clock times (ISO form).
 */
@Serializable
data class PerformanceCsvRow(
    val performanceId: String = "",
    val artistName: String,
    val stage: String,
    val startTime: LocalDateTime,
    val endTime: LocalDateTime,
    val description: String = "",
    val imageUrl: String? = null,
    val genres: String = "",
    val socials: String = "",
)
