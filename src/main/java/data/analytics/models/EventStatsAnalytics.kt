/*
 * Pairs an hour-checked value with a list of serializable stat rows.
 */
package data.analytics.models

import kotlinx.serialization.Serializable

@Serializable
data class EventStatsAnalytics(
    val hourChecked: Long,
    val rows: List<EventStats>
)
