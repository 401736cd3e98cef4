/*
 * Draws the app logo on a Canvas: a stroked ring sized to the smaller side of a 180 dp square,
 * with five rounded bars centred inside it. One infinite linear transition produces a phase that
 * runs from 0 to 1 every 1200 ms. While signing in, each bar reads that phase with its own shift,
 * so the bars rise and fall in a wave; otherwise every bar sits at its rest height. A separate
 * Animatable scales the whole canvas from 0 to 1 once, and only when the logo is not meant to show
 * at once.
 */
package ui.screens.initialLoading

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import models.customColorsPalette
import ui.theme.defaultMargin
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

/**
 * Fractions of 60% of the canvas height, symmetric so the middle bar is tallest; the list size
 * also sets how many bars are drawn and how wide the group is.
 */
private val barRestHeights = listOf(0.35f, 0.6f, 0.8f, 0.6f, 0.35f)

/**
 * The app's logo: a ring around five level bars, drawn in code. The bars dance while
 * [isSigningIn] is true (sign-in, loading, or the welcome screen's animated phase).
 * With [showLogo] false the logo scales in after a short pause instead of showing at once.
 * [showProgress] adds a progress bar below it.
 */
@Composable
fun AnimatedLogo(
    isSigningIn: Boolean,
    showLogo: Boolean,
    showProgress: Boolean = false,
) {
    // Starts at full size when showLogo is true, so the effect below does nothing and the logo
    // appears without scaling.
    val scaleIn = remember { Animatable(if (showLogo) 1f else 0f) }
    // Keyed on Unit, so the scale-in runs once per entry into composition; a later change of
    // showLogo does not restart it.
    LaunchedEffect(Unit) {
        if (!showLogo) {
            delay(300)
            scaleIn.animateTo(1f, tween(600))
        }
    }
    val transition = rememberInfiniteTransition()
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(1200, easing = LinearEasing))
    )
    val ringColor = MaterialTheme.customColorsPalette.toolbarBackground
    val barColor = MaterialTheme.customColorsPalette.primaryTextColor

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Canvas(
            modifier = Modifier
                .padding(defaultMargin)
                .size(180.dp)
                .scale(scaleIn.value)
        ) {
            // The stroke is centred on the circle's path, so half its width on each side is taken
            // off the diameter to keep the ring inside the canvas.
            val stroke = size.minDimension * 0.05f
            drawCircle(
                color = ringColor,
                radius = (size.minDimension - stroke) / 2,
                style = Stroke(width = stroke)
            )
            val barWidth = size.width * 0.08f
            val gap = barWidth * 0.6f
            // For a canvas 180 px wide: bars 14.4, gaps 8.64, total 5 × 14.4 + 4 × 8.64 = 106.56,
            // so left = (180 − 106.56) / 2 = 36.72 and the group is centred.
            val totalWidth = barRestHeights.size * barWidth + (barRestHeights.size - 1) * gap
            val left = (size.width - totalWidth) / 2
            barRestHeights.forEachIndexed { index, rest ->
                val level = if (isSigningIn) {
                    // abs(sin(x·π)) repeats every 1 in x, so each bar makes one full rise and fall
                    // per cycle, and the 0.2 shift spaces the five bars evenly over it; level
                    // stays in 0.3..1, e.g. at phase 0 bar 0 is 0.3 and bar 2 is about 0.97.
                    0.3f + 0.7f * abs(sin((phase + index * 0.2f) * PI.toFloat()))
                } else {
                    1f
                }
                // Middle bar at rest on a 180 px canvas: 180 × 0.6 × 0.8 × 1 = 86.4, with its top
                // at (180 − 86.4) / 2 = 46.8, so each bar is centred vertically.
                val barHeight = size.height * 0.6f * rest * level
                drawRoundRect(
                    color = barColor,
                    topLeft = Offset(left + index * (barWidth + gap), (size.height - barHeight) / 2),
                    size = Size(barWidth, barHeight),
                    cornerRadius = CornerRadius(barWidth / 2, barWidth / 2)
                )
            }
        }
        // Given no progress value, the bar runs as an indeterminate indicator under the logo.
        if (showProgress) {
            LinearProgressIndicator(
                modifier = Modifier.fillMaxWidth().padding(horizontal = defaultMargin),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                trackColor = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        }
    }
}
