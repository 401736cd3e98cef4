/*
 * Renders the form for creating or editing an event and routes every edit back out as a new copy
 * of FestivalCreationData. AddOrEditEventScreenContent puts the form inside a saveable scaffold
 * and sends both edits and saves to the AccountViewModel. AddNewEvent lays out a padded column and
 * hands off to CommonNewEventFields. That function draws the date, start-of-day, time zone, stage
 * and tag inputs, and none of them changes data directly; each passes a modified copy to
 * onDataChanged. The only local state is the flag that opens the stage-reorder dialog.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toInstant
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_dialog_ok
import myapplication.shared.generated.resources.event_end_date
import myapplication.shared.generated.resources.event_start_date
import myapplication.shared.generated.resources.event_start_of_day
import myapplication.shared.generated.resources.event_tag_header_message_text
import myapplication.shared.generated.resources.event_time_zone
import myapplication.shared.generated.resources.reorder_stages_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight
import ui.elements.OutlinedDropDown
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddEditEventType
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.FestivalCreationData
import ui.screens.accountoverview.StageEditor
import ui.screens.accountoverview.TagEditor
import ui.screens.accountoverview.account.DateField
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.accountoverview.account.TimezoneView
import ui.screens.accountoverview.account.getTimeZoneList
import ui.screens.settings.ReOrderableDialog
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

@Composable
fun AddOrEditEventScreenContent(
    uiState: AddEditEventType,
    isMultiPane: Boolean,
    accountViewModel: AccountViewModel,
    onCloseClicked: () -> Unit,
) {
    val title = stringResource(uiState.title)
    val processingState = uiState.processingState
    // An AddNewEvent state can be saved as soon as its data is valid. An EditEvent state also
    // needs unsaved changes, so opening an existing event and saving it unchanged stays disabled.
    val dataValidityCheck = object : DataValidityCheck {
        override fun isSaveValid(): Boolean {
            return when (uiState) {
                is AccountUiState.AddNewEvent -> uiState.updatedEventData.isSaveValid()
                is AccountUiState.EditEvent -> uiState.isUnsavedChanges && uiState.updatedEventData.isSaveValid()
            }
        }
    }
    // A close button appears only in multi-pane layout while adding. Saving passes the current
    // uiState together with its own updatedEventData to addEditEvent.
    AccountSaveableScaffold(
        isMultiPane,
        title,
        processingState = processingState,
        dataValidityCheck = dataValidityCheck,
        isClosable = isMultiPane && uiState is AccountUiState.AddNewEvent,
        onSaveClicked = { accountViewModel.addEditEvent(uiState, uiState.updatedEventData) },
        onCloseClicked = onCloseClicked,
    ) { paddingValues ->
        SingleOrMultiPanLayout(isMultiPane) {
            // Every edit is sent with the uiState it came from, so the view model knows which
            // state to update. The form then redraws from the new updatedEventData.
            AddNewEvent(paddingValues, uiState, uiState.updatedEventData) {
                accountViewModel.updateEventData(uiState, it)
            }
        }
    }
}

@Composable
fun AddNewEvent(
    paddingValues: PaddingValues,
    uiState: AddEditEventType,
    festivalCreationData: FestivalCreationData,
    onDataChanged: (data: FestivalCreationData) -> Unit
) {
    // imePadding keeps the lower fields above the on-screen keyboard when it is open.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpacerHeight(halfDefaultMargin)
        // Stage reordering is offered only when editing an existing event, not while creating a
        // new one.
        CommonNewEventFields(
            uiState,
            uiState is AccountUiState.EditEvent,
            festivalCreationData,
            textFieldColors = NonBrandedTextFieldColors(),
            onDataChanged = onDataChanged,
        )
    }
}

@Composable
fun CommonNewEventFields(
    addEditEventType: AddEditEventType?,
    isStageReorderable: Boolean,
    festivalCreationData: FestivalCreationData,
    textFieldColors: TextFieldColors,
    onDataChanged: (data: FestivalCreationData) -> Unit,
) {
    // remember keeps this flag across recompositions. The same state object is passed to
    // ReOrderableDialog as showDialog, so the dialog can clear it itself.
    var openStageDialog = remember { mutableStateOf(false) }
    // Start date and start-of-day are combined into one moment. The time zone dropdown uses it, so
    // each zone's offset is the one in force when the event starts, not the current offset.
    val startDateTime = LocalDateTime(festivalCreationData.startDate, festivalCreationData.startOfDay)
    // Every full hour of the day, offered as start-of-day choices
    val hourList = (0 until 24).map {
        // The label comes from LocalTime.toString, so hour 9 shows as "09:00" and is paired with
        // LocalTime(9, 0).
        Pair(LocalTime(it, 0).toString(), LocalTime(it, 0))
    }

    DateField(
        label = stringResource(Res.string.event_start_date),
        date = festivalCreationData.startDate,
        isDateInvalid = false,
        textFieldColors = textFieldColors
    ) {
        // A new start date also moves the end date to the same day
        onDataChanged(festivalCreationData.copy(startDate = it, endDate = it))
    }
    Spacer(Modifier.width(8.dp))
    // The end date is marked invalid only when it is strictly earlier than the start. An end on
    // the same day as the start is accepted, while an end on the day before the start is flagged.
    DateField(
        label = stringResource(Res.string.event_end_date),
        date = festivalCreationData.endDate,
        isDateInvalid = festivalCreationData.endDate < festivalCreationData.startDate,
        textFieldColors = textFieldColors
    ) {
        onDataChanged(festivalCreationData.copy(endDate = it))
    }
    OutlinedDropDown(
        isEnabled = true,
        modifier = Modifier.padding(top = 16.dp).padding(bottom = 16.dp),
        label = stringResource(Res.string.event_start_of_day),
        displayValue = festivalCreationData.startOfDay.toString(),
        textFieldColors = textFieldColors,
        onClick = {
            onDataChanged(festivalCreationData.copy(startOfDay = it))
        }
    ) {
        // The dropdown gets its options from this lambda. Choosing one replaces only startOfDay.
        hourList
    }
    TimeZoneDropDown(startDateTime, festivalCreationData) {
        // Only the zone id string is stored. Its offset is worked out again from that id each time
        // the dropdown is drawn.
        onDataChanged(festivalCreationData.copy(timeZone = it.id))
    }

    // This button only sets the flag. The dialog itself is drawn further down, once
    // openStageDialog is true.
    if (isStageReorderable) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            TextButton(
                onClick = { openStageDialog.value = true },
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                )
            ) {
                Text(text = stringResource(Res.string.reorder_stages_title), color = MaterialTheme.colors.onPrimary)
            }
        }
    }
    StageEditor(
        addEditEventType,
        textFieldColors = textFieldColors,
        festivalCreationData = festivalCreationData,
        onDataChanged = onDataChanged
    )
    // The tag header and TagEditor appear only when a non-null addEditEventType is given.
    // AddNewEvent always passes one.
    addEditEventType?.let {
        SpacerHeight(doubleDefaultMargin)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(Res.string.event_tag_header_message_text),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            textAlign = TextAlign.Left
        )
        SpacerHeight(defaultMargin)
        TagEditor(
            textFieldColors = textFieldColors,
            data = festivalCreationData,
            onDataChanged = onDataChanged,
        )
    }

    if (openStageDialog.value) {
        val stageTitle = stringResource(Res.string.reorder_stages_title)
        val buttonText = stringResource(Res.string.event_dialog_ok)
        // The dialog works on a fresh state list copied from stageList during composition. The
        // reordered result goes back out as a new stageList through onDataChanged.
        ReOrderableDialog(
            dialogTitle = stageTitle,
            confirmButtonText = buttonText,
            itemList = festivalCreationData.stageList.toMutableStateList(),
            showDialog = openStageDialog,
            onReorder = { itemList ->
                onDataChanged(festivalCreationData.copy(stageList = itemList))
            }
        )
    }

    // Adds bottom space under the last field.
    Spacer(Modifier.height(defaultMargin))
}

@Composable
private fun TimeZoneDropDown(
    startDateTime: LocalDateTime,
    festivalCreationData: FestivalCreationData,
    onClick: (timeZone: TimezoneView) -> Unit
) {
    // The list is built for the same start moment, so the offsets shown in the options match the
    // one shown in displayValue.
    val timeZoneList = getTimeZoneList(startDateTime)
    // TimeZone.of throws for an id it does not recognise, so festivalCreationData.timeZone must
    // hold a valid zone id.
    val currentTimeZone = TimeZone.of(festivalCreationData.timeZone)
    // startDateTime is read as local time in the chosen zone and turned into an instant, and the
    // offset is taken at that instant. For example, Europe/Berlin at a summer start gives +02:00,
    // shown as "[+02:00] Europe/Berlin".
    val currentOffset = currentTimeZone.offsetAt(startDateTime.toInstant(currentTimeZone))

    // The selected TimezoneView goes straight to the caller's onClick, which stores only its id.
    OutlinedDropDown(
        isEnabled = true,
        modifier = Modifier.fillMaxWidth().padding(top = defaultMargin)
            .padding(bottom = 16.dp),
        label = stringResource(Res.string.event_time_zone),
        displayValue = "[" + currentOffset + "] " + festivalCreationData.timeZone,
        textFieldColors = NonBrandedTextFieldColors(),
        onClick = onClick
    ) { timeZoneList }
}
