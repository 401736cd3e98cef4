/*
 * Shows a festival day's performances by time of day: a column of time rows sits beside a
 * horizontal pager with one page per 30-minute window, counted from the day's start time. The row
 * index, the page index and the view model's selected time all use the same window number. Tapping
 * a row animates the pager to that page, and each settled page is written back to the view model
 * and centred in the column. A zero-size measuring layout supplies the screen height for that
 * centring and runs the coroutines that line everything up when a time-tab search or time jump
 * arrives, with a shared flag pausing the page-to-column sync meanwhile.
 */
package ui.screens.time

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.foundation.gestures.scrollBy
import kotlin.time.Instant
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.evdevio.ui.screens.ArtistList
import common.TimeFormat
import common.TwelveHourLeadingSpace
import common.getUiColor
import common.minutesPerDay
import extensions.maxScale
import extensions.toDisplayTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import models.customColorsPalette
import models.DisplayPerformance
import ui.elements.FullScreenMessage
import ui.screens.FestivalDay
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import unnamed.ArtistListType

@Composable
fun TimeScreen(
    viewModel: HomeViewModel,
    festivalDay: FestivalDay,
    festivalAction: (FestivalAction) -> Unit
) {
    // The selected time is a window index, so 3 means the window starting 90 minutes after the
    // day's start, and it doubles as the pager page and the highlighted row.
    val selectedTime by viewModel.selectedTime.collectAsStateWithLifecycle(viewModel.selectedTime.value)
    println("SelectedTime $selectedTime")
    val listState = rememberLazyListState()
    // Row height in pixels, written by every time row once laid out; it stays 0 until then, and
    // centring falls back to a plain item scroll in that case.
    val buttonHeight: MutableState<Int> = remember { mutableStateOf(0) }
    // True while syncInitialPosition is pending or running; syncScrollPosition ignores settled
    // pages during that time, and the same flag stops recomposition from launching a second
    // alignment.
    val didSetInitialPosition = remember { mutableStateOf(false) }

    // One page per 30 minute window of the day
    val pagerState = rememberPagerState (
        initialPage = selectedTime,
        pageCount = { 48 }
    )
    val scope = rememberCoroutineScope()
    // Pixels per dp, used to turn the measured height in dp into the pixel distance the list
    // scrolls by.
    val density = LocalDensity.current.density

    // The measured Box takes all the space the incoming constraints allow, and the content below
    // emits no layout, so this block takes no space and only serves to hand the available size to
    // the sync coroutines.
    MeasureViewSize(viewToMeasure = {
        Box(Modifier.fillMaxSize())
    } ) { size ->
        if(festivalDay.searchedPerformance?.artistListType == ArtistListType.Time::class &&
            !festivalDay.searchedPerformance!!.isSearchComplete ||
            festivalDay.isTimeJump) {
            // This block runs again on every recomposition, so the flag is set before launching to
            // keep one alignment at a time.
            if(!didSetInitialPosition.value) {
                didSetInitialPosition.value = true
                scope.launch {
                    syncInitialPosition(pagerState, listState, buttonHeight, size, density, festivalDay,
                        viewModel, didSetInitialPosition, selectedTime)
                }
            }
        }
        // Keyed on Unit, so the page collector starts once and keeps running while this stays
        // composed, with the size, density and selected time of its first launch.
        LaunchedEffect(Unit) {
            syncScrollPosition(scope, pagerState, festivalDay, didSetInitialPosition, viewModel,
                listState, buttonHeight, size, density, selectedTime)
        }
    }

    // An empty day shows the day's name from dayNameList at selectedDayIndex instead of the column
    // and pager.
    if(festivalDay.performanceList.isEmpty()) {
        FullScreenMessage("No Performances On ${festivalDay.dayNameList[festivalDay.selectedDayIndex]}")
    } else {
        Row(
            modifier = Modifier.background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
        ){
            // The column's click callback receives the row index, which is also the page to
            // animate to.
            TimeColumn(viewModel, festivalDay, listState, buttonHeight, selectedTime) { page ->
                scope.launch {
                    scrollPagerTo(pagerState = pagerState, page = page)
                }
            }
            Box(
                Modifier
                    .width(1.dp)
                    .fillMaxHeight()
                    .background(MaterialTheme.customColorsPalette.secondaryTextColor.copy(alpha = .1f))

            )
            TimePager(festivalDay, pagerState, festivalAction)
        }
    }
}

