/*
 * Links a favourite performance of an artist to its FavoriteRank.
 */
package data.artist.model

data class FavoritePerformance(
    val artistId: String,
    val performanceId: String,
    val rank: FavoriteRank,
)
