/*
 * Turns a stored pending-event stats row into a PendingEventStat; arguments are positional, so
 * they must match the constructor's field order.
 */
@file:JvmName("PendingEventAnalyticsKt")

package data.analytics.models

import com.evdevio.database.PendingEventStatsLocal

fun PendingEventStatsLocal.mapToDomain():PendingEventStat {
    return PendingEventStat(
        accountId,
        eventId,
        statKey,
        value_
    )
}
