/*
 * Renders one festival day as a pannable, zoomable schedule grid and turns its clicks, gestures
 * and scroll-wheel input into calls on HomeViewModel and GridViewModel. GridScreen measures the
 * available space in pixels and pushes the start of day, the earliest performance, the dimensions
 * and the zone id into GridViewModel on every composition, then hands off to GridScreenContent.
 * GridScreenContent collects the grid state and filter flags, filters the performances, keeps the
 * stage and time header selections as local state, and builds stable callbacks for Schedule. It
 * wraps Schedule in a modifier that handles touch fling, multi-finger transforms and desktop wheel
 * input.
 */
package ui.screens.grid

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.splineBasedDecay
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.isAltPressed
import androidx.compose.ui.input.pointer.isMetaPressed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import common.detectTransformGestures
import common.minutesPerDay
import common.TimeProvider
import common.states.FavoriteState

import di.createLogger
import di.MultiLogger
import di.OSPlatform

import extensions.toInstantUTC

import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import models.DisplayPerformance
import models.GridOrientation
import models.customColorsPalette

import ui.elements.FullScreenMessage
import ui.elements.artist.PlayingState
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.grid.CreatePerformanceFromClick
import ui.screens.draftSchedule.grid.DragUpdateType
import ui.screens.draftSchedule.grid.DraggedChanges
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import ui.screens.home.SearchedPerformance

import unnamed.AppScreens

/**
 * Shows a full-screen message when the selected day has no stages; otherwise it seeds
 * GridViewModel and composes GridScreenContent. The setter calls run on every composition, so the
 * view model always sees the latest size and stage count.
 */
@Composable
fun GridScreen(
    isMultiPane: Boolean,
    editMode: EditMode = EditMode.NotEditing,
    viewModel: HomeViewModel,
    gridViewModel: GridViewModel,
    festivalDay: FestivalDay,
    festivalAction: (FestivalAction) -> Unit,
    onDraggedForDraftEditing: ((Pair<DraggedChanges, DragUpdateType>) -> Unit)? = null,
    onCreatePerformanceFromLongClick: ((CreatePerformanceFromClick) -> Unit)? = null,
    isOnlyDragPerformanceId: String? = null,
    onGridOrientationChanged: ((Orientation) -> Unit)? = null,

) {
    // Remembered so the same logger instance serves every recomposition and is passed down to the
    // content and Schedule.
    val logger = remember { createLogger() }
    val density = LocalDensity.current.density
    val startTime = festivalDay.startTime
    // Rebuilt only when the day's start time changes, using 30-minute label slots.
    val timeList = remember(startTime) { getTimeList(festivalDay.startTime, 30) }

    BoxWithConstraints(Modifier.fillMaxSize()) {
        // The dp value is truncated to an int before scaling, so fractions of a dp are dropped:
        // 800.7 dp at density 2.625 gives 800 × 2.625 = 2100 px.
        val gridHeight = (maxHeight.value.toInt() * density).toInt()
        val screenWidth = (maxWidth.value.toInt() * density).toInt()


        if (festivalDay.stageListForDay.isEmpty()) {
            // selectedDayIndex must be a valid index into dayNameList, or this lookup throws.
            FullScreenMessage("No Performances On ${festivalDay.dayNameList[festivalDay.selectedDayIndex]}")
        } else {

            // Start of day and earliest performance are pushed only while not editing, so an edit
            // session keeps whatever values were last set.
            if (editMode is EditMode.NotEditing) {
                // start time of the earliest performance of the day
                val earliestPerformance = remember(festivalDay.performanceList, editMode) {
                    // minOfOrNull yields null for an empty performance list, and the let below
                    // then skips both setters.
                    mutableStateOf(festivalDay.performanceList.minOfOrNull { it.startTime })
                }
                earliestPerformance.value?.let {
                    try {
                        // Both conversions can throw; a failure in either leaves the view model
                        // with only what was set before the exception.
                        gridViewModel.setStartOfDay(
                            festivalDay.yearData.dateList[festivalDay.selectedDayIndex].toInstantUTC()
                        )
                        gridViewModel.setEarliestPerformance(
                            roundMinuteDown(
                                it,
                                30
                            ).toInstantUTC()
                        )
                    } catch (e: Exception) {
                        // Logging runs as a side effect keyed on Unit, so it happens once while
                        // this failing branch stays in the composition rather than on every
                        // recomposition.
                        LaunchedEffect(Unit) {
                            logger.e(e.message ?: e.toString())
                        }
                    }
                }
            }

            // Rows equal the number of stages for the day, which is never zero here because the
            // empty case was handled above.
            gridViewModel.setGridScreenDimensionsAndStartingOffset(
                gridHeight = gridHeight,
                screenWidth = screenWidth,
                rows = festivalDay.stageListForDay.count()
            )

            gridViewModel.setGridZoneId(festivalDay.zoneId)


            GridScreenContent(
                logger = logger,
                isMultiPane = isMultiPane,
                homeViewModel = viewModel,
                gridViewModel = gridViewModel,
                festivalDay = festivalDay,
                editMode = editMode,
                timeList = timeList,
                festivalAction = festivalAction,
                gridHeight = gridHeight,
                screenWidth = screenWidth,
                onDraggedForDraftEditing = onDraggedForDraftEditing,
                onCreatePerformanceFromLongClick = onCreatePerformanceFromLongClick,
                isOnlyDragPerformanceId = isOnlyDragPerformanceId,
                onGridOrientationChanged = onGridOrientationChanged
            )
        }
    }
}

