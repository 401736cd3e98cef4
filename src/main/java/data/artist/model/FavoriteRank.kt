package data.artist.model

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import models.GridOrientation

/**
 * How much a guest wants to see a favorite, from One (lowest) to Four (must see). rank is the
 * stored value (1..4); slider is the position on the 0..3 rank slider.
 */
sealed class FavoriteRank(val rank: Long, val slider: Float) {
    data object One : FavoriteRank(1L, 0f)
    data object Two : FavoriteRank(2L, 1f)
    data object Three : FavoriteRank(3L, 2f)
    data object Four : FavoriteRank(4L, 3f)

    /**
     * A gradient from solidColor towards white, stronger for higher ranks, running along the
     * performance's length (down in Portrait, across in Landscape). One has none: null, so callers
     * fall back to the solid color.
     */
    fun getFavoriteGradientBrush(solidColor: Color, gridOrientation: GridOrientation): Brush? {
        val lightFraction = when (this) {
            One -> return null
            Two -> 0.25f
            Three -> 0.45f
            Four -> 0.65f
        }
        val colors = listOf(solidColor, lerp(solidColor, Color.White, lightFraction))
        return when (gridOrientation) {
            is GridOrientation.Portrait -> Brush.verticalGradient(colors)
            is GridOrientation.Landscape -> Brush.horizontalGradient(colors)
        }
    }

    companion object {
        /**
         * A stored rank outside 1..4 reads as Three, the rank every plain favorite gets.
         */
        fun from(rank: Long): FavoriteRank = when (rank) {
            1L -> One
            2L -> Two
            3L -> Three
            4L -> Four
            else -> Three
        }
    }
}
