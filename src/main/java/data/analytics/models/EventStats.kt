/*
 * Serializable stat row keyed by account, event, stat key and platform, which converts itself into
 * the local database record.
 */
package data.analytics.models

import com.evdevio.database.EventStatsLocal
import data.LocalMapper
import kotlinx.serialization.Serializable

@Serializable
data class EventStats(
    val accountId: String,
    val eventId: String,
    val statKey: String,
    val platform : String,
    val value: Long
) : LocalMapper<EventStatsLocal> {
    /**
     * Ignores param and passes the fields positionally.
     */
    override fun mapToLocal(vararg param: String) = EventStatsLocal(
        accountId,
        eventId,
        statKey,
        platform,
        value
    )
}
