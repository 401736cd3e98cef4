/*
 * Renders one scheduled-notification list entry by index for a lazy list. It compares the
 * message's send date with its neighbours' dates to decide whether to open a new day section or
 * draw a separator, then draws the row. Row times are shown in twelve-hour format.
 */
package ui.screens.scheduledNotifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import common.TimeFormat

import data.messaging.model.NotificationMessage

import di.OSPlatform

import extensions.toMonthDayString

import models.customColorsPalette

import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountUiState
import ui.theme.defaultMargin

private class ItemContentFunction(
    val items: List<NotificationMessage>,
    val uiState: AccountUiState.ScheduledMessageList,
    val onMessageClicked: (NotificationMessage) -> Unit,
    val osPlatform: OSPlatform
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = items[index]
        // The neighbours come from uiState.notificationList rather than items. At either end
        // getOrNull yields null, so index 0 has no previous message.
        val previousMessage = uiState.notificationList.getOrNull(index - 1)
        val nextMessage = uiState.notificationList.getOrNull(index + 1)
        // Show the date header for the first message of each day
        val showDateBigLabel =
            message.futureSendDate?.let { index == 0 || previousMessage?.futureSendDate?.date != message.futureSendDate.date }
                ?: false
        // Separate messages that fall on the same day
        val showDivider =
            message.futureSendDate?.let { nextMessage?.futureSendDate?.date == message.futureSendDate.date }
                ?: false
        // When futureSendDate is null, both flags fall back to false, so no header or divider is
        // drawn. A dated message at index 0 always gets a header.
        if (showDateBigLabel) {
            SpacerHeight(defaultMargin)
            Text(
                text = message.futureSendDate.toMonthDayString(),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold
            )
            SpacerHeight(defaultMargin)
        }
        // The row gets the click callback unchanged and the event's time zone id for showing the
        // send time.
        NotificationMessageRow(
            onMessageClicked = onMessageClicked,
            timeFormat = TimeFormat.Twelve,
            message = message,
            timeZone = uiState.eventReference.timeZoneId
        )
        // The divider is drawn only on desktop, and only between two messages with the same date.
        // It never follows the last message of a day.
        if (osPlatform is OSPlatform.Desktop && showDivider) {
            SpacerHeight(8.dp)
            Divider(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .height(1.dp)
                    .background(color = MaterialTheme.customColorsPalette.toolbarBackground)
            )
            SpacerHeight(8.dp)
        }
    }
}
