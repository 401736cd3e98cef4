package ui.elements.events

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import extensions.toMonthDayString
import kotlinx.coroutines.launch
import models.customColorsPalette
import ui.elements.SpacerWidth
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * One event in a list of events (search results, my events): its icon, name and dates. Tapping
 * the row runs onClick; isMyEvent marks an event the guest has joined; with onRemoveClick the row
 * has a remove button.
 */
@Composable
fun EventRowItem(
    row: EventRow,
    onClick: suspend () -> Unit,
    isMyEvent: Boolean = false,
    onRemoveClick: (() -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { scope.launch { onClick() } }
            .padding(horizontal = defaultMargin, vertical = halfDefaultMargin),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = row.imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Fit,
        )
        SpacerWidth(defaultMargin)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = row.accountName,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Only the end date's year is shown, as on the event's info page.
            Text(
                text = "${row.startDate.toMonthDayString()} - ${row.endDate.toMonthDayString()} ${row.endDate.year}",
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = 14.sp,
            )
        }
        if (isMyEvent) {
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = "Joined",
                tint = MaterialTheme.customColorsPalette.toolbarIconColors,
            )
        }
        onRemoveClick?.let {
            IconButton(onClick = it) {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = "Remove",
                    tint = MaterialTheme.customColorsPalette.primaryTextColor,
                )
            }
        }
    }
}
