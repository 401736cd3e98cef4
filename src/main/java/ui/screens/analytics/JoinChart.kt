/*
 * Draws join analytics as stacked per-platform columns over hour buckets, with a cumulative-joins
 * line, range and interval selectors, and a legend. JoinsChart filters the rows and derives the
 * bucket range from the chosen window and bucket size. It sums joins per bucket and sends both
 * column and line models to one CartesianChartModelProducer from a LaunchedEffect. The bottom axis
 * formatter and item placer share one DatedLabelState, so label text and label placement work from
 * the same state. Picking a window clears any interval the user picked, so the window's default
 * bucket applies again.
 */
package ui.screens.analytics

import androidx.compose.animation.core.snap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.patrykandpatrick.vico.compose.cartesian.AutoScrollCondition
import com.patrykandpatrick.vico.compose.cartesian.CartesianChartHost
import com.patrykandpatrick.vico.compose.cartesian.Scroll
import com.patrykandpatrick.vico.compose.cartesian.VicoScrollState
import com.patrykandpatrick.vico.compose.cartesian.axis.Axis
import com.patrykandpatrick.vico.compose.cartesian.axis.HorizontalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.VerticalAxis
import com.patrykandpatrick.vico.compose.cartesian.axis.rememberAxisLabelComponent
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianChartModelProducer
import com.patrykandpatrick.vico.compose.cartesian.data.CartesianValueFormatter
import com.patrykandpatrick.vico.compose.cartesian.data.columnModel
import com.patrykandpatrick.vico.compose.cartesian.data.lineModel
import com.patrykandpatrick.vico.compose.cartesian.layer.ColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.LineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberColumnCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.layer.rememberLineCartesianLayer
import com.patrykandpatrick.vico.compose.cartesian.marker.CartesianMarkerController
import com.patrykandpatrick.vico.compose.cartesian.marker.DefaultCartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.marker.rememberDefaultCartesianMarker
import com.patrykandpatrick.vico.compose.cartesian.decoration.Decoration
import com.patrykandpatrick.vico.compose.cartesian.rememberCartesianChart
import com.patrykandpatrick.vico.compose.cartesian.rememberVicoScrollState
import com.patrykandpatrick.vico.compose.common.Fill
import com.patrykandpatrick.vico.compose.common.component.Component
import com.patrykandpatrick.vico.compose.common.component.ShapeComponent
import com.patrykandpatrick.vico.compose.common.component.rememberLineComponent
import com.patrykandpatrick.vico.compose.common.component.rememberTextComponent
import common.milliSecondsInHour
import data.analytics.models.JoinRow
import di.OSPlatform
import kotlinx.datetime.TimeZone
import kotlinx.datetime.number
import kotlinx.datetime.toLocalDateTime
import kotlin.math.max
import kotlin.time.Clock
import kotlin.time.Instant
import models.brandBlue
import models.brandOrange
import models.brandPurple
import models.brandRed
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_legend_android_label
import myapplication.shared.generated.resources.analytics_legend_ios_label
import myapplication.shared.generated.resources.join_analytics_interval_label
import myapplication.shared.generated.resources.join_analytics_legend_cumulative_label
import myapplication.shared.generated.resources.join_analytics_range_label
import myapplication.shared.generated.resources.join_analytics_utc_time_label
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.SpacerHeight
import ui.theme.defaultMargin

/**
 * Rounds an hour value down to the start of its bucket by integer division; for example 50 with a
 * 24-hour bucket gives 48, and 48 stays 48.
 */
private fun Long.floorToBucket(bucketHours: Long) = this / bucketHours * bucketHours

/**
 * Vico stacked column chart of joins per platform over hour buckets, with a cumulative-joins
 * line on the end axis. Desktop rows are left out.
 */
