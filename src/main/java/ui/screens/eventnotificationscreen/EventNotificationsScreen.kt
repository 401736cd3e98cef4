/*
 * Renders the event notifications screen by drawing whichever EventNotificationsUiState the screen
 * model's flow currently holds. EventNotificationScreen collects that flow and starts the model
 * listening once. It also wires the toolbar close icon, system back and the settings action.
 * EventNotificationScreenContent then switches on the state to show a loader, an error with retry,
 * an empty view, the message list or a single message. Row taps reach the model through
 * messageClicked, and leaving a single message goes through returnToMessageList, so only the model
 * changes state. The isFromNotification flag picks how the screen is left and whether it handles
 * system back at all.
 */
package ui.screens.eventnotificationscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material.icons.outlined.NotificationsNone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import coil3.compose.LocalPlatformContext

import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB

import common.TimeProvider
import common.analytics.AnalyticsLogger
import common.getSimpleDateTimeFormat

import data.messaging.model.NotificationMessage

import di.ContentSource
import di.OSPlatform
import di.closeActivity

import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_notification_screen_error_message
import myapplication.shared.generated.resources.event_notification_screen_no_messages_message
import myapplication.shared.generated.resources.event_notification_screen_tap_to_read_more_message
import myapplication.shared.generated.resources.event_notification_screen_title
import myapplication.shared.generated.resources.event_notification_settings_button_tooltip
import myapplication.shared.generated.resources.initial_data_loading_error_button_text

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

import ui.elements.BasicThemedScaffold
import ui.elements.FullScreenErrorMessage
import ui.elements.EvmeDex
import ui.elements.ProgressBar
import ui.elements.SimpleToolbarIcon
import ui.elements.evmedex.NotificationSetting
import ui.screens.ThemedScreen
import ui.screens.eventnotificationscreen.EventNotificationsUiState.Loading
import ui.screens.eventnotificationscreen.EventNotificationsUiState.NoMessages
import ui.screens.eventnotificationscreen.EventNotificationsUiState.ShowMessage
import ui.screens.eventnotificationscreen.EventNotificationsUiState.ShowMessageList
import ui.screens.eventnotificationsettingsscreen.EventNotificationSettingsScreen
import ui.screens.messageguests.EventLookupData
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * Gets the screen model scoped to the given Voyager screen, so the same instance is kept across
 * recompositions of that screen. The three values go to Koin through parametersOf in this order:
 * lookup data, the from-notification flag, then the current-event flag.
 */
@Composable
fun getEventScreenModel(screen: Screen, eventLookupData: EventLookupData, isFromNotification: Boolean, isForCurrentEvent: Boolean): EventNotificationViewModel {
    return screen.getScreenModel<EventNotificationViewModel>(parameters = {
        parametersOf(
            eventLookupData,
            isFromNotification,
            isForCurrentEvent
        )
    })
}

/**
 * Wraps the themed overload inside ThemedScreen. The dark-mode flag comes from the supplied state,
 * given both the system dark-theme setting and TimeProvider.
 */
@Composable
fun EventNotificationScreen(contentSource: ContentSource, eventScreenModel: EventNotificationViewModel, isFromAccounts: Boolean, activeTheme: String) {

    ThemedScreen(contentSource) { darkModeState ->
        EventNotificationScreen(
            eventScreenModel,
            isFromAccounts,
            activeTheme,
            darkModeState.isDarkMode(
                isSystemInDarkTheme(),
                TimeProvider
            )
        )
    }
}

/**
 * Collects UI state, sets up back and close handling and the settings action, then hands the body
 * to EventNotificationScreenContent.
 */
