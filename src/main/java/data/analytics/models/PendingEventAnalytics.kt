/*
 * Serializable payload grouping a platform, its pending event stats and a deterrent string.
 */
package data.analytics.models

import kotlinx.serialization.Serializable

@Serializable
data class PendingEventAnalytics(
    val platform: String,
    val stats: List<PendingEventStat>,
    val deterrent: String
)
