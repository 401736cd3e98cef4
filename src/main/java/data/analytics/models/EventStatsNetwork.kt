/*
 * Serializable network record of one event statistic, which maps into the domain EventStats type.
 */
package data.analytics.models

import data.DomainMapper
import kotlinx.serialization.Serializable

@Serializable
data class EventStatsNetwork(
    val accountId: String,
    val eventId: String,
    val statKey: String,
    val platform: String,
    val value: Long,
) : DomainMapper<EventStats> {
    /**
     * Ignores param and passes the five fields positionally, in declaration order.
     */
    override fun mapToDomain(vararg param: String): EventStats =
        EventStats(
            accountId,
            eventId,
            statKey,
            platform,
            value
        )
}
