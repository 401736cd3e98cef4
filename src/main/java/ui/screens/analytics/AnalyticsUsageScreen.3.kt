/*
 * Draws the header of the artist statistics grid: a day picker built on DayDropDown fills a wide
 * leading cell, then one sortable header cell per StatPlatformColumn entry, then a divider. The
 * caller owns all state. The header only reports a chosen day index or a tapped column through its
 * callbacks, and shows the sort column and direction it is given.
 */
package ui.screens.analytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.artist_drop_down_all_artist_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.topbar.DayDropDown
import ui.screens.analytics.models.StatPlatformColumn
import ui.screens.analytics.models.label
import ui.theme.halfDefaultMargin

// Header row of the artist statistics grid: a day drop-down beside
// sortable column headers, followed by a divider.
@Composable
fun ArtistStatsGridHeader(
    sortColumn: StatPlatformColumn,
    isSortDescending: Boolean,
    selectedDay: Int,
    dayList: List<String>,
    onSortColumnSelected: (StatPlatformColumn) -> Unit,
    onDayChanged: (Int) -> Unit,
    textColor: Color
) {
    // Full-width column wrapping the header row; the divider below is emitted after this Column,
    // so its placement comes from whichever layout calls this composable.
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The day cell takes weight 2.4 of the row's width and a 48 dp height. Bottom alignment
        // lines the header cells up with its lower edge. selectedDay is passed as the drop-down's
        // selected index, a dismiss reports -1, and the callbacks are remembered so they keep
        // their identity while onDayChanged is unchanged.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            // Artist Column / Day DropDown
            Box(
                modifier = Modifier.weight(2.4f).height(48.dp)
                    .padding(horizontal = halfDefaultMargin, vertical = 0.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // We reuse DayDropDown for filtering by day
                DayDropDown(
                    userName = null,
                    prefix = "",
                    isAllArtistVisible = true,
                    allArtistTitle = stringResource(Res.string.artist_drop_down_all_artist_title),
                    selectedArtistIndex = selectedDay,
                    options = dayList,
                    isBorderEnabled = true,
                    isExpendable = false,
                    showTitle = MaterialTheme.customColorsPalette.primaryTextColor,
                    onArtistChange = remember(onDayChanged) { { day -> onDayChanged(day) } },
                    onDismissRequest = remember(onDayChanged) { { onDayChanged(-1) } },
                    onChartChangedTriggered = remember { {} }
                )
            }

            // Cells follow the enum's declaration order, and only the entry equal to sortColumn is
            // flagged active, while every cell gets the same direction flag. Each click lambda is
            // remembered per column and callback.
            StatPlatformColumn.entries.forEach { column ->
                SortableStatHeaderCell(
                    text = column.label,
                    isActiveSort = sortColumn == column,
                    isDescending = isSortDescending,
                    onClick = remember(onSortColumnSelected, column) { { onSortColumnSelected(column) } },
                    textColor = textColor
                )
            }
        }
    }
    // Drawn at 40% of the text colour's alpha so the line stays fainter than the header text.
    HorizontalDivider(color = textColor.copy(alpha = 0.4f))
}
