/*
 * Renders the usage analytics screen: a themed scaffold with export and refresh toolbar actions
 * and back handling. Its body shows a loading animation while the state is empty and still
 * processing, and a statistics grid otherwise. The grid keeps its selected stat group, sort
 * column, sort direction and day filter in remembered state and derives filtered, sorted artist
 * and event rows from them. It passes the same MutableState holders to the lazy list builder, so
 * header clicks write them directly. Header and row cells walk the same StatPlatformColumn entries
 * with matching weights, so the columns line up.
 */
package ui.screens.analytics

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.TimeFormat
import common.TimeProvider
import data.account.model.YearData
import data.analytics.models.EventStatReportItem
import extensions.toLocalDateTimeUTC
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_legend_all_label
import myapplication.shared.generated.resources.analytics_loading_message
import myapplication.shared.generated.resources.analytics_toolbar_download_tooltip
import myapplication.shared.generated.resources.analytics_toolbar_refresh_tooltip
import myapplication.shared.generated.resources.artist_drop_down_all_artist_title
import myapplication.shared.generated.resources.usage_analytics_screen_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.BasicThemedScaffold
import ui.elements.EvmeDex
import ui.elements.SimpleProcessingToolbarIcon
import ui.elements.SimpleToolbarIcon
import ui.elements.artist.ArtistTimeRow
import ui.elements.evmedex.IOS
import ui.elements.topbar.DayDropDown
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.analytics.models.ArtistStatsRow
import ui.screens.analytics.models.StatGroup
import ui.screens.analytics.models.StatPlatformColumn
import ui.screens.analytics.models.label
import ui.screens.analytics.models.statValuesFor
import ui.screens.analytics.models.valueFor
import ui.screens.artists.EditMode
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin
import unnamed.ArtistListType

/** Width weight of the stat name column. */
private const val STAT_NAME_COLUMN_WEIGHT = 2.4f

/** Width weight of each stat value column. */
private const val STAT_COLUMN_WEIGHT = 1.0f

private const val STAT_COLUMN_COUNT = 3

/**
 * The leading spacer and the trailing arrow both take this size, so they stay equal and the label
 * stays centred.
 */
private val SORT_INDICATOR_SIZE = 16.dp

/**
 * Analytics usage screen, laid out according to the available width.
 */
@Composable
fun AnalyticsUsageScreen(isMultiPane: Boolean, viewModel: AccountViewModel, uiState: AccountUiState.AnalyticsUsage){
  // AnalyticsUsageScreenContent is an extension on BoxWithConstraintsScope, so it can only be
  // called inside this block.
  BoxWithConstraints {
    // isMobile is true at or below mobileBreakpoint. Both branches pass the same three arguments
    // in the same order.
    val isMobile = maxWidth <= mobileBreakpoint
    if(isMobile){
      AnalyticsUsageScreenContent(viewModel, uiState, isMultiPane)
    }
    else
      AnalyticsUsageScreenContent(viewModel, uiState, isMultiPane)
  }
}

/**
 * Owns all grid state through plain remember, so the choices survive recomposition but reset when
 * this composable leaves the composition. The filtered lists are recomputed only when one of their
 * remember keys changes, and that happens when a header or segment click writes one of the state
 * holders below.
 */