/**
 * Holds the local stage and time selection, derives the filtered performance list and the
 * remembered callbacks, and wraps Schedule in the gesture modifier. Callbacks remembered without
 * keys read flags through their State delegates, so they see current values instead of those from
 * the first composition.
 */
@Composable
fun GridScreenContent(
    logger: MultiLogger,
    isMultiPane: Boolean,
    homeViewModel: HomeViewModel,
    gridViewModel: GridViewModel,
    festivalDay: FestivalDay,
    editMode: EditMode,
    timeList: ImmutableList<TimeLabelData>,
    festivalAction: (FestivalAction) -> Unit,
    gridHeight: Int,
    screenWidth: Int,
    onDraggedForDraftEditing: ((Pair<DraggedChanges, DragUpdateType>) -> Unit)?,
    onCreatePerformanceFromLongClick: ((CreatePerformanceFromClick) -> Unit)?,
    isOnlyDragPerformanceId: String? = null,
    onGridOrientationChanged: ((Orientation) -> Unit)? = null


) {

    // Local selection state that survives recomposition; at most one of stage or time is selected,
    // because selecting one clears the other.
    val selectedStageName: MutableState<String?> =
        remember { mutableStateOf(null) }
    val selectedTime: MutableState<ImmutableLocalDateTime?> =
        remember { mutableStateOf(null) }

    // Read on every composition; it feeds the currently-playing filter and nowState.
    val now = TimeProvider.getNowInstant(festivalDay.zoneId)

    // The derived state holds the instant read in the composition where one of the three keys last
    // changed, because now is a plain value, not a state.
    val nowState = remember(
        festivalDay.startTime,
        festivalDay.currentMinuteDuringFestival,
        festivalDay.festivalActiveState
    ) {
        derivedStateOf {
            now
        }
    }

    val backGroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor


    val gridStateLiveData = gridViewModel.gridStateLiveData
    // The StateFlow's current value is the initial value, so the first frame has real grid state
    // instead of a placeholder.
    val gridState by gridStateLiveData.collectAsStateWithLifecycle(gridStateLiveData.value)

    // Reads gridState through its delegate inside derivedStateOf, so the adjusted start and end
    // follow grid pans and zooms. The remember keys only rebuild the derivation when the day start
    // or pixel size changes.
    val adjustedTimesState = remember(festivalDay.startTime, gridHeight, screenWidth) {
        derivedStateOf {
            AdjustedTimes(
                start = gridState.getAdjustedNow(festivalDay.startInstant),
                end = gridState.getAdjustedEnd(
                    festivalDay.startInstant,
                    gridHeight,
                    screenWidth
                )
            )
        }
    }

    // Wraps the collected grid state in a State object so Schedule can read it where it is needed.
    val gridStateTakenForState = remember {
        derivedStateOf {
            gridState
        }
    }

    val gridFavoriteFilter by gridViewModel.gridFavoriteFilterLiveData
        .collectAsStateWithLifecycle(gridViewModel.gridFavoriteFilterLiveData.value)

    val gridShowCurrentlyPlaying by gridViewModel.gridShowCurrentlyPlayingLiveData
        .collectAsStateWithLifecycle(gridViewModel.gridShowCurrentlyPlayingLiveData.value)

    // Turning on either the favorites filter or the currently-playing filter drops any stage or
    // time header selection during composition.
    if (gridFavoriteFilter || gridShowCurrentlyPlaying) {
        selectedTime.value = null
        selectedStageName.value = null
    }

    val isFirstHomeJump by gridViewModel.isFirstLoadJump()
        .collectAsStateWithLifecycle(gridViewModel.isFirstLoadJump().value)
    val hasDoneFirstLoadJump = remember { mutableStateOf(false) }

    // calculate performance list with stage indices
    val performanceListForMap =
        remember(festivalDay.performanceList, gridFavoriteFilter, gridShowCurrentlyPlaying) {
            // Taken from the full day's stage list before filtering, so stage indices stay the
            // same whichever performances survive the filters.
            val allStageKeys = festivalDay.stageListForDay.map { it.key }

            // first filter and then add stage indices, which need to reference the entire stage list
            var tempList = festivalDay.performanceList
            if (gridFavoriteFilter) {
                tempList = tempList.filter {
                    it.favoriteState is FavoriteState.Favorite
                }
            }
            if (gridShowCurrentlyPlaying) {
                tempList = tempList.filter {
                    // Uses the now of the composition in which this list was last recomputed; the
                    // list is not rebuilt as time passes unless a key changes.
                    val state = PlayingState.getPlayingState(now, it.startInstant, it.endInstant)
                    state is PlayingState.Playing
                }
            }
            tempList.map {
                it.copy(
                    stageIndex = allStageKeys.indexOf(it.stageKey),
                )
            }
        }

    if (!gridShowCurrentlyPlaying) {
        // Clearing the flag whenever currently-playing is off lets the next switch to
        // currently-playing jump to the current time again.
        hasDoneFirstLoadJump.value = false
    }


    // Non-null only when a jump is still owed: currently-playing is on or a first home jump is
    // pending (isFirstHomeJump exactly true), and that jump has not been done. For example, with
    // currently-playing off and isFirstHomeJump null the result is null; with it true and no jump
    // done yet it is the current local time.
    val earliestPlayingPerformance =
        if ((!gridShowCurrentlyPlaying && isFirstHomeJump != true) || hasDoneFirstLoadJump.value) {
            null
        } else {
            ImmutableLocalDateTime(TimeProvider.getTime(festivalDay.zoneId))
        }


    // Schedule reports offsets through this; it acts once per owed jump and moves only along the
    // time axis. Landscape takes the given x and keeps the current y, while portrait keeps the
    // current x and takes the given y.
    val jumpToSearchedOffsetLambda = remember {
        { x: Int, y: Int ->
            if ((gridShowCurrentlyPlaying || isFirstHomeJump == true) &&
                !hasDoneFirstLoadJump.value
            ) {
                // Set before jumping so a second offset report in the same frame cannot jump
                // again.
                hasDoneFirstLoadJump.value = true
                when (gridState.gridOrientation) {
                    is GridOrientation.Landscape -> {
                        gridViewModel.jumpToSearchOffset(
                            x = x,
                            y = gridState.offsetY.roundToInt()
                        )
                    }

                    is GridOrientation.Portrait -> {
                        gridViewModel.jumpToSearchOffset(
                            x = gridState.offsetX.roundToInt(),
                            y = y
                        )
                    }
                }
            }
        }
    }

    // Ignored when the festival has a single stage. Clicking the selected time again clears the
    // time filter; any other time replaces it, clears the stage selection and clears other
    // selected actions. Times are compared by their localDateTime, so two wrappers with the same
    // time count as equal.
    val timeHeaderClickLambda = remember {
        { localDateTime: ImmutableLocalDateTime? ->
            if (festivalDay.stageList.size > 1) {
                if (selectedTime.value?.localDateTime == localDateTime?.localDateTime) {
                    selectedTime.value = null
                    homeViewModel.setIsTimeFiltered(null)
                } else {
                    selectedTime.value = localDateTime
                    selectedStageName.value = null
                    homeViewModel.setIsTimeFiltered(localDateTime)
                    gridViewModel.clearOtherSelectedActions()
                }
            }
        }
    }

    // Toggles the stage filter like the time header: the same stage clears it, while a new stage
    // selects it, drops the time selection and clears other selected actions.
    val onStageNameHeaderForFilterLambda = remember {
        { stageName: String ->
            if (selectedStageName.value == stageName) {
                selectedStageName.value = null
                homeViewModel.setIsStageFiltering(null)
            } else {
                selectedStageName.value = stageName
                selectedTime.value = null
                homeViewModel.setIsStageFiltering(stageName)
                gridViewModel.clearOtherSelectedActions()
            }
        }
    }

    // Pans during draft drag editing without zooming; a zero pan is skipped so no empty transform
    // reaches the view model.
    val onDraggingForDraftEditingLambda = remember {
        { pan: Offset ->
            if (pan != Offset.Zero) {
                gridViewModel.gridTransformed(
                    pan = pan,
                    zoom = 1f,
                )
            }
        }
    }


    val onFiltersReset = remember {
        {
            // clearFiltersClickedOnce is called only until the grid state records that filters
            // have been cleared, then never again.
            if (!gridState.hasClearedRowColumnFilters) {
                gridViewModel.clearFiltersClickedOnce()
            }
            homeViewModel.clearStageAndTimeFilter()
            selectedStageName.value = null
            selectedTime.value = null
        }
    }

    // While a stage filter is active and the searched performance is on another stage, this
    // invokes the stage header lambda with that stage. Because the names differ, it takes the
    // select branch and switches the filter to the searched stage rather than toggling it off.
    LaunchedEffect(festivalDay.searchedPerformance) {
        festivalDay.searchedPerformance?.let { searchedPerformance ->
            if (selectedStageName.value != null) {
                if (selectedStageName.value != searchedPerformance.displayPerformance.stageName) {
                    onStageNameHeaderForFilterLambda.invoke(searchedPerformance.displayPerformance.stageName)
                }
            }
        }
    }


    // The search result is handled against the day start and stage list before search seeking is
    // cleared; the lambda is rebuilt when the start instant or version state changes.
    val onJumpToSearchedPerformanceLambda = remember(festivalDay.startInstant, festivalDay.currentVersionState) {
        { performance: SearchedPerformance ->
            gridViewModel.handleSearchResult(
                festivalDay.startInstant,
                performance,
                festivalDay.stageListForDay
            )
            homeViewModel.clearSearchSeeking()
        }
    }

    // Ignores the performance and only clears search seeking.
    val clearSearchSeeking = remember(festivalDay.startInstant, festivalDay.currentVersionState) {
        { _: SearchedPerformance ->
            homeViewModel.clearSearchSeeking()
        }
    }


    val performanceClickLambda = remember(festivalAction) {
        { performance: DisplayPerformance ->
            festivalAction.invoke(FestivalAction.ShowJumpSnackbar(performance))
        }
    }

    val performanceLongClickLambda = remember(festivalAction) {
        { performance: String ->
            festivalAction.invoke(FestivalAction.ToggleFavoriteById(performance))
        }
    }

    val itemSearchedLambda = remember(festivalAction, festivalDay) {
        { performance: DisplayPerformance ->
            homeViewModel.searchResultSelected(festivalDay, performance, AppScreens.ScheduleEditor)
        }
    }

    // Calls the toggle first, then reports a compose Orientation mapped from the orientation read
    // from the collected state at that moment: Landscape gives Vertical and Portrait gives
    // Horizontal.
    val gridStateToggledLambda: () -> Unit = remember(festivalAction) {
        {
            gridViewModel.gridStateToggled()
            onGridOrientationChanged?.let {
                it(
                    when (gridState.gridOrientation) {
                        is GridOrientation.Landscape -> {
                            Orientation.Vertical
                        }

                        is GridOrientation.Portrait -> {
                            Orientation.Horizontal
                        }
                    }
                )
            }
        }
    }

    val gridHelpAcknowledged = remember(festivalAction) {
        { gridHelpType: FirstTimeGridHelpType ->
            gridViewModel.gridHelpAcknowledged(gridHelpType)
        }
    }

    // Set by Schedule while a performance is being dragged; while it is true the transform handler
    // neither pans nor flings.
    val isDragEditing = remember {
        mutableStateOf(false)
    }

    val onIsDragEditing = remember {
        { dragging: Boolean ->
            isDragEditing.value = dragging
        }
    }


    // Create modifiers for gesture detection

    val gestureModifier = if (
        (gridState.isFirstGridVisit && editMode is EditMode.NotEditing)
        || (gridState.isFirstGridAdminVisit && editMode !is EditMode.NotEditing)
    ) {
        // While the first-visit flag that matches the edit mode is set, the grid gets no
        // background and no gesture handling; the same two conditions go to Schedule.
        Modifier
    } else {
        // Scope and fling state exist only in this branch; the running fling job lives in
        // flingState so each pointer handler below can cancel it.
        val scope = rememberCoroutineScope()
        val flingState = remember { GridFlingState() }
        // Cancels any running fling when this branch leaves the composition, so no animation keeps
        // moving the grid afterwards.
        DisposableEffect(Unit) {
            onDispose {
                flingState.job?.cancel()
            }
        }

        Modifier
            .background(backGroundColor)
            .pointerInput(Unit) {
                // a new touch stops a running fling
                awaitPointerEventScope {
                    while (true) {
                        // Listens on the Initial pass without consuming, so any pressed pointer
                        // stops the fling before other handlers see the event.
                        val event = awaitPointerEvent(PointerEventPass.Initial)
                        if (event.changes.any { it.pressed }) {
                            flingState.job?.cancel()
                        }
                    }
                }
            }
            .pointerInput(Unit) {
                // Created once per pointerInput start, since the key is Unit and the block is not
                // restarted on recomposition.
                val decaySpec: DecayAnimationSpec<Offset> = splineBasedDecay(this)
                val maximumFlingVelocity = viewConfiguration.maximumFlingVelocity
                val panVelocityTracker = PanVelocityTracker()
                // Remembers across a whole gesture whether more than one pointer took part, even
                // if the gesture ended with one.
                var gestureUsedMultipleFingers = false
                detectTransformGestures(
                    pass = PointerEventPass.Initial,
                    onGesture = { _, pan, zoom, _, _, changes ->
                        if (!isDragEditing.value) {
                            homeViewModel.clearSearch()
                            gridViewModel.gridTransformed(pan, zoom)
                            val firstChange = changes.firstOrNull()
                            if (firstChange != null) {
                                if (changes.size > 1) {
                                    gestureUsedMultipleFingers = true
                                }
                                if (changes.size == 1) {
                                    // Time since the previous event for this pointer, paired with
                                    // the pan so the tracker can turn distance into velocity.
                                    val durationMillis = firstChange.uptimeMillis - firstChange.previousUptimeMillis
                                    panVelocityTracker.addPan(pan, durationMillis)
                                } else {
                                    // A multi-pointer frame resets the tracker, so pinch movement
                                    // never counts toward a fling.
                                    panVelocityTracker.reset()
                                }
                            }
                        }
                        if (changes.size > 1) {
                            // Consuming multi-pointer changes marks them as used, so handlers
                            // later in the dispatch do not treat a pinch as their own input.
                            changes.forEach { it.consume() }
                        }
                    },
                    onGestureEnd = { _ ->
                        gridViewModel.saveAnyZoomChanges()
                        val trackedVelocity = panVelocityTracker.velocityPixelsPerSecond()
                        panVelocityTracker.reset()
                        // no fling while drag editing or after a multi finger gesture
                        val shouldFling = !isDragEditing.value && !gestureUsedMultipleFingers
                        gestureUsedMultipleFingers = false
                        if (shouldFling) {
                            // Each axis is clamped on its own to the platform maximum: a tracked
                            // (12000, -300) with a maximum of 8000 becomes (8000, -300).
                            val initialVelocity = Offset(
                                trackedVelocity.x.coerceIn(-maximumFlingVelocity, maximumFlingVelocity),
                                trackedVelocity.y.coerceIn(-maximumFlingVelocity, maximumFlingVelocity)
                            )
                            // A non-finite component or a length at or below
                            // MINIMUM_FLING_VELOCITY ends the gesture with no fling; for example
                            // (30, 30) has a length of about 42 and does not fling.
                            val velocityIsUsable = initialVelocity.x.isFinite() && initialVelocity.y.isFinite() &&
                                initialVelocity.getDistance() > MINIMUM_FLING_VELOCITY
                            if (velocityIsUsable) {
                                // The old job is captured before being replaced so the new
                                // coroutine can wait for it to stop before animating.
                                val previousFlingJob = flingState.job
                                flingState.job = scope.launch {
                                    // Joining after cancel ensures the old decay has stopped
                                    // sending deltas before the new one starts, so two flings
                                    // never move the grid at once.
                                    previousFlingJob?.cancelAndJoin()
                                    // The decay runs in absolute offsets from zero; only the
                                    // change since the last frame is applied, so the grid moves by
                                    // the decayed distance exactly once.
                                    var lastValue = Offset.Zero
                                    AnimationState(
                                        typeConverter = Offset.VectorConverter,
                                        initialValue = Offset.Zero,
                                        initialVelocity = initialVelocity
                                    ).animateDecay(decaySpec) {
                                        val delta = value - lastValue
                                        lastValue = value
                                        // Zoom 1 keeps the scale unchanged while the fling pans.
                                        gridViewModel.gridTransformed(delta, 1f)
                                    }
                                }
                            }
                        }
                    }
                )
            }
            .pointerInput(Unit) {
                // The platform is checked once when the handler starts; on other platforms this
                // block returns and handles nothing.
                if (festivalDay.platform is OSPlatform.Desktop) {
                    awaitPointerEventScope {
                        while (true) {
                            val pointerEvent = awaitPointerEvent(PointerEventPass.Initial)
                            if (pointerEvent.type == PointerEventType.Scroll) {
                                val scroll = pointerEvent.changes.first().scrollDelta
                                if (pointerEvent.keyboardModifiers.isMetaPressed ||
                                    pointerEvent.keyboardModifiers.isAltPressed
                                ) {
                                    // With Meta or Alt held, a positive vertical scroll zooms in
                                    // and any other value, including zero, zooms out.
                                    if (scroll.y > 0) {
                                        homeViewModel.zoomInGrid()
                                    } else {
                                        homeViewModel.zoomOutGrid()
                                    }
                                } else {
                                    // A plain scroll ends a search and pans by the scroll delta
                                    // times -10 (the wheel's way) with zoom unchanged.
                                    homeViewModel.clearSearch()
                                    // A scroll delta of (0, 1) becomes a pan of (0, -10).
                                    gridViewModel.gridTransformed(scroll * -10f, 1f)
                                }
                                // Every scroll event is consumed, whichever branch ran, so content
                                // beneath does not also scroll.
                                pointerEvent.changes.forEach { it.consume() }
                            }
                        }
                    }
                }
            }
    }

    // Rebuilt only when the day's stage list changes, so Schedule keeps the same list instance
    // across recompositions.
    val stageList = remember(festivalDay.stageListForDay) {
        festivalDay.stageListForDay.toImmutableList()
    }

    Box(
        modifier = gestureModifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Single-stage mode and the time-header guard use the full stage list size, while rows and
        // stage indices come from stageListForDay. Selection values are passed as plain values, so
        // Schedule recomposes when a header selection changes.
        Schedule(
            logger = logger,
            isShowTimeLine = festivalDay.isShowGridTimeLine,
            platform = festivalDay.platform,
            isMultiPane = isMultiPane,
            isSingleStageMode = festivalDay.stageList.size == 1,
            editMode = editMode,
            isShowTimes = festivalDay.isShowGridTimes,
            timeColor = festivalDay.activeThemeColor,
            gridHeight = gridHeight,
            screenWidth = screenWidth,
            gridStateTakenFor = gridStateTakenForState,
            adjustedTimesDerivedState = adjustedTimesState,
            activeThemeColor = festivalDay.activeThemeColor,
            isDarkMode = festivalDay.isDarkMode,
            nonFavoritePerformanceOpacity = gridState.nonFavoriteOpacity,
            timeFormat = festivalDay.timeFormat,
            performanceListForMap = performanceListForMap.toImmutableList(),
            searchedPerformance = festivalDay.searchedPerformance,
            stageList = stageList,
            timeList = timeList,
            nowState = nowState,
            hasClearedRowColumnFilters = gridState.hasClearedRowColumnFilters,
            selectedStageName = selectedStageName.value,
            stageNameHeaderClicked = onStageNameHeaderForFilterLambda,
            selectedTime = selectedTime.value,
            timeHeaderClicked = timeHeaderClickLambda,
            onFiltersReset = onFiltersReset,
            startTime = ImmutableLocalDateTime(festivalDay.startTime),
            gridOrientation = gridState.gridOrientation,
            performanceLongClick = performanceLongClickLambda,
            performanceClick = performanceClickLambda,
            itemSearched = itemSearchedLambda,
            onJumpToSearchedPerformance = onJumpToSearchedPerformanceLambda,
            onClearSearchSeeking = clearSearchSeeking,
            startOfEarliestNowPlaying = earliestPlayingPerformance,
            searchedOffsets = jumpToSearchedOffsetLambda,
            gridStateToggled = gridStateToggledLambda,
            gridHelpDialogClicked = gridHelpAcknowledged,
            isFirstGridVisit = gridState.isFirstGridVisit && editMode is EditMode.NotEditing,
            isFirstGridAdminVisit = gridState.isFirstGridAdminVisit && editMode !is EditMode.NotEditing,
            isDragEditing = onIsDragEditing,
            onDraggingForDraftEditing = onDraggingForDraftEditingLambda,
            onDraggedForDraftEditing = onDraggedForDraftEditing,
            onCreatePerformanceFromLongClick = onCreatePerformanceFromLongClick,
            isOnlyDragPerformanceId = isOnlyDragPerformanceId,


            )
    }
}

