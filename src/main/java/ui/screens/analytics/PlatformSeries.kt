/*
 * Holds one chart series with its color and x and y value lists.
 */
package ui.screens.analytics

import androidx.compose.ui.graphics.Color

data class PlatformSeries(
    val color: Color,
    val xAxis: List<Float>,
    val yAxis: List<Float>,
)
