package ui.screens.analytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ui.screens.analytics.models.StatPlatformColumn
import ui.screens.analytics.models.label
import ui.theme.halfDefaultMargin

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
    Column(modifier = Modifier.fillMaxWidth()) {
        // Bottom alignment lines up header labels of differing heights.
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

            // Headers follow the enum's declaration order, so reordering StatPlatformColumn
            // entries reorders these columns.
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
    // The divider sits outside the Column, so it is placed by the caller's layout rather than
    // stacked under the row here.
    HorizontalDivider(
        color = textColor.copy(alpha = 0.4f)
    )
}

/**
 * Width share of the blank leading cell, weighed against the weights the header cells set for
 * themselves.
 */
private const val ANALYTICS_TITLE_COLUMN_WEIGHT = 2.4f
