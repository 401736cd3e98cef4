@file:JvmName("AnalyticsLocalSourceKt")

package data.analytics

import com.evdevio.database.PendingEventStatsLocal
import com.evdevio.database.PendingEventStatsQueries

/**
 * Passes the stored value_ as the query's value argument.
 */
fun PendingEventStatsQueries.incrementEventStat(stat: PendingEventStatsLocal) {
    incrementEventStat(
        accountId = stat.accountId,
        eventId = stat.eventId,
        stateKey = stat.statKey,
        value = stat.value_
    )
}
