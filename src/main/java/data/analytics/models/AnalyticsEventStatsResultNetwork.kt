/*
 * Holds a serializable usage statistics response and turns it into EventStatsAnalytics for the
 * domain layer.
 */
package data.analytics.models

import data.DomainMapper
import extensions.mapListToDomain
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsEventStatsResultNetwork(
    val rows: List<EventStatsNetwork>,
    val hourChecked: Long
) : DomainMapper<EventStatsAnalytics> {
    override fun mapToDomain(vararg param: String): EventStatsAnalytics {
        // Rows whose platform is exactly "desktop" are dropped before mapping, while hourChecked
        // passes through unchanged.
        val filteredRows = rows.filterNot {
            it.platform == "desktop"
        }
        return EventStatsAnalytics(
            hourChecked = hourChecked,
            rows = filteredRows.mapListToDomain()
        )
    }
}
