/*
 * Shows an event's scheduled notification messages inside a themed scaffold, in one of four states
 * taken from AccountUiState.ScheduledMessageList: a loading animation, an error with a retry
 * button, an empty notice, or a scrollable list of message cards. ScheduledNotificationScreen sets
 * up back navigation and the scaffold, then passes the state to
 * ScheduledNotificationScreenContent, which picks the state and sends user actions back to
 * AccountViewModel along with the current uiState. Each list row formats its send date in the
 * event's time zone, using the time format stored in Settings. A tap on a row passes that row's
 * NotificationMessage to viewModel.editMessage. The caller owns the LazyListState, so the list's
 * scroll position lives outside this screen.
 */
package ui.screens.scheduledNotifications

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import common.getSimpleDateTimeFormat
import common.TimeFormat

import data.messaging.model.NotificationMessage

import com.russhwolf.settings.Settings

import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_notification_loading_scheduled_messages
import myapplication.shared.generated.resources.event_notification_screen_no_scheduled_messages_message
import myapplication.shared.generated.resources.event_notification_screen_scheduled_message_error
import myapplication.shared.generated.resources.event_notification_screen_tap_to_read_more_message
import myapplication.shared.generated.resources.scheduled_message_screen_title

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

import ui.elements.BasicThemedScaffold
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.ProcessingState
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

@Composable
fun ScheduledNotificationScreen(
    isMultiPane: Boolean,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ScheduledMessageList,
    scheduledMessageScrollState: LazyListState
) {
    // currentOrThrow fails when no Voyager Navigator is provided in the composition, so this
    // screen must be shown inside one.
    val navigator = LocalNavigator.currentOrThrow
    val scaffoldState = rememberScaffoldState()
    // One lambda serves both the system back gesture and the toolbar close action, so both call
    // returnToOverview with the same uiState.
    val returnToOverview = { viewModel.returnToOverview(uiState) }
    BackHandler {
        returnToOverview()
    }
    // In multi-pane mode the title and the close action are both passed as null; in single-pane
    // mode the title resource and returnToOverview are used. The snackbar host comes from the
    // scaffold state remembered above.
    BasicThemedScaffold(
        navigator,
        if (isMultiPane) null else Res.string.scheduled_message_screen_title,
        true,
        closeIcon = Icons.AutoMirrored.Filled.ArrowBack,
        snackbarHostState = scaffoldState.snackbarHostState,
        closeAction = if (isMultiPane) null else returnToOverview
    ) {
        // The second argument is true whenever the last attempt failed or there are no messages,
        // which also covers the loading state while the list is still empty.
        SingleOrMultiPanLayout(
            isMultiPane,
            uiState.isLastAttemptError() || uiState.notificationList.isEmpty()
        ) {
            ScheduledNotificationScreenContent(
                isMultiPane,
                viewModel,
                uiState,
                scheduledMessageScrollState
            )
        }
    }
}

@Composable
fun ScheduledNotificationScreenContent(
    isMultiPane: Boolean,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ScheduledMessageList,
    scheduledMessageScrollState: LazyListState
) {
    // The branches are checked in order. Processing comes first, so the loading view shows
    // whatever the list or error state holds. An error comes before an empty list: for example, a
    // failed state with no messages shows the retry view, not the empty notice.
    when {
        uiState.processingState is ProcessingState.Processing -> {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                AnimatedShambaLoading(
                    isMini = false,
                    text = stringResource(Res.string.event_notification_loading_scheduled_messages),
                    backgroundColor = if (isMultiPane) MaterialTheme.customColorsPalette.artistBackgroundColor else MaterialTheme.customColorsPalette.pagerBackgroundColor
                )
            }
        }

        uiState.isLastAttemptError() -> ErrorLoadingMessages {
            viewModel.tryLoadingScheduledMessagesAgain(uiState)
        }

        uiState.notificationList.isEmpty() -> {
            NoScheduledMessagesFound()
        }

        else -> ScheduledNotificationListContent(
            isMultiPane = isMultiPane,
            uiState,
            scheduledMessageScrollState = scheduledMessageScrollState
        ) {
            // it is the NotificationMessage of the tapped row, handed to the view model together
            // with the current uiState.
            viewModel.editMessage(uiState, it)
        }
    }
}

@Composable
private fun ScheduledNotificationListContent(
    isMultiPane: Boolean,
    uiState: AccountUiState.ScheduledMessageList,
    scheduledMessageScrollState: LazyListState,
    onMessageClicked: (NotificationMessage) -> Unit
) {
    // Settings is resolved from Koin. The time format is read from it as each row composes, and
    // TimeFormat.Twelve's key value is the default when the key is missing.
    val settings: Settings = koinInject()
    LazyColumn(
        modifier = Modifier
            .heightIn(max = 50000.dp)
            .fillMaxWidth()
            .background(if (isMultiPane) MaterialTheme.customColorsPalette.artistBackgroundColor else MaterialTheme.customColorsPalette.pagerBackgroundColor),
        state = scheduledMessageScrollState
    ) {
        // The index is unused. Every row gets the event's timeZoneId from uiState.eventReference,
        // so all cards show dates in the event's zone rather than the device's.
        itemsIndexed(uiState.notificationList) { _, message ->
            NotificationMessageRow(onMessageClicked, TimeFormat.getTimeFormat(settings.getString(TimeFormat.timeFormatSettingKey, TimeFormat.Twelve.keyValue)), message, uiState.eventReference.timeZoneId)
        }
    }
}

