/*
 * Fills a lazy list with the statistics grid for the current StatGroup, using either the artist
 * rows or the usage rows. Both branches share one sort state: header taps write the sort column
 * and direction, and the rows are emitted in the order given, so no sorting happens here. Only the
 * artist branch reads and writes the selected day.
 */
package ui.screens.analytics

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import data.analytics.models.EventStatReportItem
import ui.screens.analytics.models.ArtistStatsRow
import ui.screens.analytics.models.StatGroup
import ui.screens.analytics.models.StatPlatformColumn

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
    // Reading selectedGroup.value here means a change of group rebuilds the list content from the
    // other branch.
    when (selectedGroup.value) {
        StatGroup.FAVORITES, StatGroup.PROFILE_VIEWS -> {
            item(key = "artistStatsGridHeader") {
                ArtistStatsGridHeader(
                    sortColumn = usageStatsSortColumn.value,
                    isSortDescending = usageStatsSortDescending.value,
                    selectedDay = selectedDay.value,
                    dayList = dayList,
                    onSortColumnSelected = remember {
                        { selectedColumn: StatPlatformColumn ->
                            if (usageStatsSortColumn.value == selectedColumn) {
                                // Example: when the grid is sorted by column A descending, tapping
                                // A again gives A ascending, and tapping B gives B descending. The
                                // lambda is remembered once but reads the MutableState objects at
                                // tap time, so it always sees their current values.
                                usageStatsSortDescending.value = !usageStatsSortDescending.value
                            } else {
                                usageStatsSortColumn.value = selectedColumn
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
            // Keys must be unique within the list. performanceId lets Compose keep each row's
            // identity when a new sort changes the order.
            items(artistRows, key = { statsRow -> statsRow.performanceId }) { statsRow ->
                ArtistStatsGridRow(statsRow, selectedGroup.value, primaryTextColor)
            }
            // This trailing item has no key and adds 16 dp of space after the last row.
            item {
                Spacer(Modifier.height(16.dp))
            }
        }
        StatGroup.USAGE -> {
            item(key = "usageStatsGridHeader") {
                UsageStatsGridHeader(
                    sortColumn = usageStatsSortColumn.value,
                    isSortDescending = usageStatsSortDescending.value,
                    onSortColumnSelected = remember {
                        { selectedColumn: StatPlatformColumn ->
                            if (usageStatsSortColumn.value == selectedColumn) {
                                // This uses the same toggle rule as the artist header. Nothing
                                // here resets the column or direction on a group change, so both
                                // carry over between groups.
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
            // statKey does the job performanceId does above, so it must not repeat among
            // usageRows.
            items(usageRows, key = { statsRow -> statsRow.statKey }) { statsRow ->
                UsageStatsGridRow(statsRow, primaryTextColor)
            }
            item {
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
