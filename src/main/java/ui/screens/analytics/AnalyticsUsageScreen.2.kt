/*
 * Shows usage statistics as a scrollable grid, with a segmented control for choosing which stat
 * group is listed. Artist rows and event rows are filtered and sorted against the same remembered
 * group, sort column and direction state, then both lists go to usageStatsGridItems inside a
 * single LazyColumn. Each group has its own scroll state, so switching groups brings back that
 * group's scroll position.
 */
package ui.screens.analytics

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import data.account.model.YearData
import data.analytics.models.EventStatReportItem
import models.customColorsPalette
import ui.screens.analytics.models.ArtistStatsRow
import ui.screens.analytics.models.StatGroup
import ui.screens.analytics.models.StatPlatformColumn
import ui.screens.analytics.models.statValuesFor
import ui.screens.analytics.models.valueFor
import ui.theme.halfDefaultMargin

@Composable
fun UsageStatsGrid(
    yearData: YearData,
    artistStatsRows: List<ArtistStatsRow>,
    eventStatsRows: List<EventStatReportItem>,
) {
    val textColor = MaterialTheme.customColorsPalette.primaryTextColor
    var selectedGroup by remember { mutableStateOf(StatGroup.FAVORITES) }
    var sortColumn by remember { mutableStateOf(StatPlatformColumn.TOTAL) }
    var isSortDescending by remember { mutableStateOf(true) }
    // -1 means no day filter; any other value is used as an index into dayList, so it must stay
    // within that list's range.
    var selectedDay by remember { mutableStateOf(-1) }
    // Turns each date's weekday enum name into a label, so FRIDAY becomes Friday; the artist
    // filter compares these labels case-insensitively.
    val dayList = yearData.dateList.map { it.dayOfWeek.name.lowercase().capitalize(Locale.current) }
    val favoriteListState = rememberLazyListState()
    val profileViewListState = rememberLazyListState()
    val usageListState = rememberLazyListState()

    // Rows without any total are hidden; equal values are ordered by name.
    val filteredArtistRows = remember(artistStatsRows, selectedGroup, sortColumn, isSortDescending, selectedDay) {
        // reversed() flips only the value comparison, and the name tie-break is added afterwards,
        // so names always sort ascending. For example, descending values 5 for b, 5 for A and 3
        // for c give A, b, c.
        val comparator = compareBy<ArtistStatsRow> {
            it.statValuesFor(selectedGroup).valueFor(sortColumn)
        }.let {
            if (isSortDescending) it.reversed() else it
        }.thenBy {
            it.displayPerformance.artistName.lowercase()
        }
        artistStatsRows
            .filter {
                // Rows whose total in the selected group is zero or less are dropped, even when
                // another column is used for sorting.
                it.statValuesFor(selectedGroup).valueFor(StatPlatformColumn.TOTAL) > 0
                        && (selectedDay == -1 ||
                        it.displayPerformance.dayOfWeek.equals(dayList[selectedDay], true))
            }
            .sortedWith(comparator)
    }
    // selectedDay is not a key here because event rows are never filtered by day.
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
            StatGroupSegmentedControl(
                selectedGroup = selectedGroup,
                textColor = textColor,
                onGroupSelected = {
                    selectedGroup = it
                },
                modifier = Modifier.weight(3f)
            )
        }

        // Picks the scroll state that belongs to the selected group, so each group keeps its own
        // position.
        val listState = when(selectedGroup) {
            StatGroup.FAVORITES -> favoriteListState
            StatGroup.PROFILE_VIEWS -> profileViewListState
            StatGroup.USAGE -> usageListState
        }

        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState
        ) {

                // The LazyListScope is passed on explicitly so the helper can add its items to
                // this LazyColumn.
                usageStatsGridItems(
                    artistRows = filteredArtistRows,
                    usageRows = filteredUsageRows,
                    selectedGroup = selectedGroup,
                    dayList = dayList,
                    textColor = textColor,
                    sortColumn = sortColumn,
                    isSortDescending = isSortDescending,
                    selectedDay = selectedDay,
                    scope = this
                )

        }
    }
}
