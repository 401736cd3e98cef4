package ui.screens.grid

import androidx.compose.runtime.Immutable
import common.milliSecondsInHour
import kotlinx.datetime.LocalDateTime
import models.GridOrientation
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Instant

/**
 * What the grid shows: its orientation and cell sizes, how far it is panned, the first-time help flags and the opacity
 * of performances that are not favourites.
 *
 * Landscape runs time across (columnWidth pixels per hour) and stages down (hourHeight pixels per stage row); Portrait
 * runs stages across (columnWidth per stage) and time down (hourHeight per hour). headerSize is the band of stage or
 * time labels along the top and the left. offsetX and offsetY are the pan, zero or negative: content at x is drawn at
 * x + offsetX.
 */
@Immutable
data class GridState(
    val gridOrientation: GridOrientation,
    val offsetX: Float = 0f,
    val offsetY: Float = 0f,
    val hasClearedRowColumnFilters: Boolean = false,
    val isFirstGridVisit: Boolean = false,
    val isFirstGridAdminVisit: Boolean = false,
    val nonFavoriteOpacity: Float = 1f,
) {
    /** Pixels per hour along the time axis. */
    val hourSize: Int
        get() = when (gridOrientation) {
            is GridOrientation.Landscape -> gridOrientation.columnWidth
            is GridOrientation.Portrait -> gridOrientation.hourHeight
        }

    /** Pixels per stage across the stage axis. */
    val stageSize: Int
        get() = when (gridOrientation) {
            is GridOrientation.Landscape -> gridOrientation.hourHeight
            is GridOrientation.Portrait -> gridOrientation.columnWidth
        }

    /** The pan along the time axis. */
    val timeOffset: Float
        get() = if (gridOrientation is GridOrientation.Landscape) offsetX else offsetY

    /** The pan along the stage axis. */
    val stageOffset: Float
        get() = if (gridOrientation is GridOrientation.Landscape) offsetY else offsetX

    /**
     * The time at the leading edge of the visible grid (just past the header), for a day that starts at [startInstant].
     */
    fun getAdjustedNow(startInstant: Instant): Instant =
        startInstant + pixelsToDuration(-timeOffset)

    /**
     * The time at the far edge of the visible grid, for a grid of [gridHeight] by [screenWidth] pixels.
     */
    fun getAdjustedEnd(startInstant: Instant, gridHeight: Int, screenWidth: Int): Instant {
        val visibleLength = when (gridOrientation) {
            is GridOrientation.Landscape -> screenWidth - gridOrientation.headerSize
            is GridOrientation.Portrait -> gridHeight - gridOrientation.headerSize
        }
        return getAdjustedNow(startInstant) + pixelsToDuration(visibleLength.toFloat())
    }

    private fun pixelsToDuration(pixels: Float) =
        (pixels.toDouble() / hourSize.coerceAtLeast(1) * milliSecondsInHour).toLong().milliseconds
}

/**
 * The times at the start and the end of the visible part of the grid.
 */
@Immutable
data class AdjustedTimes(
    val start: Instant,
    val end: Instant,
)

/**
 * [localDateTime] rounded down to a whole multiple of [minutes] within its hour: 20:47 with 30 gives 20:30.
 */
fun roundMinuteDown(localDateTime: LocalDateTime, minutes: Int): LocalDateTime =
    LocalDateTime(
        localDateTime.year,
        localDateTime.month,
        localDateTime.day,
        localDateTime.hour,
        localDateTime.minute - localDateTime.minute % minutes,
    )
