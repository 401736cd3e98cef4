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
import data.publishedevents.models.PublishedEvent
import extensions.toMonthDayString
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import models.customColorsPalette
import ui.elements.SpacerWidth
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * A joined event in the my-events list: tapping the row runs onDisplaySpecificMonthEventsInGridClicked,
 * its remove button onEventClicked. The screens show plain list rows: isGridDisplay, displayHeader
 * and showAdminMobile leave the row as it is.
 */
@Composable
fun <T : EventRow> EventRowItem(
    row: T,
    isGridDisplay: Boolean,
    displayHeader: Boolean,
    onDisplaySpecificMonthEventsInGridClicked: (T) -> Unit,
    onEventClicked: (T) -> Unit,
) = EventRowContent(row.accountName, row.imageUrl, row.startDate, row.endDate,
    { onDisplaySpecificMonthEventsInGridClicked(row) }, false) { onEventClicked(row) }

/**
 * A published event in the search results; isMyEvent marks an event the guest has joined.
 */
@Composable
fun EventRowItem(onClick: suspend () -> Unit, publishedEvent: PublishedEvent, isMyEvent: Boolean, showAdminMobile: Boolean) =
    EventRowContent(publishedEvent.accountName, publishedEvent.imageUrl, publishedEvent.startDate,
        publishedEvent.endDate, onClick, isMyEvent, null)

/**
 * One event in a list of events: its icon, name and dates. Tapping the row runs onClick; with
 * onRemoveClick the row has a remove button.
 */
@Composable
private fun EventRowContent(
    accountName: String,
    imageUrl: String?,
    startDate: LocalDate,
    endDate: LocalDate,
    onClick: suspend () -> Unit,
    isMyEvent: Boolean,
    onRemoveClick: (() -> Unit)?,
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
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Fit,
        )
        SpacerWidth(defaultMargin)
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = accountName,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Only the end date's year is shown, as on the event's info page.
            Text(
                text = "${startDate.toMonthDayString()} - ${endDate.toMonthDayString()} ${endDate.year}",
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
