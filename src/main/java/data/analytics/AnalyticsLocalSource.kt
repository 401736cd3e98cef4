/*
 * Implements AnalyticsLocalApi over three generated query sets: joined analytics, event stats and
 * pending event stats. Events are added to the pending table through incrementEventStat, one at a
 * time or in a batch. getPendingEventListToWrite then drains that table. Join rows are inserted
 * one by one, while usage stats replace the table's whole contents.
 */
package data.analytics

import com.evdevio.database.EventStatsQueries
import com.evdevio.database.JoinedAnalyticsQueries
import com.evdevio.database.PendingEventStatsQueries

import data.analytics.models.EventStats
import data.analytics.models.JoinRow
import data.analytics.models.PendingEventStat
import data.analytics.models.mapToDomain

import di.MultiLogger

class AnalyticsLocalSource(
    private val daoJoined: JoinedAnalyticsQueries,
    private val daoStats: EventStatsQueries,
    private val daoPendingStats: PendingEventStatsQueries,
    private val logger: MultiLogger,
) : AnalyticsLocalApi {
    override suspend fun getMaxHourBucket(eventId: String): Long {
        // Gives 0L when no row or no maximum exists, e.g. before any join rows are stored for the
        // event.
        return daoJoined.selectMaxHourBucket(eventId).executeAsOneOrNull()?.maxHourBucket ?: 0L
    }

    override suspend fun getJoinAnalytics(eventId: String): List<JoinRow> {
        return daoJoined
            .selectAll(eventId)
            .executeAsList()
            .map { it.mapToDomain() }
    }

    override suspend fun updateJoinAnalytics(eventId: String, accountId: String, joinList: List<JoinRow>) {
        logger.i("Updating Local With Latest Analytics")
        // One transaction for the batch means a failing insert leaves none of it stored; every row
        // gets the same eventId and accountId.
        daoJoined.transaction {
            joinList.forEach { i ->
                daoJoined.insertJoinedAnalytics(i.mapToLocal(eventId, accountId))
            }
        }
    }

    override suspend fun logEvent(eventStat: PendingEventStat) {
        daoPendingStats.incrementEventStat(eventStat.mapToLocal())
    }

    override suspend fun getPendingEventCount(): Long {
        return daoPendingStats.selectPendingTotal().executeAsOne()
    }

    override suspend fun getPendingEventListToWrite(): List<PendingEventStat> {
        // Reading and deleting in one transaction means rows can't be removed without being read
        // first; afterwards the pending table is empty.
        val pendingStats = daoPendingStats.transactionWithResult {
            val stats = daoPendingStats.selectAll().executeAsList()
            daoPendingStats.deleteAll()
            // Rows whose value is 0 are deleted too, but are not returned for upload.
            return@transactionWithResult stats.filter { it.value_ != 0L }
        }

        logger.i("D1 - Stats To Commit: ${pendingStats.joinToString("\n")}")
        return pendingStats.map { it.mapToDomain() }
    }

    override suspend fun logEventList(pendingEvents: List<PendingEventStat>) {
        // The batch goes through the same increment query as logEvent, inside one transaction.
        daoPendingStats.transaction {
            pendingEvents.forEach {
                daoPendingStats.incrementEventStat(it.mapToLocal())
            }
        }
    }

    override suspend fun getUsageAnalytics(eventId: String, accountId: String): List<EventStats> {
        return daoStats.selectEventStatsByEvent(accountId, eventId).executeAsList()
            .map { it.mapToDomain() }
    }

    override suspend fun setUsageAnalytics(
        eventId: String,
        accountId: String,
        eventStatList: List<EventStats>
    ) {
        daoStats.transaction {
            // Clears the table before inserting, so afterwards it holds only eventStatList; an
            // empty list leaves it empty.
            daoStats.deleteAllEventStats()

            eventStatList.forEach { eventStat ->
                daoStats.insertEventStat(eventStat.mapToLocal())
            }
        }
    }

}
