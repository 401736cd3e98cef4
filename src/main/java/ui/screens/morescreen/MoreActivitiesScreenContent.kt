/*
 * Shows one scheduled-content page of the More section as a pager of festival days, each page
 * listing that day's activities. MoreActivitiesScreenContent waits for the festival state of the
 * shared HomeViewModel, then MoreActivities picks the scheduled content at index, opens on the
 * current day found by dayIndexOf and fills each page through itemsOfDay. The pager state,
 * selected page, day-column scroll state, per-page list states and measured day-button height are
 * shared by the settled-page collector, the day buttons and the happening-now action. ActivityRow
 * draws one activity.
 */
package ui.screens.morescreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import common.TimeProvider
import common.getUiColor

import data.account.model.AdditionalContentType

import di.ContentSource

import extensions.toDisplayTime

import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.more_activity_happening_now_tag
import myapplication.shared.generated.resources.more_activity_nothing_happening_null_error
import myapplication.shared.generated.resources.more_activity_nothing_happening_on_day

import org.jetbrains.compose.resources.stringResource

import ui.elements.FullScreenMessage
import ui.elements.SpacerHeight
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

/**
 * The scheduled activities of the More page at [index] of the event's additional content: one page per festival
 * day, beside a column of the days that follows the pager (as the time tab's column does).
 */
@Composable
fun MoreActivitiesScreenContent(
    contentSource: ContentSource,
    screenName: String,
    index: Int
) = ThemedScreen(contentSource) {
    val navigator = LocalNavigator.currentOrThrow
    // The same navigator-scoped view model as the More list that pushed this screen.
    val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
    val festivalUiState by homeViewModel.festivalUiState.collectAsStateWithLifecycle()
    LoadFestivalUiState(homeViewModel, festivalUiState) { festivalDay ->
        MoreActivities(festivalDay, screenName, index)
    }
}

@Composable
private fun MoreActivities(
    festivalDay: FestivalDay,
    screenName: String,
    index: Int
) {
    val navigator = LocalNavigator.currentOrThrow
    // Null when index is past the end of the list or the entry there is another content type; both
    // cases end in the full-screen message below.
    val scheduled = festivalDay.yearData.additionalContentTypeList.getOrNull(index) as? AdditionalContentType.AdditionalContentScheduled
    // Each festival day's start; its indices are the pager pages. Example: starts Fri 00:00, Sat
    // 00:00 and Sun 00:00 with a time of Sat 02:30 give page 1, and a time before Friday gives 0.
    val dayStarts = festivalDay.yearData.dateList
    // Read again on every composition; the same value sets the opening page, the happening-now
    // action and each row's tag, so they agree with one another.
    val now = TimeProvider.getTime(festivalDay.zoneId)
    // The day the event is on now: the first day before it starts, the last day once it is over.
    val nowPage = dayIndexOf(dayStarts, now)

    // initialPage is used only when the state is first created, so a later nowPage does not move
    // the pager; an empty date list gives zero pages.
    val pagerState = rememberPagerState(initialPage = nowPage, pageCount = { dayStarts.size })
    // Seeded once with nowPage, then handed to the scroll action and the page collector and read
    // by DayColumn to highlight a day.
    val selectedPage = remember { mutableStateOf(nowPage) }
    val timeListState = rememberLazyListState()
    // A plain map kept across recompositions, not Compose state, so adding to it causes no
    // recomposition; a page that has never been shown has no entry.
    val listStates = remember { mutableMapOf<Int, LazyListState>() }
    // Pixel height of a day button, written by DayColumn; it stays 0 until a button is laid out.
    val buttonHeight = remember { mutableStateOf(0) }
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = getStatusNavigationColorsModifier(festivalDay = festivalDay),
        topBar = {
            TopAppBar(
                title = { Text(text = screenName, color = MaterialTheme.customColorsPalette.toolbarIconColors) },
                navigationIcon = {
                    IconButton(onClick = { navigator.pop() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, "backIcon")
                    }
                },
                actions = {
                    // Turns to today's page and scrolls to the first activity not yet over.
                    TextButton(onClick = {
                        scope.launch {
                            // Awaited inside the coroutine, so the list of nowPage scrolls only
                            // after this action returns.
                            MoreActivityScrollToPageAction(selectedPage, nowPage, pagerState, listStates)()
                            val items = scheduled?.let { itemsOfDay(it.scheduledItems, dayStarts, nowPage) }.orEmpty()
                            // Gives -1 when every activity has ended. Example: items ending at
                            // 10:00, 12:00 and 14:00 with now at 11:00 give 1, so the list jumps
                            // to the 12:00 item.
                            val firstNotOver = items.indexOfFirst { it.endTime > now }
                            // 0 and -1 leave the list where it is; the null-safe call skips a day
                            // whose list state has not been created yet.
                            if (firstNotOver > 0) listStates[nowPage]?.scrollToItem(firstNotOver)
                        }
                    }) {
                        MoreActivityHappeningNowButtonText()
                    }
                },
                backgroundColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground),
            )
        },
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
    ) { _ ->
        if (scheduled == null || dayStarts.isEmpty()) {
            // Covers both missing scheduled content and an event without dates, which would have
            // no pages; return@Scaffold leaves only the content lambda, so the top bar still
            // shows.
            FullScreenMessage(Res.string.more_activity_nothing_happening_null_error, hasBottomBar = false)
            return@Scaffold
        }
        BoxWithConstraints {
            val size = DpSize(maxWidth, maxHeight)
            val density = LocalDensity.current.density
            // Keyed on pagerState only, so the collector keeps the size and density captured when
            // it starts; snapshotFlow emits the settled page at once and again each time paging
            // settles on a different page.
            LaunchedEffect(pagerState) {
                snapshotFlow { pagerState.settledPage }.collect(
                    MoreActivityTimePageCollector(selectedPage, timeListState, buttonHeight, size, density, listStates)
                )
            }
            Row {
                // A tapped day runs the same scroll action as the happening-now button, with that
                // page instead of nowPage.
                DayColumn(festivalDay, timeListState, buttonHeight, selectedPage.value) { page ->
                    scope.launch { MoreActivityScrollToPageAction(selectedPage, page, pagerState, listStates)() }
                }
                Box(
                    Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(MaterialTheme.customColorsPalette.secondaryTextColor.copy(alpha = .1f))
                )
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                ) { page ->
                    val items = remember(scheduled, page) { itemsOfDay(scheduled.scheduledItems, dayStarts, page) }
                    // Created the first time a page is composed and reused after that, so each day
                    // keeps its scroll position when paged away and back.
                    val listState = listStates.getOrPut(page) { LazyListState() }
                    if (items.isEmpty()) {
                        FullScreenMessage(Res.string.more_activity_nothing_happening_on_day, hasBottomBar = false)
                    } else {
                        LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                            items(items) { item ->
                                ActivityRow(item, festivalDay, now)
                            }
                        }
                    }
                }
            }
        }
    }
}

