/*
 * Serializable join analytics response: its rows plus hourChecked, with no domain mapping.
 */
package data.analytics.models

import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsJoinResult(
    val rows: List<JoinRow>,
    val hourChecked: Long
)