@Composable
fun UsageStatsGrid(
    yearData: YearData,
    artistStatsRows: List<ArtistStatsRow>,
    eventStatsRows: List<EventStatReportItem>,
) {
    val textColor = MaterialTheme.customColorsPalette.primaryTextColor
    // The grid opens on the favorites group.
    val selectedGroupState = remember { mutableStateOf(StatGroup.FAVORITES) }
    // A var delegate lets the segmented control callback assign the group directly. The holder
    // itself is also passed down so lazy list items can read it.
    var selectedGroup by selectedGroupState
    // A single sort column and direction are shared by all three groups. Sorting favorites by one
    // column therefore carries over when the user switches to usage.
    val sortColumnState = remember { mutableStateOf(StatPlatformColumn.TOTAL) }
    // Read-only delegates are enough here because the lazy list builder writes the holders rather
    // than these locals.
    val sortColumn by sortColumnState
    val isSortDescendingState = remember { mutableStateOf(true) }
    val isSortDescending by isSortDescendingState
    // -1 means no day filter. Any other value is an index into dayList. The value persists when
    // switching to the usage group, but only the artist rows apply it.
    val selectedDayState = remember { mutableStateOf(-1) }
    val selectedDay by selectedDayState
    // For example, a date on MONDAY becomes "Monday"; the day match below takes its short name ("Mon"), which is what
    // a performance holds, and ignores case.
    val dayList = yearData.dateList.map { it.dayOfWeek.name.lowercase().capitalize(Locale.current) }
    // Each group gets its own LazyListState, so every group keeps its scroll position when the
    // user switches segments and returns.
    val favoriteListState = rememberLazyListState()
    val profileViewListState = rememberLazyListState()
    val usageListState = rememberLazyListState()

    // Rows without any total are hidden; equal values are ordered by name.
    val filteredArtistRows = remember(artistStatsRows, selectedGroup, sortColumn, isSortDescending, selectedDay) {
        // Rows are ordered by the value that the sort column holds within the selected group, and
        // reversed when descending. thenBy is applied after the reversal, so ties always fall back
        // to ascending lowercase artist name. For example, descending values 5 (b), 9 (a) and 5
        // (c) sort as a, b, c.
        val comparator = compareBy<ArtistStatsRow> {
            it.statValuesFor(selectedGroup).valueFor(sortColumn)
        }.let {
            if (isSortDescending) it.reversed() else it
        }.thenBy {
            it.displayPerformance.artistName.lowercase()
        }
        artistStatsRows
            .filter {
                // Visibility depends on the total column of the selected group, not on the sort
                // column. A row with a nonzero Android count but a zero total is therefore hidden.
                it.statValuesFor(selectedGroup).valueFor(StatPlatformColumn.TOTAL) > 0
                        && (selectedDay == -1 ||
                        it.displayPerformance.dayOfWeek.equals(dayList[selectedDay].take(3), true))
            }
            .sortedWith(comparator)
    }
    // Event rows have no day filter, so selectedDay is not a key here. They tie-break on the
    // lowercase stat key instead of an artist name.
    val filteredUsageRows = remember(eventStatsRows, selectedGroup, sortColumn, isSortDescending) {
        val comparator = compareBy<EventStatReportItem> {
            it.platformStatValues.valueFor(sortColumn)
        }.let {
            if (isSortDescending) it.reversed() else it
        }.thenBy {
            it.statKey.lowercase()
        }
        eventStatsRows
            .filter {
                // Events whose total is zero or below are dropped before sorting.
                it.platformStatValues.valueFor(StatPlatformColumn.TOTAL) > 0
            }
            .sortedWith(comparator)
    }


    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = halfDefaultMargin)
        ) {
            // As the Row's only weighted child, the control takes the full row width whatever its
            // weight value is.
            StatGroupSegmentedControl(
                selectedGroup = selectedGroup,
                textColor = textColor,
                onGroupSelected = {
                    selectedGroup = it
                },
                modifier = Modifier.weight(3f)
            )
        }

        // The when has no else branch. Adding a StatGroup entry means adding a matching list state
        // here.
        val listState = when(selectedGroup) {
            StatGroup.FAVORITES -> favoriteListState
            StatGroup.PROFILE_VIEWS -> profileViewListState
            StatGroup.USAGE -> usageListState
        }

        // Swapping the state object when the group changes restores that group's own scroll
        // offset.
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState
        ) {

                // The MutableState holders are passed rather than their values. Callbacks inside
                // the lazy items can then change sort and day, which changes the remember keys
                // above and re-sorts the rows.
                usageStatsGridContent(
                    artistRows = filteredArtistRows,
                    usageRows = filteredUsageRows,
                    selectedGroup = selectedGroupState,
                    dayList = dayList,
                    primaryTextColor = textColor,
                    usageStatsSortColumn = sortColumnState,
                    usageStatsSortDescending = isSortDescendingState,
                    selectedDay = selectedDayState,
                )

        }
    }
}