/** One button a day; the selected day is drawn in the theme colour. */
@Composable
private fun DayColumn(
    festivalDay: FestivalDay,
    listState: LazyListState,
    buttonHeight: MutableState<Int>,
    selectedPage: Int,
    onDayClicked: (Int) -> Unit
) {
    LazyColumn(modifier = Modifier.wrapContentWidth(), state = listState) {
        items(festivalDay.dayNameList.size) { page ->
            TextButton(
                onClick = { onDayClicked(page) },
                modifier = Modifier
                    .wrapContentWidth()
                    .onGloballyPositioned { buttonHeight.value = it.size.height },
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor)
            ) {
                Text(
                    text = festivalDay.dayNameList[page],
                    color = if (page == selectedPage) getUiColor(festivalDay.activeThemeColor, Color.White, festivalDay.isDarkMode)
                    else MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = if (page == selectedPage) FontWeight.Bold else FontWeight.Normal
                )
            }
        }
    }
}

@Composable
private fun ActivityRow(
    item: AdditionalContentType.ScheduledItem,
    festivalDay: FestivalDay,
    now: LocalDateTime
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = defaultMargin, vertical = halfDefaultMargin)) {
        // Start inclusive, end exclusive: an activity from 14:00 to 15:00 is tagged at 14:00 but
        // not at 15:00, matching the happening-now action, which also treats an end equal to now
        // as over.
        if (now >= item.startTime && now < item.endTime) {
            Text(
                text = stringResource(Res.string.more_activity_happening_now_tag),
                color = getUiColor(festivalDay.activeThemeColor, Color.White, festivalDay.isDarkMode),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            text = item.title,
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "${item.startTime.toDisplayTime(timeFormat = festivalDay.timeFormat)} - " +
                item.endTime.toDisplayTime(timeFormat = festivalDay.timeFormat),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold
        )
        // A blank location or description is left out, and the description gets a small gap of its
        // own above it.
        if (item.location.isNotBlank()) {
            Text(text = item.location, color = MaterialTheme.customColorsPalette.secondaryTextColor, fontSize = 15.sp)
        }
        if (item.description.isNotBlank()) {
            SpacerHeight(quarterDefaultMargin)
            Text(text = item.description, color = MaterialTheme.customColorsPalette.secondaryTextColor, fontSize = 15.sp)
        }
        // Every row ends with a gap and a divider, the last row included.
        SpacerHeight(halfDefaultMargin)
        Divider(color = MaterialTheme.customColorsPalette.settingsDividerColor)
    }
}

/** The day a time belongs to: the last day starting at or before it, the first day for earlier times. */
private fun dayIndexOf(dayStarts: List<LocalDateTime>, time: LocalDateTime): Int =
    dayStarts.indexOfLast { it <= time }.coerceAtLeast(0)

/** The activities starting on the day of [page], in order of their start. */
private fun itemsOfDay(
    items: List<AdditionalContentType.ScheduledItem>,
    dayStarts: List<LocalDateTime>,
    page: Int
): List<AdditionalContentType.ScheduledItem> =
    items.filter { dayIndexOf(dayStarts, it.startTime) == page }.sortedBy { it.startTime }
