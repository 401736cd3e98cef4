package ui.screens.analytics

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ui.screens.analytics.models.StatGroup
import ui.screens.analytics.models.label
import ui.theme.defaultMargin

private val SEGMENTED_CONTROL_HEIGHT = 32.dp
/**
 * Half of the 32.dp height, so the track's ends are fully rounded.
 */
private val SEGMENTED_CONTROL_CORNER = 16.dp

/**
 * Draws one segment per StatGroup entry. It keeps no selection of its own: a tap only reports the
 * group through onGroupSelected, and the highlight moves when the caller passes a new
 * selectedGroup.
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

            val backgroundColor by animateColorAsState(
                targetValue = if (isSelected) {
                    textColor.copy(alpha = 0.18f)
                } else {
                    Color.Transparent
                },
                label = ""
            )

            // Equal weights split the width evenly, so long labels are cut to one line with an
            // ellipsis.
            Box(
                Modifier
                    .weight(weight = 1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(SEGMENTED_CONTROL_CORNER - 2.dp))
                    .background(backgroundColor)
                    .clickable { onGroupSelected(group) },
                contentAlignment = Alignment.Center,
            ) {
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