@Composable
fun JoinsChart(rows: List<JoinRow>, modifier: Modifier = Modifier, zoneId: TimeZone, isChartSizeLimited: Boolean) {
    // Keyed on rows so the filter reruns only when a new list arrives; every later calculation
    // reads this filtered list, not rows.
    val data = remember(rows) { rows.filterNot { it.platform == "desktop" } }
    val modelProducer = remember { CartesianChartModelProducer() }
    val platform = koinInject<OSPlatform>()
    // Window and user bucket live in composition state, so changing either recomposes and re-keys
    // the remembered calculations below.
    var window by remember { mutableStateOf(TimeWindow.All) }
    var userBucket by remember { mutableStateOf<Bucket?>(null) }
    // A bucket the user picked wins; while userBucket is null the window's default bucket is used.
    val bucket = userBucket ?: window.defaultBucket

    // Captured once per data change, so the window end does not move on ordinary recompositions;
    // it shifts only when new rows arrive.
    val nowHour = remember(data) { Clock.System.now().toEpochMilliseconds() / milliSecondsInHour }
    val androidColor = brandPurple
    val iosColor = brandBlue
    val desktopColor = brandOrange
    val cumulativeColor = brandRed

    // Hours plotted on the x axis, aligned to and stepped by [bucket]. Null when empty.
    val buckets = remember(data, window, bucket, nowHour) {
        // Returning null here lets the series and the effect below detect empty input and skip
        // their work.
        if (data.isEmpty()) return@remember null
        val minHour = data.minOf { it.hourBucket }
        val maxHour = data.maxOf { it.hourBucket }
        val windowHours = window.hours
        val bucketHours = bucket.hours
        // With a window, the start is clamped so it never goes before the oldest row; without one,
        // the range spans the data exactly.
        val start = if (windowHours == null) minHour
        else max(nowHour - windowHours, minHour)
        // Both ends are floored to the bucket size, so the range starts on a bucket boundary. For
        // example, min 100, max 150 and 24-hour buckets give 96, 120, 144.
        val end = if (windowHours == null) maxHour else nowHour
        (start.floorToBucket(bucketHours)..end.floorToBucket(bucketHours)) step bucketHours
    }
    // Per-platform joins summed per bucket, feeding the stacked column series.
    // Empty when there is no data.
    val platformSeries = remember(data, buckets, bucket) {
        // A null range means no data, so no column series are built.
        val range = buckets ?: return@remember emptyList()
        val bucketHours = bucket.hours
        listOf("android" to androidColor, "ios" to iosColor, "desktop" to desktopColor).mapNotNull { (os, color) ->
            val osRows = data.filter { it.platform == os }
            // Platforms with no rows produce no series and no column component, so the colors
            // provided below stay aligned with the series that exist.
            if (osRows.isEmpty()) return@mapNotNull null
            val byHour = osRows
                .groupBy { it.hourBucket.floorToBucket(bucketHours) }
                .mapValues { (_, rs) -> rs.sumOf(JoinRow::joins) }
            // Every series gets one x value per bucket in the range, with 0 where a platform had
            // no joins. This keeps the stacked columns aligned across platforms.
            PlatformSeries(color, range.map(Long::toFloat), range.map { (byHour[it] ?: 0L).toFloat() })
        }
    }

    // Push the columns and the cumulative line; the cumulative total starts with the joins before the range
    LaunchedEffect(data, buckets, bucket) {
        // With no range the producer receives no model, so the chart stays empty.
        val range = buckets ?: return@LaunchedEffect
        val bucketHours = bucket.hours
        // Joins are summed across all platforms in the filtered data, so the cumulative line
        // counts only the platforms shown as columns.
        val joinByBucket = data
            .groupBy { it.hourBucket.floorToBucket(bucketHours) }
            .mapValues { (_, rs) -> rs.sumOf(JoinRow::joins) }
        // Compares raw hour buckets with the range start. Example: 5 joins before hour 96, then 3
        // in bucket 96, make the first line point 8.
        var total = data.filter { it.hourBucket < range.first }.sumOf(JoinRow::joins)
        val cumulativeX = mutableListOf<Float>()
        val cumulativeY = mutableListOf<Float>()
        // Running sum over each bucket in order; joins after the last bucket of the range are not
        // added.
        for (hour in range) {
            total += joinByBucket[hour] ?: 0L
            cumulativeX += hour.toFloat(); cumulativeY += total.toFloat()
        }

        // Both models are set in one transaction, so the column and line layers switch to new data
        // together.
        modelProducer.runTransaction {
            columnModel {
                // Series are added in the same order as platformSeries, the same order used for
                // the column colors in the chart below.
                platformSeries.forEach { s -> series(s.xAxis, s.yAxis) }
            }
            lineModel { series(cumulativeX, cumulativeY) }
        }
    }

    // Shared by the formatter and the bottom axis placer; each is remembered with this instance so
    // they read the same state.
    val labelWidthState = remember { DatedLabelState() }
    // Rebuilt when the bucket changes, because the label format depends on whether buckets are a
    // day or longer.
    val hourFormatter = remember(bucket, labelWidthState) {
        CartesianValueFormatter { _, hourValue, _ ->
            val local = Instant.Companion.fromEpochMilliseconds(hourValue.toLong() * milliSecondsInHour)
                .toLocalDateTime(TimeZone.UTC)
            val datePart = "${local.month.number}/${local.day}"
            when {
                // While measuring, returns a fixed sample in the widest shape of the current
                // format, so label width does not depend on a particular date.
                labelWidthState.isMeasuring -> if (bucket.hours >= 24) "00/00" else "00/00 00:00"
                // Daily or longer buckets show only month/day, since the hour would always be 0.
                bucket.hours >= 24 -> datePart

                // Only labels that labelWidthState marks carry the date; with hour 0 this gives
                // "1/1 0:00", and other labels show only the hour, as in "0:00".
                labelWidthState.showsDate(hourValue) -> "$datePart ${local.hour}:00"

                else -> "${local.hour}:00"
            }
        }
    }

    val marker = rememberDefaultCartesianMarker(
        label = rememberTextComponent(style = TextStyle(color = Color.Companion.White, fontSize = 14.sp)),
        valueFormatter = DefaultCartesianMarker.ValueFormatter.default()
    )

    Column(modifier = modifier) {
        AnalyticRangeSelector(
            selectorName = stringResource(Res.string.join_analytics_range_label),
            timeWindowList = TimeWindow.entries,
            active = window
        ) {
            // Clears the picked interval, so each new window starts at its own default bucket.
            window = it; userBucket = null
        }
        AnalyticRangeSelector(
            selectorName = stringResource(Res.string.join_analytics_interval_label),
            timeWindowList = Bucket.entries,
            active = bucket
        ) { userBucket = it }

        // weight(1f) fills the rest of the Column; with a limited size the chart gets a fixed
        // 500.dp height.
        val chartModifier = Modifier
            .run { if (isChartSizeLimited) height(500.dp) else weight(1f) }
            .fillMaxWidth()

        // Starts scrolled to the end and jumps there without animation (snap).
        val scrollState = rememberVicoScrollState(
            initialScroll = Scroll.Absolute.End,
            autoScroll = Scroll.Absolute.End,
            autoScrollCondition = remember {
                // Auto-scrolls on the first model (old is null), when the width changes, or when
                // the number of models changes.
                AutoScrollCondition { old, new ->
                    old == null || new.width != old.width || new.models.size != old.models.size
                }
            },
            autoScrollAnimationSpec = snap()
        )
        val track = remember { ShapeComponent(fill = Fill(Color.Companion.White.copy(alpha = 0.1f))) }
        val thumb = remember { ShapeComponent(fill = Fill(Color.Companion.White.copy(alpha = 0.35f))) }

        // The step of 1.0 places a tick at each integer value, and the formatter truncates the
        // value to a whole number of joins.
        val startAxis = VerticalAxis.rememberStart(
            itemPlacer = remember { VerticalAxis.ItemPlacer.step({ 1.0 }) },
            valueFormatter = remember {
                CartesianValueFormatter { _, value, _ ->
                value.toInt().toString()
            } }
        )
        // Same integer ticks as the start axis, for the cumulative line's scale.
        val endAxis = VerticalAxis.rememberEnd(
            itemPlacer = remember { VerticalAxis.ItemPlacer.step({ 1.0 }) },
            valueFormatter = remember {
                CartesianValueFormatter { _, value, _ ->
                value.toInt().toString()
            } }
        )
        // Labels are rotated by -90 degrees so date-and-hour text fits between narrow columns.
        val bottomAxis = HorizontalAxis.rememberBottom(
            label = rememberAxisLabelComponent(),
            labelRotationDegrees = -90f,
            valueFormatter = hourFormatter,
            itemPlacer = remember(labelWidthState) {
                DateMarkingItemPlacer(
                    HorizontalAxis.ItemPlacer.aligned(),
                    labelWidthState
                )
            },
        )

        // The column layer uses the start axis and the line layer uses the end axis, so counts per
        // bucket and the running total each have their own scale.
        CartesianChartHost(
            chart = rememberCartesianChart(
                rememberColumnCartesianLayer(
                    ColumnCartesianLayer.ColumnProvider.series(
                        platformSeries.map { series ->
                            rememberLineComponent(Fill(series.color), thickness = 8.dp)
                        }
                    ),
                    mergeMode = { ColumnCartesianLayer.MergeMode.Stacked },
                    verticalAxisPosition = Axis.Position.Vertical.Start
                ),
                rememberLineCartesianLayer(
                    lineProvider = LineCartesianLayer.LineProvider.series(
                        LineCartesianLayer.Line(LineCartesianLayer.LineFill.single(Fill(cumulativeColor)))
                    ),
                    verticalAxisPosition = Axis.Position.Vertical.End
                ),
                startAxis = startAxis,
                endAxis = endAxis,
                bottomAxis = bottomAxis,
                marker = marker,
                decorations = listOf(
                    rememberChartScrollBarDecoration(
                        scrollState = scrollState,
                        trackComponent = track,
                        thumbComponent = thumb
                    )
                ),
                getXStep = { _, _, _ -> bucket.hours.toDouble() },
                markerController = when (platform) {
                    is OSPlatform.Android -> CartesianMarkerController.rememberToggleOnTap()
                    is OSPlatform.IOS -> CartesianMarkerController.rememberToggleOnTap()
                    is OSPlatform.Desktop -> remember { ShowOnHoverFixedMarkerController() }
                }
            ),
            modelProducer = modelProducer,
            modifier = chartModifier,
            scrollState = scrollState
        )

        // The legend has no desktop entry; desktop rows are filtered out of data before any series
        // is built.
        DailyChartLegend(
            androidColor = androidColor,
            iosColor = iosColor,
            cumulativeColor = cumulativeColor
        )
        SpacerHeight(defaultMargin)
    }
}