/**
 * Creates a list of time labels for the headers of the grid.
 */
@Suppress("SameParameterValue")
private fun getTimeList(startTime: LocalDateTime, minutesPerRow: Int): ImmutableList<TimeLabelData> {
    // Integer division drops any remainder; if minutesPerDay is 1440, 30-minute rows give 48
    // headers, and header 2 spans minutes 60 to 90 from the start.
    val numberOfHeaders = minutesPerDay / minutesPerRow
    val timeList = mutableListOf<TimeLabelData>()

    // The start is read as UTC and every label is converted back in UTC, so labels keep the same
    // wall-clock spacing as startTime with no zone or daylight-saving shifts.
    val instant = startTime.toInstant(TimeZone.UTC)
    for (header in 0 until numberOfHeaders) {
        val startHeaderMinutes = header * minutesPerRow
        val endHeaderMinutes = (header + 1) * minutesPerRow

        // Each label's end instant equals the next label's start instant, so the labels cover the
        // span with no gaps or overlaps.
        timeList += TimeLabelData(
            startTime = ImmutableLocalDateTime(
                instant.plus(
                    startHeaderMinutes.toDuration(DurationUnit.MINUTES)
                )
                    .toLocalDateTime(TimeZone.UTC)
            ),
            startInstant = instant.plus(
                startHeaderMinutes.toDuration(DurationUnit.MINUTES)
            ),
            endInstant = instant.plus(
                endHeaderMinutes.toDuration(DurationUnit.MINUTES)
            )
        )
    }
    return timeList.toImmutableList()
}

/**
 * Lower bound on the length of the clamped fling velocity; a release at or below it stops without
 * a fling.
 */
private const val MINIMUM_FLING_VELOCITY = 50.0f