// Header row of the artist statistics grid: a day drop-down beside
// sortable column headers, followed by a divider.
@Composable
private fun ArtistStatsGridHeader(
    sortColumn: StatPlatformColumn,
    isSortDescending: Boolean,
    selectedDay: Int,
    dayList: List<String>,
    onSortColumnSelected: (StatPlatformColumn) -> Unit,
    onDayChanged: (Int) -> Unit,
    textColor: Color
) {
    // The day box shares STAT_NAME_COLUMN_WEIGHT with the artist rows' time cell, so the header
    // cells sit directly above the value cells.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Bottom alignment lines the 48dp day box up with the lower edges of the header cells.
        // Choosing "all" reports -1 through onDayChanged, so callers must accept -1 as well as
        // indices into dayList.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            // Artist Column / Day DropDown
            Box(
                modifier = Modifier.weight(STAT_NAME_COLUMN_WEIGHT).height(48.dp)
                    .padding(horizontal = halfDefaultMargin, vertical = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // We reuse DayDropDown for filtering by day
                DayDropDown(
                    festivalName = null,
                    festivalDateAppendix = "",
                    isShowAllOption = true,
                    isShowAllText = stringResource(Res.string.artist_drop_down_all_artist_title),
                    selectedDayIndex = selectedDay,
                    dayList = dayList,
                    isEnabled = true,
                    isForcedOpen = false,
                    mainDisplayColor = MaterialTheme.customColorsPalette.primaryTextColor,
                    festivalDayChanged = remember(onDayChanged) { { day -> onDayChanged(day) } },
                    allArtistsChosen = remember(onDayChanged) { { onDayChanged(-1) } },
                    onDayForcedOpen = remember { {} }
                )
            }

            // The header cells iterate the same StatPlatformColumn entries, in the same order, as
            // the value cells in ArtistStatsGridRow. Each remembered onClick is keyed on its
            // column, so every cell keeps a stable lambda that reports its own column.
            StatPlatformColumn.entries.forEach { column ->
                SortableStatHeaderCell(
                    label = column.label,
                    isSelected = sortColumn == column,
                    isDescending = isSortDescending,
                    onClick = remember(onSortColumnSelected, column) { { onSortColumnSelected(column) } },
                    textColor = textColor
                )
            }
        }
    }
    // Drawn after the Column, inside the same lazy item. At 0.4 alpha it reads heavier than the
    // 0.15 dividers between rows.
    HorizontalDivider(color = textColor.copy(alpha = 0.4f))
}

/**
 * Header row for the stats grid with sortable columns.
 */
@Composable
private fun UsageStatsGridHeader(
    sortColumn: StatPlatformColumn,
    isSortDescending: Boolean,
    onSortColumnSelected: (StatPlatformColumn) -> Unit,
    textColor: Color
) {
    // The usage header has no day filter. Its leading cell is left empty so the sortable cells
    // line up over the event value columns.
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            // Blank cell ahead of the sortable column headers
            Box(
                modifier = Modifier
                    .weight(ANALYTICS_TITLE_COLUMN_WEIGHT)
                    .height(48.dp)
                    .padding(horizontal = halfDefaultMargin)
            )

            // The usage header uses the same entry order as UsageStatsGridRow's value cells, so
            // each header matches the column beneath it.
            val columns = StatPlatformColumn.entries
            columns.forEach { column ->
                SortableStatHeaderCell(
                    label = column.label,
                    isSelected = sortColumn == column,
                    isDescending = isSortDescending,
                    onClick = { onSortColumnSelected(column) },
                    textColor = textColor
                )
            }
        }
    }
    HorizontalDivider(
        color = textColor.copy(alpha = 0.4f)
    )
}

/**
 * Must equal STAT_NAME_COLUMN_WEIGHT, which UsageStatsGridRow uses for its name cell, or the usage
 * header columns drift from the values. With N value columns of weight 1.0, the name column takes
 * 2.4/(2.4+N) of the width, about 44% when N is 3.
 */