/**
 * The active choice is drawn white and the others gray. Equality decides which is active, and
 * clicking any entry calls onClick, including the active one.
 */
@Composable
private fun <T> AnalyticRangeSelector(
    selectorName: String,
    timeWindowList: List<T>,
    active: T,
    onClick: (T) -> Unit
) where T : HasLabel =
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
        // The selector title comes first, then one clickable text per choice, all packed to the
        // right end of the row.
        Text(text = selectorName, color = MaterialTheme.customColorsPalette.primaryTextColor)
        timeWindowList.forEach { choice ->
            Text(
                text = choice.label,
                color = if (choice == active) Color.Companion.White else Color.Companion.Gray,
                modifier = Modifier
                    .clickable { onClick(choice) }
                    .padding(horizontal = 6.dp, vertical = 4.dp))
        }
    }

/**
 * Draws the legend: the two platform entries as squares and the cumulative line as a thin bar.
 */
@Composable
private fun DailyChartLegend(androidColor: Color, iosColor: Color, cumulativeColor: Color) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        LegendEntry(androidColor, stringResource(Res.string.analytics_legend_android_label), isLine = false)
        LegendEntry(iosColor, stringResource(Res.string.analytics_legend_ios_label), isLine = false)
        LegendEntry(cumulativeColor, stringResource(Res.string.join_analytics_legend_cumulative_label), isLine = true)
    }
    // This note goes under the legend, matching the formatter, which reads every axis time in UTC.
    Text(
        text = stringResource(Res.string.join_analytics_utc_time_label),
        modifier = Modifier.fillMaxWidth(),
        fontSize = 14.sp,
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        textAlign = TextAlign.Center
    )
}

