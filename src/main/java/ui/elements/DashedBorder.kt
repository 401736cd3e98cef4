/*
 * Adds two modifiers that outline an element with a dashed rounded rectangle. dashedBorder
 * converts its dp sizes to pixels through LocalDensity and paints one dashed stroke behind the
 * content. dashedAlternatingBorder paints after the content, drawing the same dash pattern twice
 * in two colors.
 */
package ui.elements

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dash and gap lengths are fixed at 10 pixels each, so they do not scale with density, while the
 * stroke width and corner radius do.
 */
fun Modifier.dashedBorder(strokeWidth: Dp, color: Color, cornerRadiusDp: Dp): Modifier =
    composed(
        factory = {
            val density = LocalDensity.current
            val strokeWidthPx = density.run { strokeWidth.toPx() }
            val cornerRadiusPx = density.run { cornerRadiusDp.toPx() }

            this.then(
                Modifier.drawWithCache {
                    // Because the stroke is drawn behind, the element's own content paints over
                    // any part of it that overlaps.
                    onDrawBehind {
                        val stroke = Stroke(
                            width = strokeWidthPx,
                            pathEffect = PathEffect.dashPathEffect(
                                floatArrayOf(10f, 10f), 0f
                            )
                        )

                        drawRoundRect(
                            color = color,
                            cornerRadius = CornerRadius(cornerRadiusPx),
                            style = stroke
                        )
                    }
                }
            )
        }
    );

/**
 * dashWidth and gapWidth are pixel lengths, while strokeWidth and cornerRadiusDp are converted
 * from dp.
 */
fun Modifier.dashedAlternatingBorder(
    strokeWidth: Dp,
    dashColor: Color,
    gapColor: Color,
    cornerRadiusDp: Dp = 0.dp,
    dashWidth: Float = 10f,
    gapWidth: Float = 10f
) = this.drawWithContent {
    drawContent()

    val intervals = floatArrayOf(dashWidth, gapWidth)
    val basePathEffect = PathEffect.dashPathEffect(intervals, 0f)

    // Shift the pattern by one dash length for the alternate color
    val offsetPhase = dashWidth
    // With the default widths of 10 and 10, the base pattern paints 0–10 and 20–30 along the
    // outline, and the shifted pattern paints 10–20 and 30–40, so the two colors alternate.
    val offsetPathEffect = PathEffect.dashPathEffect(intervals, offsetPhase)

    // Draw gap color (shifted dashes)
    drawRoundRect(
        color = gapColor,
        cornerRadius = CornerRadius(cornerRadiusDp.toPx()),
        style = Stroke(width = strokeWidth.toPx(), pathEffect = offsetPathEffect)
    )

    // Draw dash color (base dashes)
    drawRoundRect(
        color = dashColor,
        cornerRadius = CornerRadius(cornerRadiusDp.toPx()),
        style = Stroke(width = strokeWidth.toPx(), pathEffect = basePathEffect)
    )
}