@Composable
fun EventNotificationScreen(viewModel: EventNotificationViewModel, isFromAccounts: Boolean, activeTheme: String, isDarkMode: Boolean) {
    val context = LocalPlatformContext.current
    val navigator = LocalNavigator.currentOrThrow
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below the started state
    // and resumes when it returns.
    val uiStateFlow by viewModel.eventNotificationUiStateFlow.collectAsStateWithLifecycle()
    val analyticsLogger = koinInject<AnalyticsLogger>()
    // Copying the delegated value into a plain local lets the later "is ShowMessage" checks
    // smart-cast it; a property read through a delegate cannot be smart-cast.
    val uiState = uiStateFlow
    val osPlatform = koinInject<OSPlatform>()

    // Keyed on Unit, so logging and listenForUpdates run once when the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsLogger.logNotificationScreenOpened()
        viewModel.listenForUpdates()
    }

    // The handler is enabled only when the screen was not opened from a notification; otherwise
    // system back is left to the default behaviour. While enabled, back from a single message
    // returns to the list instead of leaving the screen.
    BackHandler(!uiState.isFromNotification) {
        if (uiState is ShowMessage)
            viewModel.returnToMessageList(uiState)
        else if (!uiState.isFromNotification)
            navigator.pop()
    }

    // activeTheme is handed to the colormath RGB constructor as a colour string and converted to a
    // Compose colour for the toolbar.
    val toolbarColor = RGB(activeTheme).toComposeColor()

    // From a notification the toolbar shows a close icon; otherwise it shows a back arrow.
    val icon = if (uiState.isFromNotification) Icons.Filled.Close else Icons.AutoMirrored.Filled.ArrowBack

    // Toolbar action: a single message steps back to the list first. Otherwise, opened from a
    // notification on Android, it closes the whole activity; every other case pops the navigator.
    val onClick: () -> Unit = {
        if (uiState is ShowMessage)
            viewModel.returnToMessageList(uiState)
        else {
            if (uiState.isFromNotification && osPlatform is OSPlatform.Android)
                context.closeActivity()
            else
                navigator.pop()
        }
    }

    BasicThemedScaffold(
        navigator = navigator,
        title = Res.string.event_notification_screen_title,
        isDarkMode = isDarkMode,
        activeThemeColor = toolbarColor,
        closeIcon = icon,
        closeAction = onClick,
        toolbarActions = {
            if (!isFromAccounts && uiState !is ShowMessage && osPlatform !is OSPlatform.Desktop) {
                val iconPack = EvmeDex.NotificationSetting
                val contentDescription = stringResource(Res.string.event_notification_settings_button_tooltip)
                // The tooltip and the content description use the same string resource.
                val tooltipDescription = stringResource(Res.string.event_notification_settings_button_tooltip)
                SimpleToolbarIcon(true, iconPack, contentDescription, tooltipDescription) {
                    // The settings screen gets the same event lookup data, so it works on the
                    // event whose messages are listed.
                    navigator.push(
                        EventNotificationSettingsScreen(uiState.eventLookupData))
                }
            }
        }
    ) {
        EventNotificationScreenContent(viewModel, uiState)
    }
}

/**
 * Maps each UI state to its view; viewModel is used only to forward retry and message clicks.
 */
@Composable
fun EventNotificationScreenContent(viewModel: EventNotificationViewModel, uiState: EventNotificationsUiState) {
    when (uiState) {
        is Loading -> {
            // A Loading state with isShowIndicator false draws nothing, leaving the area blank.
            if (uiState.isShowIndicator) {
                ProgressBar()
            }
        }
        is EventNotificationsUiState.Error -> {
            // The retry button calls onTryAgain; what state follows is up to the model.
            FullScreenErrorMessage(
                stringResource(Res.string.event_notification_screen_error_message),
                stringResource(Res.string.initial_data_loading_error_button_text),
                Icons.Filled.ErrorOutline
            ) { viewModel.onTryAgain() }
        }
        is NoMessages -> {
            NoMessagesFound()
        }
        is ShowMessageList -> {
            // The list is always given isFromAccounts = false here, so its background is the pager
            // background colour.
            EventNotificationListContent(uiState, { viewModel.messageClicked(uiState, it) }, isFromAccounts = false)
        }
        is ShowMessage -> {
            EventNotificationMessageContent(uiState, viewModel)
        }
    }
}

/**
 * For another event, a header and any loading bar sit above the list inside the column. For the
 * current event, the loading bar is drawn after the column in the same Box, so it overlays the top
 * of the list.
 */
@Composable
private fun EventNotificationListContent(uiState: ShowMessageList, onMessageClicked: (NotificationMessage) -> Unit, isFromAccounts: Boolean) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            if (!uiState.isForCurrentEvent) {
                ProgressIndicatorAndTitle(uiState)
            }

            val messageModifier = Modifier.fillMaxSize()
            val backgroundColor =
                if (isFromAccounts)
                    MaterialTheme.customColorsPalette.artistBackgroundColor
                else
                    MaterialTheme.customColorsPalette.pagerBackgroundColor
            LazyColumn(
                modifier = messageModifier.background(backgroundColor),
            ) {
                // The index is ignored. Rows are keyed by position, so an inserted message shifts
                // the item identity of every row after it.
                itemsIndexed(uiState.notifications) { _, message ->
                    NotificationMessageRow(onMessageClicked, uiState, message)
                }
            }
        }
        if (uiState.isForCurrentEvent) {
            if (uiState.isLoadingMore) {
                ProgressBar()
            }
        }
    }
}

