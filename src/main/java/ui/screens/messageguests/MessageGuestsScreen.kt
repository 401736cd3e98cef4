/*
 * Renders the form for writing a message to an event's guests and feeds every edit straight to
 * MessageGuestsViewModel, whose collected draft drives what the form shows and enables. The outer
 * composable owns the scaffold, back handling and snackbars, reacting to the draft's isSent and
 * error flags. The private form lays out the type drop-down, subject, body, a now-or-later choice
 * and, for later, date and clock pickers in the event's time zone. Pressing the button first notes
 * whether the draft was scheduled and then asks the view model to send, because a successful send
 * resets the draft and loses the date.
 */
package ui.screens.messageguests

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import common.TimeFormat
import common.TimeProvider

import data.messaging.model.NotificationMessageTypes

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.message_emergency_dialog_body
import myapplication.shared.generated.resources.message_emergency_dialog_title
import myapplication.shared.generated.resources.message_guest_message_send_date_label
import myapplication.shared.generated.resources.message_guest_notification_subtext
import myapplication.shared.generated.resources.message_guest_send_immediately_toggle_text
import myapplication.shared.generated.resources.message_guest_send_later_toggle_text
import myapplication.shared.generated.resources.message_guests_title
import myapplication.shared.generated.resources.message_message_box_label
import myapplication.shared.generated.resources.message_message_box_placeholder
import myapplication.shared.generated.resources.message_message_subject_label
import myapplication.shared.generated.resources.message_message_subject_placeholder
import myapplication.shared.generated.resources.message_save_button_text
import myapplication.shared.generated.resources.message_scheduled_successfully_snackbar_message
import myapplication.shared.generated.resources.message_send_button_text
import myapplication.shared.generated.resources.message_sent_successfully_snackbar_message
import myapplication.shared.generated.resources.message_sent_with_error_snackbar_message_code_1
import myapplication.shared.generated.resources.message_type_dropdown_title
import myapplication.shared.generated.resources.message_type_emergency
import myapplication.shared.generated.resources.message_type_general
import myapplication.shared.generated.resources.message_type_marketing
import myapplication.shared.generated.resources.message_type_schedule_changes

import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

import kotlin.time.Duration.Companion.hours

import ui.elements.BasicThemedScaffold
import ui.elements.ClockDialog
import ui.elements.DateRangeDropDowns
import ui.elements.EditClockSelectionMode
import ui.elements.EditClockType
import ui.elements.OkDialog
import ui.elements.OutlinedDropDown
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * The organiser's form for a message to the event's guests: type, subject, body, and whether it goes out now or at
 * a chosen time in the event's time zone. Back returns to the event overview.
 */
@Composable
fun MessageGuestsScreen(
    uiState: AccountUiState.MessageGuests,
    accountViewModel: AccountViewModel,
    viewModel: MessageGuestsViewModel,
    isMultiPane: Boolean,
    eventLookupData: EventLookupData
) {
    val navigator = LocalNavigator.currentOrThrow
    val scaffoldState = rememberScaffoldState()
    val draft by viewModel.messageDraft.collectAsStateWithLifecycle()
    // Shared by the system back handler and the toolbar close action, so both leave the screen the
    // same way.
    val returnToOverview = { accountViewModel.returnToOverview(uiState) }
    // Whether the last send was a scheduled one; the draft is reset once it succeeds.
    var wasScheduled by remember { mutableStateOf(false) }

    BackHandler {
        returnToOverview()
    }

    // Keyed on isSent, so the snackbar shows when the flag turns true; editing subject or body
    // sets it back to false, so the next successful send shows it again.
    LaunchedEffect(draft.isSent) {
        if (draft.isSent) {
            scaffoldState.snackbarHostState.showSnackbar(
                getString(
                    if (wasScheduled) Res.string.message_scheduled_successfully_snackbar_message
                    else Res.string.message_sent_successfully_snackbar_message
                )
            )
        }
    }
    // showSnackbar suspends until the snackbar is dismissed, so the error is cleared only
    // afterwards; clearing it changes the key back to null, letting a later failure fire this
    // effect again.
    LaunchedEffect(draft.error) {
        if (draft.error != null) {
            scaffoldState.snackbarHostState.showSnackbar(getString(Res.string.message_sent_with_error_snackbar_message_code_1))
            viewModel.errorShown()
        }
    }

    // In the multi-pane layout there is no title and no close action; the BackHandler above still
    // returns to the overview.
    BasicThemedScaffold(
        navigator,
        if (isMultiPane) null else Res.string.message_guests_title,
        true,
        closeIcon = Icons.AutoMirrored.Filled.ArrowBack,
        snackbarHostState = scaffoldState.snackbarHostState,
        closeAction = if (isMultiPane) null else returnToOverview
    ) {
        // Its scope is handed down to the clock dialog inside the form.
        BoxWithConstraints {
            SingleOrMultiPanLayout(isMultiPane) {
                MessageGuestsForm(
                    scope = this@BoxWithConstraints,
                    draft = draft,
                    viewModel = viewModel,
                    eventLookupData = eventLookupData,
                    festivalDates = uiState.yearData.dateList.map { it.date },
                ) {
                    // Read before sending: on success the view model replaces the draft with one
                    // whose futureSendDate is null, and the isSent effect reads this flag to pick
                    // scheduled or sent wording.
                    wasScheduled = draft.futureSendDate != null
                    viewModel.sendMessage(uiState.yearData)
                }
            }
        }
    }
}