private const val ANALYTICS_TITLE_COLUMN_WEIGHT = 2.4f

/**
 * The corner radius is half of this height, so the control's ends are fully rounded.
 */
private val SEGMENTED_CONTROL_HEIGHT = 32.dp
/**
 * The inner tabs clip at this radius minus 2dp, matching the control's 2dp inner padding, so each
 * tab's curve runs parallel to the outer edge.
 */
private val SEGMENTED_CONTROL_CORNER = 16.dp

/**
 * Shows one equal-width tab per StatGroup entry and reports the tapped group through
 * onGroupSelected. The caller owns the selection, so a tap changes nothing visible until the
 * caller stores the new group and recomposes. Modifier order matters: the outer margin comes
 * first, then a fixed height, the rounded clip and the tinted fill, with the 2dp inset last so the
 * tabs sit inside the fill.
 */
@Composable
private fun StatGroupSegmentedControl(
    selectedGroup: StatGroup,
    onGroupSelected: (StatGroup) -> Unit,
    textColor: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier
            .padding(defaultMargin)
            .height(SEGMENTED_CONTROL_HEIGHT)
            .clip(RoundedCornerShape(SEGMENTED_CONTROL_CORNER))
            .background(textColor.copy(alpha = 0.08f))
            .padding(2.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        StatGroup.entries.forEach { group ->
            val isSelected = group == selectedGroup

            // animateColorAsState is called once per entry in loop order. Its animation state is
            // tied to that position, so the selection tint fades between tabs instead of jumping.
            val backgroundColor by animateColorAsState(
                targetValue = if (isSelected) {
                    textColor.copy(alpha = 0.18f)
                } else {
                    Color.Transparent
                },
                label = ""
            )

            Box(
                Modifier
                    .weight(weight = 1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(SEGMENTED_CONTROL_CORNER - 2.dp))
                    .background(backgroundColor)
                    .clickable { onGroupSelected(group) },
                contentAlignment = Alignment.Center,
            ) {
                // Unselected labels are faded to 0.6 alpha. Long labels are cut to one line with
                // an ellipsis rather than wrapping past the fixed height.
                Text(
                    text = group.label,
                    color = if (isSelected) textColor else textColor.copy(
                        alpha = 0.6f
                    ),
                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body1,
                )
            }
        }
    }
}

/**
 * A RowScope extension, because it needs weight to share the header row equally. The label is
 * matched case-insensitively: "android" and "ios" become icons, and every other label shows the
 * same analytics_legend_all_label text rather than the label itself.
 */
