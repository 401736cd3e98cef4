package ui.screens.analytics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import data.analytics.models.EventStatReportItem
import ui.screens.analytics.models.StatPlatformColumn
import ui.screens.analytics.models.valueFor
import ui.theme.defaultMargin
import ui.theme.quarterDefaultMargin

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
        // The label takes weight 2.4 against 1 per value cell. With three columns it gets 2.4 /
        // 5.4, about 44% of the row.
        Box(
            modifier = Modifier.weight(2.4f),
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
        // One cell is drawn per StatPlatformColumn entry, in declaration order, so any header row
        // must iterate the same entries to stay aligned. Only the TOTAL cell is bold.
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
 * The RowScope receiver is what allows Modifier.weight, so this cell can only be placed inside a
 * Row.
 */
@Composable
private fun androidx.compose.foundation.layout.RowScope.StatValueCell(
    statValue: Long,
    isEmphasized: Boolean,
    textColor: Color
) {
    // Zero values are dimmed to 20% alpha. A single line with ellipsis keeps long numbers from
    // wrapping and making rows uneven.
    Text(
        "$statValue",
        modifier = Modifier.weight(1f).padding(horizontal = quarterDefaultMargin, vertical = 0.dp),
        color = if (statValue == 0L) textColor.copy(alpha = 0.2f) else textColor,
        fontWeight = if (isEmphasized) FontWeight.SemiBold else FontWeight.Normal,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.body1
    )
}