/**
 * Draws one legend entry; isLine picks a 16 by 3 dp bar instead of a 16 by 16 dp square.
 */
@Composable
fun LegendEntry(color: Color, label: String, isLine: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(16.dp, if (isLine) 3.dp else 16.dp).background(color))
        Spacer(Modifier.width(6.dp))
        Text(text = label, color = MaterialTheme.customColorsPalette.primaryTextColor, fontSize = 16.sp)
    }
}

@Composable
fun rememberChartScrollBarDecoration(
    scrollState: VicoScrollState,
    trackComponent: Component,
    thumbComponent: Component,
    thickness: Dp = 4.dp,
    verticalOffset: Dp = -1.dp,
    minimumThumbWidth: Dp = 24.dp,
): Decoration {
    // The current density converts the dp sizes to pixels for the decoration.
    val density = LocalDensity.current
    // Density is part of the key, so the pixel sizes are worked out again when the density
    // changes.
    return remember(scrollState, trackComponent, thumbComponent, thickness, verticalOffset, minimumThumbWidth, density) {
        with(density) {
            ChartScrollBarDecoration(
                scrollState = scrollState, trackComponent = trackComponent, thumbComponent = thumbComponent,
                thicknessPixels = thickness.toPx(), verticalOffsetPixels = verticalOffset.toPx(), minimumThumbWidthPixels = minimumThumbWidth.toPx()
            )
        }
    }
}