/**
 * One tappable card for a scheduled message. The date pattern comes from the send date in the event's
 * [timeZone] and the chosen time format.
 */
@Composable
internal fun NotificationMessageRow(
    onMessageClicked: (NotificationMessage) -> Unit,
    timeFormat: TimeFormat,
    message: NotificationMessage,
    timeZone: TimeZone
) {
    // remember keeps the same interaction source across recompositions, so the press events that
    // clickable emits stay linked to the ripple that indication draws.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. clip comes first, so both the click area and the ripple follow
    // the 4dp rounded corners. clickable draws no indication of its own; the separate indication
    // modifier draws a 10% white ripple from the same interaction source. padding comes last, so
    // the ripple covers the padding as well as the text.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .clickable(interactionSource = interactionSource, indication = null) {
                onMessageClicked(message)
            }
            .indication(
                interactionSource,
                ripple(
                    color = Color.White.copy(alpha = 0.1f)
                )
            )
            .padding(defaultMargin)
    ) {
        // The pattern is chosen from futureSendDate, or from timeSent when there is none, but the
        // date text below is filled only from futureSendDate. A message without a future date
        // therefore still builds a formatter, yet shows an empty date.
        val formatter = getSimpleDateTimeFormat(message.futureSendDate ?: message.timeSent, timeFormat, timeZone)
        // The heading is the message type's user-facing title resource, not the subject.
        Text(
            text = stringResource(message.selectedMessageType.userFacingTitle),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        SpacerHeight(defaultMargin)
        Row {
            // weight(1f) lets the subject take the remaining row width, so the date on the right
            // keeps its natural size.
            Text(
                text = message.subject,
                modifier = Modifier.weight(1f),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
            // futureSendDate is read as UTC and shown in the event's zone; for example, 12:00
            // stored appears as 14:00 in a UTC+2 zone. When there is no date, the text is empty.
            Text(
                text = message.futureSendDate?.toInstant(TimeZone.UTC)
                    ?.toLocalDateTime(timeZone)
                    ?.format(formatter) ?: "",
                fontSize = 16.sp,
                color = MaterialTheme.customColorsPalette.secondaryTextColor
            )
        }
        Spacer(modifier = Modifier.height(halfDefaultMargin))
        Text(
            text = message.body,
            modifier = Modifier.fillMaxWidth(),
            fontSize = 16.sp,
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        // isNotBlank means content made only of whitespace gets no hint. Tapping the card still
        // calls onMessageClicked either way.
        if (message.additionalContent.isNotBlank()) {
            Text(
                text = stringResource(Res.string.event_notification_screen_tap_to_read_more_message),
                fontSize = 12.sp,
                color = MaterialTheme.customColorsPalette.secondaryTextColor
            )
        }
    }
}

/**
 * Empty-state view: a large outlined bell icon with a centred message. The trailing
 * doubleDefaultMargin spacer is part of the centred column, so the visible icon and text sit above
 * the true centre by half that spacer's height.
 */
@Composable
private fun NoScheduledMessagesFound() {
    Box(
        Modifier
            .fillMaxSize()
            .padding(horizontal = defaultMargin), contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Outlined.NotificationsNone,
                    contentDescription = null,
                    modifier = Modifier.size(150.dp),
                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
            Spacer(modifier = Modifier.height(defaultMargin))
            Text(
                text = stringResource(Res.string.event_notification_screen_no_scheduled_messages_message),
                fontSize = 24.sp,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(doubleDefaultMargin))
        }
    }
}

/**
 * Error view with a retry button. onTryAgainClicked is wired straight to the Button's onClick, so
 * every tap calls it again, including repeated taps while a retry is already under way.
 */
@Composable
private fun ErrorLoadingMessages(onTryAgainClicked: () -> Unit) {
    Box(
        Modifier
            .fillMaxHeight()
            .padding(horizontal = defaultMargin), contentAlignment = Alignment.Center
    ) {
        Column(
            Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon and the text use primaryTextColor, matching the empty-state view, so the
            // two views differ only in icon, message and the button.
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Outlined.ErrorOutline,
                    contentDescription = null,
                    modifier = Modifier.size(150.dp),
                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
            Spacer(modifier = Modifier.height(defaultMargin))
            Text(
                text = stringResource(Res.string.event_notification_screen_scheduled_message_error),
                fontSize = 24.sp,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(defaultMargin))
            // The button has a fixed 150dp width, the same as the icon above. Its colours come
            // from toolbarBackground, with the label in secondaryTextColor.
            Button(
                onClick = onTryAgainClicked,
                modifier = Modifier.width(150.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground)
            ) {
                BasicText(
                    text = "Try again",
                    style = TextStyle(
                        color = MaterialTheme.customColorsPalette.secondaryTextColor
                    )
                )
            }

        }
    }
}
