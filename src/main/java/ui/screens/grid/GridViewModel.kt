package ui.screens.grid

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.core.model.ScreenModel
import com.russhwolf.settings.Settings
import common.analytics.AnalyticsLogger
import data.account.model.Stage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.TimeZone
import models.GridOrientation
import ui.screens.home.SearchedPerformance
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.time.Instant

/**
 * Pan, zoom, orientation and the grid's own filters. [gridCellSizeDefault] scales the default cell sizes (callers pass
 * the screen density, so the defaults are in dp); zoom keeps cells between a fifth and four times those. The cell
 * sizes, the orientation and the first-time flags are kept in [widthSettings]. [snapToCellBoundary] is the number of
 * minutes the grid's first visible time snaps to when a day opens.
 */
class GridViewModel(
    private val analyticsLogger: AnalyticsLogger,
    private val gridCellSizeDefault: Float,
    private val snapToCellBoundary: Int,
    private val widthSettings: Settings,
) : ScreenModel {

    private val landscapeDefault = GridOrientation.Landscape(
        columnWidth = (150 * gridCellSizeDefault).roundToInt(),
        hourHeight = (60 * gridCellSizeDefault).roundToInt(),
        headerSize = (30 * gridCellSizeDefault).roundToInt(),
        fontSize = 12.sp,
    )
    private val portraitDefault = GridOrientation.Portrait(
        columnWidth = (100 * gridCellSizeDefault).roundToInt(),
        hourHeight = (150 * gridCellSizeDefault).roundToInt(),
        // The time column: wide enough for "10:00 AM" and its padding.
        headerSize = (70 * gridCellSizeDefault).roundToInt(),
        fontSize = 12.sp,
    )

    private val _gridState = MutableStateFlow(
        GridState(
            gridOrientation = loadOrientation(),
            hasClearedRowColumnFilters = widthSettings.getBoolean(hasClearedFiltersKey, false),
            isFirstGridVisit = widthSettings.getBoolean(firstGridVisitKey, true),
            isFirstGridAdminVisit = widthSettings.getBoolean(firstGridAdminVisitKey, true),
            nonFavoriteOpacity = widthSettings.getFloat(nonFavoriteOpacityKey, 1f),
        )
    )
    val gridStateLiveData: StateFlow<GridState> = _gridState.asStateFlow()

    private val _gridFavoriteFilter = MutableStateFlow(false)
    val gridFavoriteFilterLiveData: StateFlow<Boolean> = _gridFavoriteFilter.asStateFlow()

    private val _gridShowCurrentlyPlaying = MutableStateFlow(false)
    val gridShowCurrentlyPlayingLiveData: StateFlow<Boolean> = _gridShowCurrentlyPlaying.asStateFlow()

    /** True until the grid has jumped to "now" once. */
    private val firstLoadJump = MutableStateFlow<Boolean?>(true)
    fun isFirstLoadJump(): StateFlow<Boolean?> = firstLoadJump

    private var startOfDay: Instant? = null
    private var earliestPerformance: Instant? = null
    private var isStartingOffsetPending = true
    private var gridHeight = 0
    private var screenWidth = 0
    private var stageCount = 1
    private var zoneId: TimeZone = TimeZone.UTC
    private var savedOrientation: GridOrientation = _gridState.value.gridOrientation

    fun setStartOfDay(instant: Instant) {
        if (startOfDay != instant) {
            startOfDay = instant
            isStartingOffsetPending = true
        }
    }

    fun setEarliestPerformance(instant: Instant) {
        if (earliestPerformance != instant) {
            earliestPerformance = instant
            isStartingOffsetPending = true
        }
    }

    fun setStageCount(count: Int) {
        stageCount = max(count, 1)
    }

    fun setGridZoneId(timeZone: TimeZone) {
        zoneId = timeZone
    }

    /**
     * Records the grid's size in pixels and its number of stage rows; the first time after a day (or its earliest
     * performance) changed, scrolls so that the earliest performance, rounded down, is at the leading edge.
     */
    fun setGridScreenDimensionsAndStartingOffset(gridHeight: Int, screenWidth: Int, rows: Int) {
        this.gridHeight = gridHeight
        this.screenWidth = screenWidth
        setStageCount(rows)
        val start = startOfDay
        val earliest = earliestPerformance
        if (isStartingOffsetPending && start != null && earliest != null) {
            isStartingOffsetPending = false
            _gridState.update { state ->
                val minutes = (earliest - start).inWholeMinutes.let { it - it % snapToCellBoundary }
                val timeOffset = -(minutes / 60f) * state.hourSize
                clamp(state.withAxes(timeOffset = timeOffset, stageOffset = 0f))
            }
        } else {
            _gridState.update { clamp(it) }
        }
    }

    /** Pans by [pan] and scales the cells by [zoom] (1 for none), keeping the grid inside its bounds. */
    fun gridTransformed(pan: Offset, zoom: Float) {
        _gridState.update { state ->
            val zoomed = if (zoom == 1f) state else zoomState(state, zoom)
            clamp(zoomed.copy(offsetX = zoomed.offsetX + pan.x, offsetY = zoomed.offsetY + pan.y))
        }
    }

    /** A zoom step from the keyboard or a toolbar button. */
    fun gridZoomed(zoom: Float) {
        gridTransformed(Offset.Zero, zoom)
        saveAnyZoomChanges()
    }

    /** Keeps the cell sizes once a gesture ends, if they changed. */
    fun saveAnyZoomChanges() {
        val orientation = _gridState.value.gridOrientation
        if (orientation != savedOrientation) {
            saveOrientation(orientation)
        }
    }

    /** Switches between landscape and portrait, keeping the first visible time. */
    fun gridStateToggled() {
        _gridState.update { state ->
            val timeOffsetInHours = state.timeOffset / state.hourSize
            val newOrientation = when (state.gridOrientation) {
                is GridOrientation.Landscape -> loadPortrait()
                is GridOrientation.Portrait -> loadLandscape()
            }
            val toggled = state.copy(gridOrientation = newOrientation)
            clamp(toggled.withAxes(timeOffset = timeOffsetInHours * toggled.hourSize, stageOffset = 0f))
        }
        val orientation = _gridState.value.gridOrientation
        widthSettings.putBoolean(isLandscapeKey, orientation is GridOrientation.Landscape)
        saveOrientation(orientation)
        analyticsLogger.logGridOrientationToggled(orientation)
    }

    /** Scrolls to offsets worked out by the grid (for "now" or a searched performance). */
    fun jumpToSearchOffset(x: Int, y: Int) {
        firstLoadJump.value = false
        _gridState.update { clamp(it.copy(offsetX = x.toFloat(), offsetY = y.toFloat())) }
    }

    /**
     * Scrolls so the searched performance sits a quarter hour and a quarter row from the leading edges, for a day
     * that starts at [startInstant] with the stages of [stageList].
     */
    fun handleSearchResult(startInstant: Instant, searchedPerformance: SearchedPerformance, stageList: List<Stage>) {
        val performance = searchedPerformance.displayPerformance
        val stageIndex = stageList.indexOfFirst { it.key == performance.stageKey }.coerceAtLeast(0)
        _gridState.update { state ->
            val hours = (performance.startInstant - startInstant).inWholeMinutes / 60f
            val timeOffset = -(hours - 0.25f) * state.hourSize
            val stageOffset = -(stageIndex - 0.25f) * state.stageSize
            clamp(state.withAxes(timeOffset = min(timeOffset, 0f), stageOffset = min(stageOffset, 0f)))
        }
        analyticsLogger.logJumpToGrid()
    }

    /** A stage or time header was selected: the favourite and now-playing filters give way. */
    fun clearOtherSelectedActions() {
        _gridFavoriteFilter.value = false
        _gridShowCurrentlyPlaying.value = false
    }

    /** The grid shows only favourites, or everything again. */
    fun gridFavoriteToggled() {
        _gridFavoriteFilter.value = !_gridFavoriteFilter.value
        analyticsLogger.logGridFavoriteToggled()
    }

    /** The grid shows only what is playing now (and jumps to it), or everything again. */
    fun currentlyPlayingToggled() {
        _gridShowCurrentlyPlaying.value = !_gridShowCurrentlyPlaying.value
    }

    /** The user has reset the stage and time filters once, so the hint for it is no longer shown. */
    fun clearFiltersClickedOnce() {
        widthSettings.putBoolean(hasClearedFiltersKey, true)
        _gridState.update { it.copy(hasClearedRowColumnFilters = true) }
    }

    fun gridHelpAcknowledged(type: FirstTimeGridHelpType) {
        when (type) {
            FirstTimeGridHelpType.Guest -> {
                widthSettings.putBoolean(firstGridVisitKey, false)
                _gridState.update { it.copy(isFirstGridVisit = false) }
            }

            FirstTimeGridHelpType.Admin -> {
                widthSettings.putBoolean(firstGridAdminVisitKey, false)
                _gridState.update { it.copy(isFirstGridAdminVisit = false) }
            }
        }
    }

    private fun zoomState(state: GridState, zoom: Float): GridState {
        val orientation = state.gridOrientation
        val default = if (orientation is GridOrientation.Landscape) landscapeDefault else portraitDefault
        val columnWidth = (orientation.columnWidth * zoom).roundToInt()
            .coerceIn(default.columnWidth / 5, default.columnWidth * 4)
        val hourHeight = (orientation.hourHeight * zoom).roundToInt()
            .coerceIn(default.hourHeight / 5, default.hourHeight * 4)
        val newOrientation = when (orientation) {
            is GridOrientation.Landscape -> orientation.copy(columnWidth = columnWidth, hourHeight = hourHeight)
            is GridOrientation.Portrait -> orientation.copy(columnWidth = columnWidth, hourHeight = hourHeight)
        }
        // The content under the leading edge stays there.
        val scaleX = newOrientation.columnWidth.toFloat() / orientation.columnWidth
        val scaleY = newOrientation.hourHeight.toFloat() / orientation.hourHeight
        return state.copy(
            gridOrientation = newOrientation,
            offsetX = state.offsetX * scaleX,
            offsetY = state.offsetY * scaleY,
        )
    }

    /** Keeps the pan between the grid's end and its start on both axes. */
    private fun clamp(state: GridState): GridState {
        val header = state.gridOrientation.headerSize
        val timeLength = 24f * state.hourSize
        val stageLength = stageCount.toFloat() * state.stageSize
        val (timeView, stageView) = when (state.gridOrientation) {
            is GridOrientation.Landscape -> (screenWidth - header) to (gridHeight - header)
            is GridOrientation.Portrait -> (gridHeight - header) to (screenWidth - header)
        }
        val timeOffset = state.timeOffset.coerceIn(min(0f, timeView - timeLength), 0f)
        val stageOffset = state.stageOffset.coerceIn(min(0f, stageView - stageLength), 0f)
        return state.withAxes(timeOffset, stageOffset)
    }

    private fun GridState.withAxes(timeOffset: Float, stageOffset: Float): GridState =
        when (gridOrientation) {
            is GridOrientation.Landscape -> copy(offsetX = timeOffset, offsetY = stageOffset)
            is GridOrientation.Portrait -> copy(offsetX = stageOffset, offsetY = timeOffset)
        }

    private fun loadOrientation(): GridOrientation =
        if (widthSettings.getBoolean(isLandscapeKey, false)) loadLandscape() else loadPortrait()

    private fun loadLandscape() = landscapeDefault.copy(
        columnWidth = widthSettings.getInt(landscapeColumnWidthKey, landscapeDefault.columnWidth),
        hourHeight = widthSettings.getInt(landscapeHourHeightKey, landscapeDefault.hourHeight),
    )

    private fun loadPortrait() = portraitDefault.copy(
        columnWidth = widthSettings.getInt(portraitColumnWidthKey, portraitDefault.columnWidth),
        hourHeight = widthSettings.getInt(portraitHourHeightKey, portraitDefault.hourHeight),
    )

    private fun saveOrientation(orientation: GridOrientation) {
        savedOrientation = orientation
        when (orientation) {
            is GridOrientation.Landscape -> {
                widthSettings.putInt(landscapeColumnWidthKey, orientation.columnWidth)
                widthSettings.putInt(landscapeHourHeightKey, orientation.hourHeight)
            }

            is GridOrientation.Portrait -> {
                widthSettings.putInt(portraitColumnWidthKey, orientation.columnWidth)
                widthSettings.putInt(portraitHourHeightKey, orientation.hourHeight)
            }
        }
    }

    companion object {
        const val isLandscapeKey = "gridIsLandscape"
        const val landscapeColumnWidthKey = "gridLandscapeColumnWidth"
        const val landscapeHourHeightKey = "gridLandscapeHourHeight"
        const val portraitColumnWidthKey = "gridPortraitColumnWidth"
        const val portraitHourHeightKey = "gridPortraitHourHeight"
        const val hasClearedFiltersKey = "gridHasClearedRowColumnFilters"
        const val firstGridVisitKey = "isFirstGridVisit"
        const val firstGridAdminVisitKey = "isFirstGridAdminVisit"
        const val nonFavoriteOpacityKey = "nonFavoriteOpacity"
    }
}
