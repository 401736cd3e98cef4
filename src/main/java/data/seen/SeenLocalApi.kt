package data.seen

import kotlinx.coroutines.flow.Flow

interface SeenLocalApi {
    /**
     * The performanceIds marked seen, emitted again on every change.
     */
    fun getSeenListFlow(): Flow<List<String>>
    suspend fun getSeenList(): List<String>
    suspend fun addSeen(performanceId: String, artistId: String)
    suspend fun removeSeen(performanceId: String)
}
