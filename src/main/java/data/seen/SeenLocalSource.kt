/*
 * Reads and writes seen marks in the local database through the generated queries, exposing only
 * performance ids, either once or as a flow re-run on each change.
 */
package data.seen

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.evdevio.database.SeenPerformanceQueries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Seen marks live only in the live database, one row per performance.
 */
class SeenLocalSource(private val queries: SeenPerformanceQueries) : SeenLocalApi {

    /**
     * distinctUntilChanged drops re-runs that leave the id list equal, so collectors see only real
     * changes.
     */
    override fun getSeenListFlow(): Flow<List<String>> =
        queries.selectAll().asFlow().mapToList(Dispatchers.IO)
            .map { list -> list.map { it.performanceId } }
            .distinctUntilChanged()

    override suspend fun getSeenList(): List<String> =
        queries.selectAll().executeAsList().map { it.performanceId }

    /**
     * artistId is stored but not returned by either read.
     */
    override suspend fun addSeen(performanceId: String, artistId: String) {
        queries.insert(performanceId, artistId)
    }

    override suspend fun removeSeen(performanceId: String) {
        queries.delete(performanceId)
    }
}