@Composable
private fun RowScope.SortableStatHeaderCell(label: String, isSelected: Boolean, isDescending: Boolean, onClick: () -> Unit, textColor: androidx.compose.ui.graphics.Color) {
    // The selected column takes the toolbar icon colour, and the others are dimmed to 70% alpha.
    val finalColor = if (isSelected) MaterialTheme.customColorsPalette.toolbarIconColors else textColor.copy(alpha = 0.7f)
    // clickable comes before padding, so the padded area is tappable too. weight(STAT_COLUMN_WEIGHT)
    // splits the row evenly among header cells.
    Row(
        modifier = Modifier.weight(STAT_COLUMN_WEIGHT).clickable(onClick = onClick).padding(bottom = halfDefaultMargin).padding(horizontal = quarterDefaultMargin),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Balances the trailing sort arrow so the label stays centered
        Spacer(Modifier.width(SORT_INDICATOR_SIZE))
        when(label.lowercase()){
            "android"->{
                // The icon carries no visible label, so label becomes its accessibility
                // description.
                Icon(imageVector = Icons.Filled.Android, contentDescription = label, tint = finalColor)
            }
            "ios"->{
                // Like the Android icon, the label doubles as the accessibility description.
                Icon(imageVector = EvmeDex.IOS, contentDescription = label, tint = finalColor)
            }
            else->{
                Text(
                    text = stringResource(Res.string.analytics_legend_all_label),
                    color = finalColor,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
        // The arrow shows the shared sort direction, but only the selected cell tints it visibly.
        val arrowIcon = if (isDescending)  Icons.Filled.ArrowDropDown else Icons.Filled.ArrowDropUp
        // Unselected cells draw the arrow transparent rather than omitting it, so every cell keeps
        // the same width and the labels stay centred.
        Icon(
            imageVector = arrowIcon, contentDescription = null,
            modifier = Modifier.size(SORT_INDICATOR_SIZE),
            tint = if (isSelected) textColor else androidx.compose.ui.graphics.Color.Transparent
        )
    }
}

/**
 * One row of the artist statistics grid: a time cell beside one value cell per platform.
 */
@Composable
private fun ArtistStatsGridRow(statsRow: ArtistStatsRow, selectedGroup: StatGroup, textColor: Color) {
    // Values are looked up once for the selected group and reused by every value cell.
    val statValues = statsRow.statValuesFor(selectedGroup)
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Box(modifier = Modifier.weight(STAT_NAME_COLUMN_WEIGHT)) {
            // Editing is off and every callback is a no-op, so the artist cell is display only
            // inside the analytics grid.
            ArtistTimeRow(
                editMode = EditMode.NotEditing,
                displayPerformance = statsRow.displayPerformance,
                now = TimeProvider.getNow(),
                startOfFestival = TimeProvider.getNow().toLocalDateTimeUTC(),
                timeFormat = TimeFormat.Twelve,
                modifier = Modifier,
                isNewDay = false,
                artistListType = ArtistListType.Analytics,
                favoriteClickAction = { },
                favoriteLongClickAction = { },
                onFavoriteRankChanged = { _, _ -> },
                isDarkMode = true,
                isSingleStage = false,
                isShowFavoriteRank = false,
            )
        }
        // Cells follow StatPlatformColumn order to sit under the matching header cells. Only the
        // total column is emphasised.
        StatPlatformColumn.entries.forEach { column ->
            StatValueCell(
                statValue = statValues.valueFor(column),
                isEmphasized = column == StatPlatformColumn.TOTAL,
                textColor = textColor,
            )
        }
    }
    // The lighter 0.15 alpha divider separates rows. The header's 0.4 divider stays the most
    // visible line.
    HorizontalDivider(color = textColor.copy(alpha = 0.15f))
}

/**
 * One event statistic per row: the stat key on the left, up to two lines, then one value cell per
 * platform column. Vertical defaultMargin padding gives wrapped keys room.
 */
@Composable
private fun UsageStatsGridRow(
    statsRow: EventStatReportItem,
    textColor: Color
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp, vertical = defaultMargin),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier.weight(STAT_NAME_COLUMN_WEIGHT),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                "${statsRow.statKey}",
                modifier = Modifier.padding(horizontal = quarterDefaultMargin, vertical = 0.dp),
                color = textColor,
                textAlign = TextAlign.Start,
                maxLines = 2,
                style = MaterialTheme.typography.body1
            )
        }
        // Same column order and emphasis rule as ArtistStatsGridRow, so both layouts keep aligning
        // with their headers.
        StatPlatformColumn.entries.forEach { column ->
            StatValueCell(
                statValue = statsRow.platformStatValues.valueFor(column),
                isEmphasized = column == StatPlatformColumn.TOTAL,
                textColor = textColor
            )
        }
    }
    HorizontalDivider(
        color = textColor.copy(alpha = 0.15f)
    )
}

/**
 * Shares STAT_COLUMN_WEIGHT with the header cells so values stay under their headers. A zero is
 * drawn at 20% alpha so nonzero counts stand out. For example, 0 fades and 12 shows at full
 * colour.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.StatValueCell(
    statValue: Long,
    isEmphasized: Boolean,
    textColor: Color
) {
    Text(
        "$statValue",
        modifier = Modifier.weight(STAT_COLUMN_WEIGHT).padding(horizontal = quarterDefaultMargin, vertical = 0.dp),
        color = if (statValue == 0L) textColor.copy(alpha = 0.2f) else textColor,
        fontWeight = if (isEmphasized) FontWeight.SemiBold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.body1
    )
}

/**
 * Shows export and refresh toolbar buttons, but nothing while the state is empty and still
 * processing. The callbacks are remembered against viewModel and uiState, so each new state yields
 * lambdas that pass that state to the view model.
 */
