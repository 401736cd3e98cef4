/*
 * Serializable join result that converts to its domain form, passing hourChecked through
 * unchanged.
 */
package data.analytics.models

import data.DomainMapper
import extensions.mapListToDomain
import kotlinx.serialization.Serializable

@Serializable
data class AnalyticsJoinResultNetwork(
    val rows: List<JoinRowNetwork>,
    val hourChecked: Long
) : DomainMapper<AnalyticsJoinResult> {
    override fun mapToDomain(vararg param: String): AnalyticsJoinResult {
        return AnalyticsJoinResult(
            rows = rows.filterNot {
                // Exact, case-sensitive match: only rows whose platform equals "desktop" are
                // removed before mapping.
                it.platform == "desktop"
            }.mapListToDomain(),
            hourChecked = hourChecked
        )
    }
}
