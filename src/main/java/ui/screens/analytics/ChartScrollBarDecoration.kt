/*
 * Draws a horizontal scroll bar just below the chart's layer area: first a full-width track, then
 * a thumb sized by the visible share of content and placed by the current scroll fraction.
 */
package ui.screens.analytics

import com.patrykandpatrick.vico.compose.cartesian.CartesianDrawingContext
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.decoration.Decoration
import com.patrykandpatrick.vico.compose.common.component.Component

class ChartScrollBarDecoration(
    private val scrollState: VicoScrollState,
    private val trackComponent: Component,
    private val thumbComponent: Component,
    private val thicknessPixels: Float,
    private val verticalOffsetPixels: Float,
    private val minimumThumbWidthPixels: Float,
) : Decoration {
    override fun drawOverLayers(context: CartesianDrawingContext): Unit = with(context) {
        val trackLeft = layerBounds.left
        val trackRight = layerBounds.right
        val trackWidth = trackRight - trackLeft
        if (trackWidth <= 0f) return

        val trackTop = layerBounds.bottom + verticalOffsetPixels
        val trackBottom = trackTop + thicknessPixels
        trackComponent.draw(context, trackLeft, trackTop, trackRight, trackBottom)

        // A max scroll of zero or less means nothing scrolls, so the thumb fills the track from
        // its left edge.
        val maxScrollPixels = scrollState.maxValue
        val thumbWidth =
            if (maxScrollPixels <= 0f) {
                trackWidth
            } else {
                val visibleWidthPixels = trackWidth
                // Content width is the visible width plus the scrollable extra; e.g. track 300 and
                // max scroll 600 give a 100-pixel thumb, raised to the minimum if smaller.
                val contentWidthPixels = trackWidth + maxScrollPixels
                (trackWidth * (visibleWidthPixels / contentWidthPixels))
                    .coerceAtLeast(minimumThumbWidthPixels)
                    .coerceAtMost(trackWidth)
            }

        val scrollFraction =
            if (maxScrollPixels <= 0f) {
                0f
            } else {
                (scrollState.value / maxScrollPixels).coerceIn(0f, 1f)
            }
        // The thumb only travels the track width minus its own width, so at fraction 1 it ends
        // flush right.
        val thumbLeft = trackLeft + ((trackWidth - thumbWidth) * scrollFraction)
        val thumbRight = thumbLeft + thumbWidth
        thumbComponent.draw(context, thumbLeft, trackTop, thumbRight, trackBottom)
    }
}