@Composable
private fun AnalyticsUsageActions(
    uiState: AccountUiState.AnalyticsUsage,
    viewModel: AccountViewModel,
    rowScope: RowScope,
) {
    if (uiState.isEmptyAndProcessing()) return
    val onExport = remember(viewModel, uiState) { { viewModel.exportUsageAnalytics(uiState) } }
    SimpleToolbarIcon(
        isButtonEnabled = true,
        icon = Icons.Filled.Download,
        tooltipText = stringResource(Res.string.analytics_toolbar_download_tooltip),
        onClick = onExport,
    )
    val onRefresh = remember(viewModel, uiState) { { viewModel.refreshData(uiState) } }
    // The refresh button takes processingState, so it can reflect a refresh in progress while the
    // grid stays on screen.
    SimpleProcessingToolbarIcon(
        processingState = uiState.processingState,
        isButtonEnabled = true,
        icon = Icons.Filled.Refresh,
        tooltipText = stringResource(Res.string.analytics_toolbar_refresh_tooltip),
        onClick = onRefresh,
    )
}

/**
 * The loading view appears only while the state is both empty and processing. A refresh over
 * existing data keeps the grid visible. The loading background follows the pane mode.
 */
@Composable
private fun AnalyticsUsageBody(
    uiState: AccountUiState.AnalyticsUsage,
    isMultiPane: Boolean,
) {
    if (uiState.isEmptyAndProcessing()) {
        val loadingMessage = stringResource(Res.string.analytics_loading_message)
        val background =
            if (isMultiPane) {
                MaterialTheme.customColorsPalette.artistBackgroundColor
            } else {
                MaterialTheme.customColorsPalette.pagerBackgroundColor
            }
        AnimatedShambaLoading(
            false,
            text = loadingMessage,
            backgroundColor = background,
        )
    } else {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(horizontal = 4.dp),
        ) {
            // The grid receives only the year data and the two row lists. All sorting, filtering
            // and group selection stays inside UsageStatsGrid.
            UsageStatsGrid(
                yearData = uiState.yearData,
                artistStatsRows = uiState.artistStats,
                eventStatsRows = uiState.eventStats,
            )
        }
    }
}

@Composable
private fun AnalyticsUsagePane(
    isMultiPane: Boolean,
    uiState: AccountUiState.AnalyticsUsage,
    paddingValues: PaddingValues,
) {
    // Wraps the body in the shared single- or multi-pane layout with the pane flag from the
    // caller.
    SingleOrMultiPanLayout(isMultiPane, true, true) {
        AnalyticsUsageBody(
            uiState = uiState,
            isMultiPane = isMultiPane,
        )
    }
}

// Content shown inside the screen's BoxWithConstraints.
@Composable
private fun BoxWithConstraintsScope.AnalyticsUsageScreenContent(
    viewModel: AccountViewModel,
    uiState: AccountUiState.AnalyticsUsage,
    isMultiPane: Boolean,
) {
    // currentOrThrow throws if no Voyager navigator is provided above this composable.
    val navigator = LocalNavigator.currentOrThrow
    val scaffoldState = rememberScaffoldState()
    // Keying on uiState rebuilds the callback for each new state.
    val onBack = remember(viewModel, uiState) { { viewModel.returnToOverview(uiState) } }
    // The system back gesture takes the same returnToOverview path as the close icon.
    BackHandler(onBack = onBack)

    // In multi-pane mode there is no title and no close action, since both are null. A single pane
    // shows the screen title and a back arrow.
    BasicThemedScaffold(
        navigator = navigator,
        title =
            if (isMultiPane) {
                null
            } else {
                Res.string.usage_analytics_screen_title
            },
        isDarkMode = true,
        closeIcon = Icons.AutoMirrored.Filled.ArrowBack,
        snackbarHostState = scaffoldState.snackbarHostState,
        closeAction =
            if (isMultiPane) {
                null
            } else {
                remember(viewModel, uiState) { { viewModel.returnToOverview(uiState) } }
            },
        toolbarActions = { AnalyticsUsageActions(uiState, viewModel, this) },
        content = { AnalyticsUsagePane(isMultiPane, uiState, it) },
    )
}

