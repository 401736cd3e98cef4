/*
 * Renders a schedule grid in Compose with time along one axis and stages along the other; the two
 * axes swap with the orientation. Schedule turns the grid state (pixel sizes and pan offsets) into
 * screen points through timePosition and screenPosition. It draws the lines on a Canvas, places
 * one tile per visible performance, and layers the time band, stage band, corner button and
 * first-visit help above them by zIndex. The label bands are custom Layouts that position each
 * child by the time or stage name in its parent data. In the editor, long presses and drags are
 * turned from pixels back into snapped times and stages and reported through callbacks.
 */
package ui.screens.grid

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterAltOff
import androidx.compose.material.icons.filled.ScreenRotation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import common.TimeFormat
import common.secondsPerHour
import common.states.FavoriteState
import common.twelveHourFormatNoLeadingSpace
import common.twentyFourHourFormat
import data.account.model.Stage
import di.MultiLogger
import di.OSPlatform
import kotlinx.collections.immutable.ImmutableList
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import models.DisplayPerformance
import models.GridOrientation
import models.customColorsPalette
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.grid.CreatePerformanceFromClick
import ui.screens.draftSchedule.grid.DragUpdateType
import ui.screens.draftSchedule.grid.DraggedChanges
import ui.screens.home.SearchedPerformance
import kotlin.math.roundToInt
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

/** Minutes a dragged or resized performance snaps to. */
private const val dragSnapMinutes = 5

/**
 * The schedule grid: stage labels and time labels along the edges, one BasicEvent per performance placed by its
 * stage and its times, the half-hour lines, the "now" line and the first-time help. Pan and zoom come from
 * [gridStateTakenFor]; only performances overlapping the visible times ([adjustedTimesDerivedState]) are composed.
 * Time 0 is [startTime]; all instants are wall-clock times read in UTC.
 */
