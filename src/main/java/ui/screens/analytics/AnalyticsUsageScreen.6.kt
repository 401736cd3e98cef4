/*
 * Renders one clickable header cell for a row of sortable stat columns, showing a platform icon or
 * the localized "all" label plus a sort-direction arrow. The caller holds the sort state: it
 * passes isActiveSort and isDescending in and receives taps through onClick, so the cell itself
 * keeps no state.
 */
package ui.screens.analytics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_legend_all_label
import org.jetbrains.compose.resources.stringResource
import ui.elements.EvmeDex
import ui.elements.evmedex.IOS
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

/**
 * The leading spacer and the trailing arrow both take this size, so they stay equal and the label
 * stays centred.
 */
private val SORT_INDICATOR_SIZE = 16.dp

/**
 * Must be called inside a Row, because weight(1f) gives each such cell an equal share of that
 * row's width.
 */
@Composable
fun RowScope.SortableStatHeaderCell(text: String, isActiveSort: Boolean, isDescending: Boolean, onClick: () -> Unit, textColor: androidx.compose.ui.graphics.Color) {
    // Only the active column uses the palette's toolbar colour; other columns use textColor at 70%
    // alpha, so they look dimmed.
    val finalColor = if (isActiveSort) MaterialTheme.customColorsPalette.toolbarIconColors else textColor.copy(alpha = 0.7f)
    Row(
        modifier = Modifier.weight(1f).clickable(onClick = onClick).padding(bottom = halfDefaultMargin).padding(horizontal = quarterDefaultMargin),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Balances the trailing sort arrow so the label stays centered
        Spacer(Modifier.width(SORT_INDICATOR_SIZE))
        // The match ignores case, so "Android" and "IOS" pick their icons, and the text doubles as
        // the icon's content description.
        when(text.lowercase()){
            "android"->{
                Icon(imageVector = Icons.Filled.Android, contentDescription = text, tint = finalColor)
            }
            "ios"->{
                Icon(imageVector = EvmeDex.IOS, contentDescription = text, tint = finalColor)
            }
            else->{
                // Any other text, for example "Total", shows the localized all-label string rather
                // than the text passed in.
                Text(
                    text = stringResource(Res.string.analytics_legend_all_label),
                    color = finalColor,
                    fontWeight = if (isActiveSort) FontWeight.Bold else FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = MaterialTheme.typography.subtitle1
                )
            }
        }
        // isDescending picks the arrow even when the column is inactive, but the tint below hides
        // it then.
        val arrowIcon = if (isDescending)  Icons.Filled.ArrowDropDown else Icons.Filled.ArrowDropUp
        // The arrow is always laid out and only made transparent when inactive, so the cell keeps
        // the same width and its content does not shift when the sort column changes.
        Icon(
            imageVector = arrowIcon, contentDescription = null,
            modifier = Modifier.size(SORT_INDICATOR_SIZE),
            tint = if (isActiveSort) textColor else androidx.compose.ui.graphics.Color.Transparent
        )
    }
}
