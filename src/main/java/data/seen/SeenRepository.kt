/*
 * Forwards each seen-list call unchanged to SeenLocalApi and holds no state, so the flow and lists
 * are exactly what the local store gives.
 */
package data.seen

import kotlinx.coroutines.flow.Flow

class SeenRepository(
    private val localSource: SeenLocalApi
) : SeenRepositoryApi {
    override fun getSeenListFlow(): Flow<List<String>> = localSource.getSeenListFlow()

    override suspend fun getSeenList(): List<String> = localSource.getSeenList()

    override suspend fun addSeen(performanceId: String, artistId: String) {
        localSource.addSeen(performanceId, artistId)
    }

    override suspend fun removeSeen(performanceId: String) {
        localSource.removeSeen(performanceId)
    }
}
