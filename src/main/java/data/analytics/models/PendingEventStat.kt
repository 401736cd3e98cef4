/*
 * Serializable pending event stat that converts itself into the local database row, undoing
 * mapToDomain.
 */
package data.analytics.models

import com.evdevio.database.PendingEventStatsLocal
import data.LocalMapper
import kotlinx.serialization.Serializable

@Serializable
data class PendingEventStat(
    val accountId: String,
    val eventId: String,
    val statKey: String,
    val value: Long
): LocalMapper<PendingEventStatsLocal>{
    /**
     * Ignores param and passes the four fields positionally, so their order must match
     * PendingEventStatsLocal's constructor.
     */
    override fun mapToLocal(vararg param: String): PendingEventStatsLocal {
        return PendingEventStatsLocal(
            accountId,
            eventId,
            statKey,
            value
        )
    }

}