@Composable
fun TimePager(
    festivalDay: FestivalDay,
    pagerState: PagerState,
    festivalAction: (FestivalAction) -> Unit
) {
    // Start time is read as UTC both here and in TimeColumn, so page n and row n name the same
    // instant.
    val startInstant = festivalDay.startTime.toInstant(TimeZone.UTC)

    // The key includes the day's start millis, so moving to another day gives every page a new
    // identity instead of reusing the old page state.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
        key = {
            startInstant.toEpochMilliseconds().toString() + "_" + it
        }) { startWindowMultiplier ->

        val timeWindowStart = startInstant.plus(30L * startWindowMultiplier, DateTimeUnit.MINUTE)
        // Windows are half-open: page 2 on a day starting 18:00 covers 19:00 up to 19:30.
        val end = timeWindowStart.plus(30L, DateTimeUnit.MINUTE)

        // Filtering re-runs only when the list or the page index changes.
        val performancesInDateWindow = remember(festivalDay.performanceList, startWindowMultiplier) {
            festivalDay.performanceList.filter {
                it.isBetweenStartAndEndWindow(timeWindowStart, end)
            }
        }

        // Orders the window's performances by stage order; a performance whose stage key is
        // missing from stageList is left out, and repeated stage keys keep only the last entry, so
        // nothing is listed twice.
        val sortedPerformancesByStage = remember(festivalDay.stageList, performancesInDateWindow) {
            festivalDay.stageList.associate { stage ->
                stage.key to performancesInDateWindow.filter { it.stageKey == stage.key }
            }.flatMap { it.value }
        }

        if(sortedPerformancesByStage.isNotEmpty()) {
            // The list counts as a searched screen only when the current search targets the time
            // list type.
            val isTimeCall = ArtistListType.Time::class == festivalDay.searchedPerformance?.artistListType
            ArtistList(
                isSearchedScreen = isTimeCall,
                festivalDay = festivalDay,
                performanceList = sortedPerformancesByStage,
                artistListType = ArtistListType.Time,
                favoriteClicked = {
                    festivalAction(FestivalAction.ToggleFavorite(it))
                },
                favoriteLongClicked = { performance ->
                    festivalAction(FestivalAction.ToggleSeen(performance))
                },
                rowClicked = { festivalAction(FestivalAction.ShowJumpSnackbar(it)) },
                searchedPerformanceCompleted = {
                    festivalAction(FestivalAction.SearchPerformanceCompleted)
                },
            )
        } else {
            // Example: a window 02:00–02:30 with no overlapping performance shows those two times,
            // formatted per the day's time format.
            FullScreenMessage("No One's Playing Between\n\n${timeWindowStart.toDisplayTime(festivalDay.timeFormat)}" +
                    " - ${end.toDisplayTime(festivalDay.timeFormat)}")
        }
    }
}

