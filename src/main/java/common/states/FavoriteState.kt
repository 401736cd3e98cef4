/*
 * Gives a performance its favorite icon, accessibility text and alpha from a list of favorites.
 * Favorite carries its own alpha and rank. NotFavorite has fixed values. The companion method
 * matches the list by performanceId to choose between them.
 */
package common.states

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.vector.ImageVector

import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import data.artist.model.Performance

@Immutable
sealed class FavoriteState(
    val icon: ImageVector,
    val contentDescription: String,
    open val alpha: Float
) {

    /**
     * Alpha is passed in by the caller and forwarded to the base class; the icon and description
     * are fixed.
     */
    data class Favorite(
        override val alpha: Float,
        val rank: FavoriteRank,
    ) : FavoriteState(
        icon = Icons.Filled.Favorite,
        contentDescription = "Is Favorite",
        alpha = alpha,
    )

    /**
     * Every non-favorite shares this single instance, drawn at reduced alpha.
     */
    data object NotFavorite : FavoriteState(
        icon = Icons.Filled.FavoriteBorder,
        contentDescription = "Is Not Favorite",
        alpha = 0.65f,
    ) {
        override fun toString(): String = "NotFavorite"
    }

    companion object {
        fun getFavoriteState(
            performance: Performance,
            favoriteList: List<FavoritePerformance>,
        ): FavoriteState {
            // If ids repeat in the list, the first match decides the rank.
            val favoriteResult = favoriteList.firstOrNull {
                it.performanceId == performance.performanceId
            }

            // A match with rank R gives Favorite(alpha = 1f, rank = R). No match, including an
            // empty list, gives NotFavorite.
            return when (favoriteResult) {
                null -> NotFavorite
                else -> Favorite(alpha = 1f, rank = favoriteResult.rank)
            }
        }
    }
}