@Composable
fun Schedule(
    logger: MultiLogger,
    isShowTimeLine: Boolean,
    platform: OSPlatform,
    isMultiPane: Boolean,
    isSingleStageMode: Boolean,
    editMode: EditMode,
    isShowTimes: Boolean,
    timeColor: Color,
    gridHeight: Int,
    screenWidth: Int,
    gridStateTakenFor: State<GridState>,
    adjustedTimesDerivedState: State<AdjustedTimes>,
    activeThemeColor: Color,
    isDarkMode: Boolean,
    nonFavoritePerformanceOpacity: Float,
    timeFormat: TimeFormat,
    performanceListForMap: ImmutableList<DisplayPerformance>,
    searchedPerformance: SearchedPerformance?,
    stageList: ImmutableList<Stage>,
    timeList: ImmutableList<TimeLabelData>,
    nowState: State<Instant>,
    hasClearedRowColumnFilters: Boolean,
    selectedStageName: String?,
    stageNameHeaderClicked: (String) -> Unit,
    selectedTime: ImmutableLocalDateTime?,
    timeHeaderClicked: (ImmutableLocalDateTime?) -> Unit,
    onFiltersReset: () -> Unit,
    startTime: ImmutableLocalDateTime,
    gridOrientation: GridOrientation,
    performanceLongClick: (String) -> Unit,
    performanceClick: (DisplayPerformance) -> Unit,
    itemSearched: (DisplayPerformance) -> Unit,
    onJumpToSearchedPerformance: (SearchedPerformance) -> Unit,
    onClearSearchSeeking: (SearchedPerformance) -> Unit,
    startOfEarliestNowPlaying: ImmutableLocalDateTime?,
    searchedOffsets: (Int, Int) -> Unit,
    gridStateToggled: () -> Unit,
    gridHelpDialogClicked: (FirstTimeGridHelpType) -> Unit,
    isFirstGridVisit: Boolean,
    isFirstGridAdminVisit: Boolean,
    isDragEditing: (Boolean) -> Unit,
    onDraggingForDraftEditing: (Offset) -> Unit,
    onDraggedForDraftEditing: ((Pair<DraggedChanges, DragUpdateType>) -> Unit)?,
    onCreatePerformanceFromLongClick: ((CreatePerformanceFromClick) -> Unit)?,
    isOnlyDragPerformanceId: String?,
) {
    // Read during composition, so a new GridState after a pan or zoom recomposes. The nested
    // helpers below close over these values and recompute every position from them.
    val gridState = gridStateTakenFor.value
    val header = gridOrientation.headerSize
    val hourSize = gridState.hourSize.toFloat()
    val stageSize = gridState.stageSize.toFloat()
    val isLandscape = gridOrientation is GridOrientation.Landscape
    // Time 0 of the content. It is remembered per startTime, so the conversion runs again only
    // when startTime changes.
    val startInstant = remember(startTime) { startTime.localDateTime.toInstant(TimeZone.UTC) }
    val density = LocalDensity.current
    val formatter = if (timeFormat is TimeFormat.Twelve) twelveHourFormatNoLeadingSpace else twentyFourHourFormat
    val lineColor = MaterialTheme.customColorsPalette.secondaryTextColor.copy(alpha = 0.2f)
    val headerBackground = MaterialTheme.customColorsPalette.pagerBackgroundColor
    val headerTextColor = MaterialTheme.customColorsPalette.primaryTextColor

    // Gives pixels along the time axis from startInstant: elapsed whole seconds divided by
    // secondsPerHour, then multiplied by hourSize. Instants before startInstant give negative
    // positions.
    fun timePosition(instant: Instant): Float = (instant - startInstant).inWholeSeconds / secondsPerHour * hourSize

    // Position on screen (x, y) of a point given along the time and the stage axes of the content.
    fun screenPosition(time: Float, stage: Float): Offset = if (isLandscape) {
        Offset(header + gridState.offsetX + time, header + gridState.offsetY + stage)
    } else {
        Offset(header + gridState.offsetX + stage, header + gridState.offsetY + time)
    }

    // Searched performance: jump to it once, or let go of the search when it is not on this grid.
    LaunchedEffect(searchedPerformance) {
        // Restarts whenever the searched value changes, and a search already marked complete is
        // ignored. The match is made by performanceId against the whole list passed in, not only
        // against the performances in view.
        if (searchedPerformance != null && !searchedPerformance.isSearchComplete) {
            if (performanceListForMap.any { it.performanceId == searchedPerformance.displayPerformance.performanceId }) {
                onJumpToSearchedPerformance(searchedPerformance)
            } else {
                onClearSearchSeeking(searchedPerformance)
            }
        }
    }

    // "Now" (first load or the now-playing filter): scroll the time axis to a quarter hour before it.
    LaunchedEffect(startOfEarliestNowPlaying) {
        val now = startOfEarliestNowPlaying?.localDateTime?.toInstant(TimeZone.UTC) ?: return@LaunchedEffect
        // Only instants within the 24 hours from startInstant count, the same span the half-hour
        // lines cover. Any other instant leaves the scroll as it is.
        if (now >= startInstant && now < startInstant + (24 * 60).minutes) {
            // The unary minus applies after coerceAtLeast and rounding, so the offset is never
            // positive. Example: with hourSize 120 and now two hours after start, 240 - 30 = 210
            // gives an offset of -210. A now within the first quarter hour gives 0. The offset
            // goes on whichever axis holds time.
            val timeOffset = -(timePosition(now) - hourSize / 4).coerceAtLeast(0f).roundToInt()
            if (isLandscape) searchedOffsets(timeOffset, 0) else searchedOffsets(0, timeOffset)
        }
    }

    // Maps a content position on the stage axis to a stage by truncating position / stageSize and
    // clamping the result into the list. Example: with stageSize 200, 450 gives index 2; with
    // three stages, 900 gives 4, clamped to 2. Small negative positions truncate to 0, and an
    // empty list gives null.
    fun stageAt(stagePosition: Float): Stage? =
        stageList.getOrNull((stagePosition / stageSize).toInt().coerceIn(0, (stageList.size - 1).coerceAtLeast(0)))

    // Converts a content position on the time axis to a wall-clock time, rounded to whole minutes
    // and then cut down to a multiple of snapMinutes. Example: with hourSize 120, position 250 is
    // 125 minutes, which becomes 120 with snap 30 or stays 125 with snap 5. Because % keeps the
    // sign, negative minutes move toward zero (-7 becomes -5).
    fun timeAt(timePosition: Float, snapMinutes: Int): LocalDateTime {
        val minutes = (timePosition / hourSize * 60).roundToInt().let { it - it % snapMinutes }
        return (startInstant + minutes.minutes).toLocalDateTime(TimeZone.UTC)
    }

    // Rounds a pixel distance to the nearest multiple of dragSnapMinutes on the time axis.
    // Example: hourSize 120 makes one snap 10 px, so 37 px becomes 40 px and 34 px becomes 30 px.
    fun snapped(pixels: Float): Float {
        val snap = hourSize * dragSnapMinutes / 60f
        return (pixels / snap).roundToInt() * snap
    }

    // Stacking follows zIndex. The canvas and the tiles stay at the default, both label bands sit
    // at 20, the corner at 30 and the first-visit help at 40, so the headers cover any tiles
    // scrolled beneath them.
    Box(modifier = Modifier.fillMaxSize().clipToBounds()) {
        // Half-hour lines and stage separators; in the editor a long press on an empty spot starts a performance there.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(gridState, editMode) {
                    // The detector restarts when gridState or editMode changes, so the offsets
                    // used below are current. Outside editing, or when there is no creation
                    // callback, no detector is installed and the canvas takes no gestures.
                    if (editMode !is EditMode.NotEditing && onCreatePerformanceFromLongClick != null) {
                        // The press point is turned back into content coordinates by removing the
                        // pan offset and the header. A press with a negative coordinate on either
                        // axis, or with no stage found, creates nothing. The start is snapped to
                        // the half hour; for example, a press 1 h 50 min into the content starts
                        // at 1 h 30 min.
                        detectTapGestures(onLongPress = { position ->
                            val time = (if (isLandscape) position.x - gridState.offsetX else position.y - gridState.offsetY) - header
                            val stage = (if (isLandscape) position.y - gridState.offsetY else position.x - gridState.offsetX) - header
                            val stageKey = stageAt(stage)?.key
                            if (time >= 0 && stage >= 0 && stageKey != null) {
                                onCreatePerformanceFromLongClick(CreatePerformanceFromClick(stageKey, timeAt(time, 30)))
                            }
                        })
                    }
                }
        ) {
            // The 49 lines for half hours 0 through 48 span 24 hours from startTime. Even indices
            // fall on full hours and are drawn 2 px wide, odd ones 1 px. Only the time coordinate
            // of each point is used, so each line runs across the whole stage axis below the
            // header.
            for (halfHour in 0..48) {
                val p = screenPosition(halfHour * hourSize / 2, 0f)
                if (isLandscape) {
                    drawLine(lineColor, Offset(p.x, header.toFloat()), Offset(p.x, size.height), strokeWidth = if (halfHour % 2 == 0) 2f else 1f)
                } else {
                    drawLine(lineColor, Offset(header.toFloat(), p.y), Offset(size.width, p.y), strokeWidth = if (halfHour % 2 == 0) 2f else 1f)
                }
            }
            // The range is inclusive, giving stageList.size + 1 separators so both the first and
            // the last stage are bounded. With zero stages, one line is still drawn at the start.
            for (stageIndex in 0..stageList.size) {
                val p = screenPosition(0f, stageIndex * stageSize)
                if (isLandscape) {
                    drawLine(lineColor, Offset(header.toFloat(), p.y), Offset(size.width, p.y))
                } else {
                    drawLine(lineColor, Offset(p.x, header.toFloat()), Offset(p.x, size.height))
                }
            }
            // Reading nowState inside the draw block makes each tick redraw the canvas without
            // recomposing it. The line appears only while now lies in the same 24-hour span as the
            // grid lines.
            if (isShowTimeLine) {
                val now = nowState.value
                if (now >= startInstant && now < startInstant + (24 * 60).minutes) {
                    val p = screenPosition(timePosition(now), 0f)
                    if (isLandscape) {
                        drawLine(timeColor, Offset(p.x, header.toFloat()), Offset(p.x, size.height), strokeWidth = 4f)
                    } else {
                        drawLine(timeColor, Offset(header.toFloat(), p.y), Offset(size.width, p.y), strokeWidth = 4f)
                    }
                }
            }
        }

        // Performances in view.
        val adjustedTimes = adjustedTimesDerivedState.value
        // A tile is composed only for a performance that has a stage (stageIndex not negative) and
        // overlaps the adjusted visible window. Both checks are strict, so a performance that just
        // touches either end of the window is still kept.
        performanceListForMap.forEach { performance ->
            if (performance.stageIndex < 0 ||
                performance.endInstant < adjustedTimes.start || performance.startInstant > adjustedTimes.end
            ) return@forEach
            // start and length are pixels along the time axis. The tile spans its stage's full
            // stageSize across, so width and height swap with the orientation.
            val start = timePosition(performance.startInstant)
            val length = timePosition(performance.endInstant) - start
            val position = screenPosition(start, performance.stageIndex * stageSize)
            val width = if (isLandscape) length else stageSize
            val height = if (isLandscape) stageSize else length
            // A tile is dimmed when a stage filter names another stage, or when a time filter is
            // set and the performance does not play in that half hour. Dimming takes precedence
            // over the favorite rule, so a dimmed favorite still drops to 0.3.
            val isDimmed = (selectedStageName != null && selectedStageName != performance.stageName) ||
                (selectedTime != null && !overlapsHalfHour(performance, selectedTime.localDateTime))
            val opacity = when {
                isDimmed -> 0.3f
                performance.favoriteState !is FavoriteState.Favorite -> nonFavoritePerformanceOpacity
                else -> 1f
            }

            // Turns the pixel deltas of a drag into a proposed change. The stage is looked up from
            // the tile's stage edge plus stagePixels, and each time from the tile's start or end
            // plus its own delta, snapped to dragSnapMinutes. When no stage is found, nothing is
            // reported. Example: with hourSize 120, a tile at 240 px moved by 60 px gets a start
            // 150 minutes after startTime.
            fun draggedChanges(startPixels: Float, endPixels: Float, stagePixels: Float, isFinished: Boolean) {
                val stage = stageAt(performance.stageIndex * stageSize + stagePixels) ?: return
                val changes = DraggedChanges(
                    displayPerformance = performance,
                    stageKey = stage.key,
                    startTime = timeAt(start + startPixels, dragSnapMinutes),
                    endTime = timeAt(start + length + endPixels, dragSnapMinutes),
                )
                // The pair tells the receiver whether the drag is still moving or has ended. When
                // the callback is null, the change is built but not delivered.
                onDraggedForDraftEditing?.invoke(changes to if (isFinished) DragUpdateType.Finished else DragUpdateType.Dragging)
            }
            // Keyed by id: a tile's gesture handlers outlive recompositions and must stay with their performance.
            key(performance.performanceId) {
                // A drag is measured from where the performance was when it began: its first move takes the
                // latest place, and the rest of the drag keeps it.
                val latestDraggedChanges = rememberUpdatedState { startPixels: Float, endPixels: Float, stagePixels: Float, isFinished: Boolean ->
                    draggedChanges(startPixels, endPixels, stagePixels, isFinished)
                }
                // Holds the draggedChanges captured at a drag's first move; null means no drag is
                // in progress. It is remembered under the performance key, so it survives the
                // recompositions the drag itself causes.
                val dragFrom = remember { mutableStateOf<((Float, Float, Float, Boolean) -> Unit)?>(null) }
                // Every drag step goes through here. The finishing call still uses the captured
                // function, then clears it so the next drag captures the tile's place afresh.
                val onDrag = { startPixels: Float, endPixels: Float, stagePixels: Float, isFinished: Boolean ->
                    val changes = dragFrom.value ?: latestDraggedChanges.value.also { dragFrom.value = it }
                    if (isFinished) dragFrom.value = null
                    changes(startPixels, endPixels, stagePixels, isFinished)
                }

                // The offset lambda applies the position at placement time. The sizes are pixel
                // values turned into dp through the current density.
                Box(
                    modifier = Modifier
                        .offset { IntOffset(position.x.roundToInt(), position.y.roundToInt()) }
                        .size(with(density) { width.toDp() }, with(density) { height.toDp() })
                        .alpha(opacity)
                ) {
                    // A click opens the performance when not editing and goes to itemSearched
                    // while editing. A move drag shifts start and end by the same snapped amount,
                    // which keeps the length, and rounds the stage delta to whole stages. It
                    // returns the snapped offset in screen (x, y) order. A resize ends when the
                    // handle is a DragHandle.Stop, which wraps the edge being dragged.
                    BasicEvent(
                        isMultiPane = isMultiPane,
                        isOnlyDragPerformanceId = isOnlyDragPerformanceId,
                        osPlatform = platform,
                        editMode = editMode,
                        isShowGridTimes = isShowTimes,
                        filteredStage = selectedStageName,
                        now = nowState,
                        isSearchedPerformance = searchedPerformance?.displayPerformance?.performanceId == performance.performanceId,
                        orientation = gridOrientation,
                        isDarkMode = isDarkMode,
                        displayPerformance = performance,
                        startBeforeOrEqualAdjustedStart = performance.startInstant <= adjustedTimes.start,
                        itemLongClicked = performanceLongClick,
                        itemClicked = { if (editMode is EditMode.NotEditing) performanceClick(it) else itemSearched(it) },
                        onItemDragged = { total, _, isFinished ->
                            isDragEditing(!isFinished)
                            // Time moves snap to dragSnapMinutes, stage moves to whole stages.
                            val timeDrag = snapped(if (isLandscape) total.x else total.y)
                            val stageDrag = ((if (isLandscape) total.y else total.x) / stageSize).roundToInt() * stageSize
                            onDrag(timeDrag, timeDrag, stageDrag, isFinished)
                            if (isLandscape) Offset(timeDrag, stageDrag) else Offset(stageDrag, timeDrag)
                        },
                        onItemTimeExtended = { handle, total, _ ->
                            val isFinished = handle is DragHandle.Stop
                            val edge = (handle as? DragHandle.Stop)?.dragHandle ?: handle
                            isDragEditing(!isFinished)
                            val drag = snapped(total.x + total.y)
                            when (edge) {
                                // A Top or Left handle moves only the start, and any other handle
                                // only the end. The amount is the sum of both components of total,
                                // snapped to dragSnapMinutes.
                                DragHandle.Top, DragHandle.Left -> onDrag(drag, 0f, 0f, isFinished)
                                else -> onDrag(0f, drag, 0f, isFinished)
                            }
                        },
                    )
                }
            }
        }

        // Time labels, one per half hour (along the top in landscape, down the left in portrait).
        ScheduleTimeBar(
            modifier = Modifier.zIndex(20f),
            isLandscape = isLandscape,
            header = header,
            hourSize = hourSize,
            timeOffset = gridState.timeOffset,
            startTime = startTime.localDateTime,
            background = headerBackground,
        ) {
            // Each label is tagged with its time through TimesidebarModifier, and ScheduleTimeBar
            // positions children by a LocalDateTime in their parent data. The selected time is
            // shown bold in timeColor. A click passes the label's time to timeHeaderClicked.
            timeList.forEach { label ->
                val isSelected = selectedTime?.localDateTime == label.startTime.localDateTime
                Text(
                    text = label.startTime.localDateTime.let { formatter.format(it) },
                    modifier = Modifier
                        .then(TimesidebarModifier(label.startTime.localDateTime))
                        .clickable { timeHeaderClicked(label.startTime) }
                        .padding(2.dp),
                    fontSize = 11.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    color = if (isSelected) timeColor else headerTextColor,
                    maxLines = 1,
                )
            }
        }

        // Stage labels (down the left in landscape, along the top in portrait).
        if (!isSingleStageMode || stageList.isNotEmpty()) {
            // The stage band is shown in every case except single-stage mode with no stages.
            ScheduleStageBar(
                modifier = Modifier.zIndex(20f),
                isLandscape = isLandscape,
                header = header,
                stageSize = stageSize,
                stageOffset = gridState.stageOffset,
                stageNames = stageList.map { it.name },
                background = headerBackground,
            ) {
                // Labels are matched back to their stage by name in ScheduleStageBar, so two
                // stages with the same name both land on the first one's slot.
                stageList.forEach { stage ->
                    val isSelected = selectedStageName == stage.name
                    Text(
                        text = stage.name,
                        modifier = Modifier
                            .then(ScheduleHeaderModifier(stage.name))
                            .clickable { stageNameHeaderClicked(stage.name) }
                            .padding(2.dp),
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center,
                        fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                        color = if (isSelected) timeColor else headerTextColor,
                        maxLines = if (isLandscape) 3 else 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        // The corner: switch orientation, or clear a stage or time filter.
        Box(
            modifier = Modifier
                .zIndex(30f)
                .size(with(density) { header.toDp() })
                .background(headerBackground),
            contentAlignment = Alignment.Center
        ) {
            // With a stage or time filter active, the corner clears the filters; otherwise it
            // rotates the grid. The icon takes timeColor only while filtering and while
            // hasClearedRowColumnFilters is false.
            val isFiltering = selectedStageName != null || selectedTime != null
            IconButton(onClick = { if (isFiltering) onFiltersReset() else gridStateToggled() }) {
                Icon(
                    imageVector = if (isFiltering) Icons.Filled.FilterAltOff else Icons.Filled.ScreenRotation,
                    contentDescription = if (isFiltering) "Clear filter" else "Rotate grid",
                    tint = if (isFiltering && !hasClearedRowColumnFilters) timeColor else MaterialTheme.customColorsPalette.toolbarIconColors,
                )
            }
        }

        // When both first-visit flags are set, the admin help is shown. The help gets the grid
        // State itself rather than its current value.
        if (isFirstGridVisit || isFirstGridAdminVisit) {
            Box(modifier = Modifier.zIndex(40f).fillMaxSize()) {
                FirstTimeGridHelp(
                    firstTimeGridHelpType = if (isFirstGridAdminVisit) FirstTimeGridHelpType.Admin else FirstTimeGridHelpType.Guest,
                    gridState = gridStateTakenFor,
                    isDarkMode = isDarkMode,
                    currentThemeColor = activeThemeColor,
                    stageList = stageList,
                    osPlatform = platform,
                    gridHelpAcknowledged = gridHelpDialogClicked,
                )
            }
        }
    }
}

/** Whether [performance] plays during the half hour starting at [halfHourStart]. */
private fun overlapsHalfHour(performance: DisplayPerformance, halfHourStart: LocalDateTime): Boolean {
    // Both comparisons are strict, so a performance that ends exactly as the half hour begins, or
    // starts exactly as it ends, does not count. Example: 20:00–20:30 against the half hour at
    // 20:30 gives false, while 20:15–20:45 gives true.
    val start = halfHourStart.toInstant(TimeZone.UTC)
    return performance.startInstant < start + 30.minutes && performance.endInstant > start
}

/**
 * The band of time labels: each child carries its time (TimesidebarModifier) and is placed at that time's position.
 */
@Composable
private fun ScheduleTimeBar(
    modifier: Modifier,
    isLandscape: Boolean,
    header: Int,
    hourSize: Float,
    timeOffset: Float,
    startTime: LocalDateTime,
    background: Color,
    content: @Composable () -> Unit,
) {
    // Label positions are measured from this instant, the same origin that Schedule passes in as
    // startTime.
    val startInstant = startTime.toInstant(TimeZone.UTC)
    // The band spans the full length of the time axis and the header's size across it.
    Layout(content = content, modifier = modifier.background(background)) { measurables, constraints ->
        val bandWidth = if (isLandscape) constraints.maxWidth else header
        val bandHeight = if (isLandscape) header else constraints.maxHeight
        // Each label gets at most half an hour of room along the axis, kept at 1 px or more even
        // at very small hour sizes.
        val cell = (hourSize / 2).roundToInt().coerceAtLeast(1)
        val placeables = measurables.map { measurable ->
            val time = measurable.parentData as? LocalDateTime
            val placeable = measurable.measure(
                if (isLandscape) Constraints(maxWidth = cell, maxHeight = header) else Constraints(maxWidth = header, maxHeight = cell)
            )
            // A child without a LocalDateTime in its parent data counts as minute 0 and sits at
            // the start. Example: with hourSize 120, header 60 and timeOffset -100, a label 90
            // minutes after start lands at 60 - 100 + 180 = 140.
            val minutes = time?.let { (it.toInstant(TimeZone.UTC) - startInstant).inWholeMinutes } ?: 0L
            placeable to (header + timeOffset + minutes / 60f * hourSize).roundToInt()
        }
        // Each label's leading edge sits at its time, and the label is centred across the header.
        layout(bandWidth, bandHeight) {
            placeables.forEach { (placeable, position) ->
                if (isLandscape) placeable.place(position, (header - placeable.height) / 2)
                else placeable.place((header - placeable.width) / 2, position)
            }
        }
    }
}

/**
 * The band of stage labels: each child carries its stage name (ScheduleHeaderModifier) and is centred on its stage.
 */
@Composable
private fun ScheduleStageBar(
    modifier: Modifier,
    isLandscape: Boolean,
    header: Int,
    stageSize: Float,
    stageOffset: Float,
    stageNames: List<String>,
    background: Color,
    content: @Composable () -> Unit,
) {
    Layout(content = content, modifier = modifier.background(background)) { measurables, constraints ->
        val bandWidth = if (isLandscape) header else constraints.maxWidth
        val bandHeight = if (isLandscape) constraints.maxHeight else header
        // Each label gets one stage of room along the axis, at least 1 px.
        val cell = stageSize.roundToInt().coerceAtLeast(1)
        val placeables = measurables.map { measurable ->
            val index = stageNames.indexOf(measurable.parentData as? String).coerceAtLeast(0)
            val placeable = measurable.measure(
                if (isLandscape) Constraints(maxWidth = header, maxHeight = cell) else Constraints(maxWidth = cell, maxHeight = header)
            )
            // Finds the centre of the stage slot. Example: with header 60, stageOffset 0 and
            // stageSize 200, index 1 gives 60 + 200 + 100 = 360.
            val centre = header + stageOffset + index * stageSize + stageSize / 2
            placeable to centre.roundToInt()
        }
        // Each label is centred both on its stage and across the header.
        layout(bandWidth, bandHeight) {
            placeables.forEach { (placeable, centre) ->
                if (isLandscape) placeable.place((header - placeable.width) / 2, centre - placeable.height / 2)
                else placeable.place(centre - placeable.width / 2, (header - placeable.height) / 2)
            }
        }
    }
}
