package ui.elements.animatedicons

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.TweenSpec
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer

import evmedex.starrounded

import ui.elements.EvmeDex

/**
 * The filled favorite heart, which turns into a star for a four-star (must see) favorite. Both
 * shapes are painted with [getBrush]; the change between them fades over [duration] ms.
 */
@Composable
fun MorphingFavoriteIcon(
    isFourStar: Boolean,
    getBrush: Brush,
    duration: Int,
    modifier: Modifier
) {
    Crossfade(
        targetState = isFourStar,
        animationSpec = TweenSpec(duration)
    ) { fourStar ->
        Icon(
            imageVector = if (fourStar) EvmeDex.starrounded else Icons.Filled.Favorite,
            contentDescription = "Is Favorite",
            modifier = modifier
                .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
                .drawWithCache {
                    // As for the outline heart in ArtistTimeRow: white first, so a partly
                    // transparent gradient sits over white.
                    onDrawWithContent {
                        drawContent()
                        drawRect(Color.White, blendMode = BlendMode.SrcAtop)
                        drawRect(getBrush, blendMode = BlendMode.SrcAtop)
                    }
                }
        )
    }
}
