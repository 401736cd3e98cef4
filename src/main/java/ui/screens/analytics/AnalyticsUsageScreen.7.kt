package ui.screens.analytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import common.TimeFormat
import common.TimeProvider

import extensions.toLocalDateTimeUTC

import ui.elements.artist.ArtistTimeRow
import ui.screens.analytics.models.ArtistStatsRow
import ui.screens.analytics.models.StatGroup
import ui.screens.analytics.models.StatPlatformColumn
import ui.screens.analytics.models.statValuesFor
import ui.screens.analytics.models.valueFor
import ui.screens.artists.EditMode

import unnamed.ArtistListType

// Excerpt: this file holds part 7 of 10 of the file-level declarations of AnalyticsUsageScreen.
// This part draws one row of the artist statistics grid: a time cell beside one value cell per platform.
// Members used here that are declared in other parts:
//   private fun RowScope.StatValueCell(statValue: Long, isEmphasized: Boolean, textColor: Color)

/**
 * One row of the artist statistics grid: a time cell beside one value cell per platform.
 */
@Composable
fun ArtistStatsGridRow(statsRow: ArtistStatsRow, selectedGroup: StatGroup, textColor: Color) {
    val statValues = statValuesFor(statsRow, selectedGroup)
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 2.4 sets this cell's share of the row width relative to the row's other weighted
        // children.
        Box(modifier = Modifier.weight(2.4f)) {
            // The time row is display-only here: every callback is a no-op, and editing, swipe
            // editing, practice mode and day view are off.
            ArtistTimeRow(
                isEditing = EditMode.NotEditing,
                performance = statsRow.displayPerformance,
                currentDay = TimeProvider.now,
                today = TimeProvider.now.toLocalDateTimeUTC(),
                timeFormat = TimeFormat.Twelve,
                modifier = Modifier,
                showDayView = false,
                screenType = ArtistListType.Analytics,
                onPerformanceClick = { },
                onPerformanceEdit = { },
                onPerformanceWeightChange = { _, _ -> },
                isGroupingEnabled = true,
                isPracticeMode = false,
                isEnableSwipeEdit = false,
            )
        }
        // One cell per StatPlatformColumn entry, in declaration order, so adding an entry adds a
        // cell to every row. Only the TOTAL cell is emphasized.
        StatPlatformColumn.entries.forEach { column ->
            StatValueCell(
                statValue = statValues.valueFor(column),
                isEmphasized = column == StatPlatformColumn.TOTAL,
                textColor = textColor,
            )
        }
    }
    // The divider takes the text color at 15% alpha, so it follows whatever color the caller
    // passes.
    HorizontalDivider(color = textColor.copy(alpha = 0.15f))
}