@Composable
private fun ProgressIndicatorAndTitle(uiState: ShowMessageList) {
    Box(modifier = Modifier.background(MaterialTheme.customColorsPalette.toolbarBackground).fillMaxWidth().padding(defaultMargin)) {
        // The header names the event the messages came from.
        val title = uiState.eventLookupData.name
        Text(
            text = title,
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            fontSize = 20.sp
        )
    }

    if (uiState.isLoadingMore) {
        ProgressBar()
    }
}

@Composable
internal fun LazyItemScope.NotificationMessageRow(
    onMessageClicked: (NotificationMessage) -> Unit,
    uiState: ShowMessageList,
    message: NotificationMessage
) {
    val modifier = Modifier
        .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
        .clickable {
            onMessageClicked(message)
        }
        .padding(defaultMargin)
    Column(modifier = modifier) {
        // The format is built per message from its own timeSent and the state's timeFormat, so
        // rows can format differently.
        val format = getSimpleDateTimeFormat(message.timeSent, uiState.timeFormat)

        // When a subject exists, the time sits on the subject line, and the body row below omits
        // it.
        if (message.subject.isNotBlank()) {
            Row {
                Text(
                    text = message.subject,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
                // timeSent is read as a UTC wall-clock time and shown in the device zone: 12:00
                // sent, on a device at UTC+2, shows as 14:00.
                Text(
                    text = message.timeSent.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).format(format),
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 12.sp,
                )
            }
            Spacer(Modifier.height(halfDefaultMargin))
        }
        Row {
            // weight(1f) lets the body take the leftover width so the timestamp keeps its natural
            // size at the row's end.
            Text(
                text = message.body,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 16.sp
            )

            // With no subject row, the time sits beside the body. It uses the chosen format.
            if (message.subject.isBlank()) {
                Text(
                    text = message.timeSent.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).format(format),
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = 12.sp,
                )
            }
        }
        // Only a hint is shown in the list; the additional content itself appears once the message
        // is opened.
        if (message.additionalContent.isNotBlank()) {
            Text(
                text = stringResource(Res.string.event_notification_screen_tap_to_read_more_message),
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
fun EventNotificationMessageContent(uiState: ShowMessage, viewModel: EventNotificationViewModel) {
    val message = uiState.message
    // Uses the same per-message format as the list row, so a message shows the same time in both
    // views.
    val format = getSimpleDateTimeFormat(message.timeSent, uiState.timeFormat)

    // Background and horizontal padding are applied before verticalScroll, so the padding stays
    // fixed while the text scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
            .padding(horizontal = defaultMargin)
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(defaultMargin))

        if (message.subject.isNotBlank()) {

            Text(
                text = message.subject,
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // Unlike the list row, the time always has its own line here, whether or not there is a
        // subject.
        Text(
            text = message.timeSent.toInstant(TimeZone.UTC).toLocalDateTime(TimeZone.currentSystemDefault()).format(format),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = 12.sp,
        )
        Spacer(Modifier.height(defaultMargin))

        Text(
            text = message.body,
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp
        )

        Spacer(Modifier.height(halfDefaultMargin))

        // The additional content is drawn whatever it holds; when it is blank, this Text and the
        // spacer above it only add empty space.
        Text(
            text = message.additionalContent,
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 18.sp
        )

        Spacer(Modifier.height(defaultMargin))
    }
}

@Composable
private fun NoMessagesFound() {
    Box(modifier = Modifier.fillMaxSize().padding(horizontal = defaultMargin), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // The null content description marks the icon as decorative for accessibility
                // services.
                Icon(
                    Icons.Outlined.NotificationsNone,
                    null,
                    Modifier.size(150.dp),
                    MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
            Spacer(Modifier.height(defaultMargin))
            Text(
                text = stringResource(Res.string.event_notification_screen_no_messages_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
