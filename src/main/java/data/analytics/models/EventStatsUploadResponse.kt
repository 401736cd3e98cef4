/*
 * Serializable upload result listing accepted integer entries and rejected RejectedStat entries.
 */
package data.analytics.models

import kotlinx.serialization.Serializable

@Serializable
data class EventStatsUploadResponse(
    val accepted: List<Int>,
    val rejected: List<RejectedStat>,
)