// Grid body for the selected group: a sortable header, one row per stat and a closing item.
// Picking the active sort column again flips the direction; a new column starts descending.
private fun LazyListScope.usageStatsGridContent(
    artistRows: List<ArtistStatsRow>,
    usageRows: List<EventStatReportItem>,
    selectedGroup: MutableState<StatGroup>,
    dayList: List<String>,
    primaryTextColor: Color,
    usageStatsSortColumn: MutableState<StatPlatformColumn>,
    usageStatsSortDescending: MutableState<Boolean>,
    selectedDay: MutableState<Int>,
) {
    // Reading selectedGroup.value in the builder re-runs it on a group change, which swaps the
    // whole set of items.
    when (selectedGroup.value) {
        // Favorites and profile views share one layout. Only the values read through selectedGroup
        // differ between them.
        StatGroup.FAVORITES, StatGroup.PROFILE_VIEWS -> {
            // Fixed keys give each header a stable identity apart from the data rows.
            item(key = "artistStatsGridHeader") {
                ArtistStatsGridHeader(
                    sortColumn = usageStatsSortColumn.value,
                    isSortDescending = usageStatsSortDescending.value,
                    selectedDay = selectedDay.value,
                    dayList = dayList,
                    onSortColumnSelected = remember {
                        { selectedColumn: StatPlatformColumn ->
                            if (usageStatsSortColumn.value == selectedColumn) {
                                // remember has no keys here. The lambda captures the holders
                                // themselves, which UsageStatsGrid keeps for its lifetime, and
                                // reads .value at click time, so it sees the current column and
                                // direction.
                                usageStatsSortDescending.value = !usageStatsSortDescending.value
                            } else {
                                usageStatsSortColumn.value = selectedColumn
                                // A new column starts descending. For example, tapping Android
                                // while TOTAL is active sorts Android from highest to lowest.
                                usageStatsSortDescending.value = true
                            }
                        }
                    },
                    onDayChanged = remember {
                        { day: Int -> selectedDay.value = day }
                    },
                    textColor = primaryTextColor
                )
            }
            // performanceId must be unique within artistRows, because LazyColumn rejects duplicate
            // keys. Stable keys also let rows keep their identity when the sort order changes.
            items(artistRows, key = { statsRow -> statsRow.performanceId }) { statsRow ->
                ArtistStatsGridRow(statsRow, selectedGroup.value, primaryTextColor)
            }
            item {
                // Leaves 16dp of empty space below the last row.
                Spacer(Modifier.height(16.dp))
            }
        }
        // The usage group lists event rows and has no day drop-down, though it shares the sort
        // holders with the artist groups.
        StatGroup.USAGE -> {
            item(key = "usageStatsGridHeader") {
                UsageStatsGridHeader(
                    sortColumn = usageStatsSortColumn.value,
                    isSortDescending = usageStatsSortDescending.value,
                    onSortColumnSelected = remember {
                        { selectedColumn: StatPlatformColumn ->
                            if (usageStatsSortColumn.value == selectedColumn) {
                                usageStatsSortDescending.value = !usageStatsSortDescending.value
                            } else {
                                usageStatsSortColumn.value = selectedColumn
                                usageStatsSortDescending.value = true
                            }
                        }
                    },
                    textColor = primaryTextColor
                )
            }
            // statKey doubles as the item key, so each stat key must appear once in usageRows.
            items(usageRows, key = { statsRow -> statsRow.statKey }) { statsRow ->
                UsageStatsGridRow(statsRow, primaryTextColor)
            }
            item {
                // Same 16dp bottom spacing as the artist layout.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