@Composable
fun TimeColumn(viewModel: HomeViewModel, festivalDay: FestivalDay,
               listState: LazyListState, buttonHeight: MutableState<Int>, selectedTime: Int, scrollToPage: (Int) -> Unit
) {
    val scope = rememberCoroutineScope()
    val timeFormat = festivalDay.timeFormat
    val isDarkMode = festivalDay.isDarkMode
    // One row per 30 minutes of minutesPerDay; row i shows startTime plus 30·i minutes, and the
    // pager's page count of 48 lines up with it only when minutesPerDay is 1440.
    val numberOfRows = minutesPerDay / 30
    val startTime = festivalDay.startTime.toInstant(TimeZone.UTC)

    // Any format other than TwentyFour gets an 85 dp minimum width.
    val minWidth = if(timeFormat is TimeFormat.TwentyFour) {
        0.dp
    } else {
        85.dp
    }

    LazyColumn(
        modifier = Modifier
            .wrapContentWidth()
            .defaultMinSize(minWidth = minWidth),
        state = listState,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        items(numberOfRows) { item ->
            val time = startTime.plus(30L * item, DateTimeUnit.MINUTE)
            // Rows use the leading-space option for twelve-hour times.
            val text = time.toDisplayTime(timeFormat, twelveHourLeadingSpace = TwelveHourLeadingSpace.YES)

            val colors = ButtonDefaults.buttonColors(
                backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
            )

            // A tap first updates the view model's selected time and then turns the pager through
            // the screen's callback.
            TextButton(
                onClick = {
                    viewModel.timeChanged(festivalDay, item)
                    scope.launch {
                        scrollToPage(item)
                    }
                },
                modifier = Modifier
                    .wrapContentWidth()
                    .onGloballyPositioned {
                        // Each row overwrites the same shared value, so centring assumes all rows
                        // have equal height.
                        buttonHeight.value = it.size.height
                    },
                colors = colors
            ) {
                // The selected row is bold and uses the theme colour; the rest use secondary text
                // colour.
                if (item == selectedTime) {
                    Text(
                        text = text,
                        color = getUiColor(festivalDay.activeThemeColor, Color.White, isDarkMode),
                        fontSize = maxScale(value = 14.sp, maxScale = 1.35f),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                } else {
                    Text(
                        text = text,
                        color = MaterialTheme.customColorsPalette.secondaryTextColor,
                        fontSize = maxScale(value = 14.sp, maxScale = 1.35f),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * Pixel offset from the list's top to scroll by, counted from item 0. Example: item height 100,
 * list height 1000, offset 10 gives 1000 − 500 + 100 = 600; totalListHeight / 2 is integer
 * division.
 */
fun distanceToMiddleOfScreen(itemHeight: Int, totalListHeight: Int, offset: Int): Float {
    return (itemHeight.toFloat() * offset).minus(totalListHeight / 2).plus(itemHeight)
}

@Composable
fun MeasureViewSize(
    viewToMeasure: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable (DpSize) -> Unit
) {
    // The first slot must emit at least one layout, because [0] throws on an empty list.
    SubcomposeLayout(modifier) { constraints ->
        val contentPlaceable = subcompose("viewToMeasure", viewToMeasure)[0].measure(constraints)
        val dpSize = DpSize(contentPlaceable.width.toDp(),contentPlaceable.height.toDp())
        // Subcompose the real content using the measured size
        subcompose("content") {
            // Only the first layout this content emits is measured and placed, at the top-left,
            // with the same constraints as the measured view.
            content(dpSize)
        }
            .firstOrNull()?.measure(constraints)?.run {
                layout(width, height) {
                    place(0, 0)
                }
            } ?: layout(0, 0) {} // Return nothing when no components.
    }
}

/** Whether the performance plays at some time in the window from [start] (inclusive) to [end] (exclusive). */
fun DisplayPerformance.isBetweenStartAndEndWindow(start: Instant, end: Instant): Boolean =
    startInstant < end && endInstant > start

/**
 * Animates the turn, unlike syncInitialPosition, which jumps straight to the page.
 */
suspend fun scrollPagerTo(pagerState: PagerState, page: Int) {
    pagerState.animateScrollToPage(page)
}

/** Scrolls the time column so the row of [page] sits in the middle of a column [size] high. */
private suspend fun centerTimeRow(listState: LazyListState, buttonHeight: MutableState<Int>, size: DpSize, density: Float, page: Int) {
    // With no row measured yet, the row is only scrolled to the top, because the pixel distance
    // cannot be worked out.
    if (buttonHeight.value == 0) {
        listState.scrollToItem(page)
        return
    }
    // Scrolling starts from item 0 because distanceToMiddleOfScreen measures from the top of the
    // list, not from the current position.
    listState.scrollToItem(0)
    listState.scrollBy(distanceToMiddleOfScreen(buttonHeight.value, (size.height.value * density).toInt(), page))
}

/**
 * A search result or "now" on the time tab: the pager turns to the selected time, the time column centres it and the
 * view model learns the search reached its target.
 */
suspend fun syncInitialPosition(
    pagerState: PagerState,
    listState: LazyListState,
    buttonHeight: MutableState<Int>,
    size: DpSize,
    density: Float,
    festivalDay: FestivalDay,
    viewModel: HomeViewModel,
    didSetInitialPosition: MutableState<Boolean>,
    selectedTime: Int,
) {
    // The order matters: the pager jumps first, the column then centres the same index, and the
    // view model and search state are updated only after both have moved.
    pagerState.scrollToPage(selectedTime)
    centerTimeRow(listState, buttonHeight, size, density, selectedTime)
    viewModel.timeChanged(festivalDay, selectedTime)
    if (festivalDay.searchedPerformance?.artistListType == ArtistListType.Time::class) viewModel.clearSearchSeeking()
    // Clearing the flag lets syncScrollPosition act on settled pages again and lets the next
    // search or jump start another alignment.
    didSetInitialPosition.value = false
}

/** Keeps the time column and the view model's selected time on the page the pager shows. */
suspend fun syncScrollPosition(
    scope: CoroutineScope,
    pagerState: PagerState,
    festivalDay: FestivalDay,
    didSetInitialPosition: MutableState<Boolean>,
    viewModel: HomeViewModel,
    listState: LazyListState,
    buttonHeight: MutableState<Int>,
    size: DpSize,
    density: Float,
    selectedTime: Int,
) {
    // snapshotFlow emits only when the settled page changes, and collect never returns, so this
    // runs for the lifetime of the effect.
    snapshotFlow { pagerState.settledPage }.collect { page ->
        if (!didSetInitialPosition.value) {
            viewModel.timeChanged(festivalDay, page)
            // Centring runs in its own coroutine, so a slow scroll does not hold up the next
            // settled page.
            scope.launch { centerTimeRow(listState, buttonHeight, size, density, page) }
        }
    }
}
