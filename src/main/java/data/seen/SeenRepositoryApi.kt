package data.seen

import kotlinx.coroutines.flow.Flow

/**
 * The performances this user has marked as seen, by performanceId.
 */
interface SeenRepositoryApi {
    fun getSeenListFlow(): Flow<List<String>>
    suspend fun getSeenList(): List<String>
    suspend fun addSeen(performanceId: String, artistId: String)
    suspend fun removeSeen(performanceId: String)
}