@Composable
private fun MessageGuestsForm(
    scope: BoxWithConstraintsScope,
    draft: MessageGuestsViewModel.MessageDraft,
    viewModel: MessageGuestsViewModel,
    eventLookupData: EventLookupData,
    festivalDates: List<LocalDate>,
    onSend: () -> Unit
) {
    val textFieldColors = NonBrandedTextFieldColors()
    // Every send time shown or picked below is in the event's zone, not the device's.
    val timeZone = TimeZone.of(eventLookupData.timeZoneId)
    var isShowEmergencyDialog by remember { mutableStateOf(false) }
    // Null means no clock is open; otherwise it says whether the hour or the minute is being
    // edited.
    var isShowClock by remember { mutableStateOf<EditClockType?>(null) }
    // Display title and type pairs in the order of messageTypes, used as the drop-down entries.
    val typeTitles = messageTypes.map { Pair(stringResource(it.second), it.first) }

    Column(modifier = Modifier.fillMaxWidth().padding(defaultMargin)) {
        Text(
            text = stringResource(Res.string.message_guest_notification_subtext),
            color = MaterialTheme.customColorsPalette.secondaryTextColor
        )
        SpacerHeight(defaultMargin)

        // Choosing Emergency applies the type at once and also opens a notice dialog; closing that
        // dialog does not undo the choice.
        OutlinedDropDown(
            isEnabled = !draft.isSending,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.message_type_dropdown_title),
            displayValue = stringResource(draft.type.dropDownTitle()),
            textFieldColors = textFieldColors,
            onClick = { type: NotificationMessageTypes ->
                viewModel.typeChanged(type)
                if (type is NotificationMessageTypes.Emergency) isShowEmergencyDialog = true
            },
            dropDownContent = { typeTitles }
        )
        SpacerHeight(halfDefaultMargin)

        // Like every input in this form, disabled while isSending is true.
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = draft.subject,
            onValueChange = { viewModel.subjectChanged(it) },
            label = { Text(stringResource(Res.string.message_message_subject_label)) },
            placeholder = { Text(stringResource(Res.string.message_message_subject_placeholder)) },
            singleLine = true,
            enabled = !draft.isSending,
            colors = textFieldColors
        )
        SpacerHeight(halfDefaultMargin)

        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(),
            value = draft.body,
            onValueChange = { viewModel.bodyChanged(it) },
            label = { Text(stringResource(Res.string.message_message_box_label)) },
            placeholder = { Text(stringResource(Res.string.message_message_box_placeholder)) },
            minLines = 5,
            enabled = !draft.isSending,
            colors = textFieldColors
        )
        SpacerHeight(defaultMargin)

        // Now sends at once; Later schedules it, starting at the next full hour in the event's time zone.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Now counts as selected whenever futureSendDate is null; clicking it clears the date.
            RadioButton(
                selected = draft.futureSendDate == null,
                enabled = !draft.isSending,
                onClick = { viewModel.futureSendDateChanged(null) }
            )
            Text(stringResource(Res.string.message_guest_send_immediately_toggle_text), color = MaterialTheme.customColorsPalette.primaryTextColor)
            RadioButton(
                selected = draft.futureSendDate != null,
                enabled = !draft.isSending,
                onClick = {
                    if (draft.futureSendDate == null) {
                        val now = TimeProvider.getTime(timeZone)
                        // The time is cut to the start of the hour and one hour is added to the
                        // instant, so at 14:37 the default is 15:00; adding on the instant follows
                        // real elapsed time across a daylight-saving change.
                        val nextHour = LocalDateTime(now.date, LocalTime(now.hour, 0)).toInstant(timeZone).plus(1.hours)
                        viewModel.futureSendDateChanged(nextHour.toLocalDateTime(timeZone))
                    }
                }
            )
            Text(stringResource(Res.string.message_guest_send_later_toggle_text), color = MaterialTheme.customColorsPalette.primaryTextColor)
        }

        draft.futureSendDate?.let { sendDate ->
            // Any day from today to the festival's last day (or the day already chosen).
            val today = TimeProvider.getTime(timeZone).date
            // Including the chosen date lets a date past the festival's end stay selectable, and
            // it keeps the list non-empty for max().
            val lastDate = (festivalDates + sendDate.date).max()
            // Counts day by day from today up to lastDate, e.g. today the 10th and lastDate the
            // 12th give the 10th, 11th and 12th; when lastDate is before today the sequence is
            // empty and falls back to just the chosen date.
            val dateList = generateSequence(today) { it.plus(DatePeriod(days = 1)) }
                .takeWhile { it <= lastDate }.toList().ifEmpty { listOf(sendDate.date) }
            // Picking a date keeps the chosen hour and minute; the hour and minute fields only
            // open the clock in the matching mode.
            DateRangeDropDowns(
                TimeFormat.Twelve,
                false,
                stringResource(Res.string.message_guest_message_send_date_label),
                dateList,
                sendDate.date,
                sendDate.hour,
                sendDate.minute,
                { viewModel.futureSendDateChanged(LocalDateTime(it, sendDate.time)) },
                { isShowClock = EditClockType.Start(EditClockSelectionMode.Hour) },
                { isShowClock = EditClockType.Start(EditClockSelectionMode.Minute) },
                true,
                textFieldColors
            )
            // Back press and outside clicks do not dismiss it and onDismissRequest does nothing,
            // so the clock closes only through its own two callbacks.
            isShowClock?.let { clockType ->
                AlertDialog(
                    modifier = Modifier.padding(0.dp).fillMaxWidth(),
                    properties = DialogProperties(
                        dismissOnBackPress = false,
                        dismissOnClickOutside = false,
                        usePlatformDefaultWidth = false
                    ),
                    onDismissRequest = {},
                    confirmButton = {},
                    containerColor = Color.Transparent,
                    text = {
                        ClockDialog(
                            TimeFormat.Twelve,
                            MaterialTheme.customColorsPalette.buttonColorOne,
                            scope,
                            true,
                            sendDate.hour,
                            sendDate.minute,
                            clockType,
                            8.dp,
                            { hour, minute ->
                                viewModel.futureSendDateChanged(LocalDateTime(sendDate.date, LocalTime(hour, minute)))
                                // The new time is stored first, then the clock is closed by
                                // clearing its type.
                                isShowClock = null
                            },
                            { isShowClock = null }
                        )
                    }
                )
            }
        }
        SpacerHeight(defaultMargin)

        // isSendable already requires a non-blank subject and body and no send in progress;
        // sendMessage checks it again, so a late click does nothing.
        Button(
            modifier = Modifier.fillMaxWidth(),
            enabled = draft.isSendable,
            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne),
            onClick = onSend
        ) {
            // Reads as save for a scheduled message and as send for an immediate one.
            Text(
                text = stringResource(
                    if (draft.futureSendDate != null) Res.string.message_save_button_text
                    else Res.string.message_send_button_text
                )
            )
        }
    }

    // Raised when Emergency is picked in the drop-down; its OK button only hides it.
    if (isShowEmergencyDialog) {
        OkDialog(
            title = stringResource(Res.string.message_emergency_dialog_title),
            message = stringResource(Res.string.message_emergency_dialog_body),
            onOkClicked = { isShowEmergencyDialog = false }
        )
    }
}

/** The types an organiser can pick, with their drop-down titles. */
private val messageTypes: List<Pair<NotificationMessageTypes, StringResource>>
    get() = listOf(
        NotificationMessageTypes.General to Res.string.message_type_general,
        NotificationMessageTypes.ScheduleChanges to Res.string.message_type_schedule_changes,
        NotificationMessageTypes.Marketing to Res.string.message_type_marketing,
        NotificationMessageTypes.Emergency to Res.string.message_type_emergency,
    )

/**
 * Looks the type up in messageTypes, which is rebuilt on each access; first throws for a type not
 * in that list, so a type needs an entry there to have a drop-down title.
 */
private fun NotificationMessageTypes.dropDownTitle(): StringResource =
    messageTypes.first { it.first == this }.second
