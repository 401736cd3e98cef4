/*
 * Renders the list of timed items on one additional-content page, with file import and export, a
 * new-item button, a title search, and an editor dialog for a single item.
 * AdditionalContentScheduleScreen keeps no copy of the items: it draws currentPage.scheduledItems
 * and sends every change up through onContentChanged with pageIndex. The parent decides whether
 * the editor is open by passing back the pair it received through onItemSelected, made of an index
 * into the full list and the item, with -1 meaning a new item.
 * AddEditAdditionalContentScheduleInfo edits a private draft and reports the result through
 * onChangesAccepted, onDelete or onDismiss. The screen then rebuilds the list, re-sorts it by
 * start time, end time and title where items were added, edited or imported, and clears the
 * selection.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import common.TimeFormat
import common.TimeProvider
import data.account.model.AdditionalContentType
import data.account.model.YearData
import di.MultiLogger
import extensions.maxScale
import extensions.plus
import extensions.replaceAt
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import models.brandPurple
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_import_warning_dialog_message
import myapplication.shared.generated.resources.additional_content_import_warning_dialog_title
import myapplication.shared.generated.resources.additional_content_scheduled_activity_note
import myapplication.shared.generated.resources.additional_content_scheduled_add_button
import myapplication.shared.generated.resources.additional_content_scheduled_cancel_button
import myapplication.shared.generated.resources.additional_content_scheduled_delete_button
import myapplication.shared.generated.resources.additional_content_scheduled_export_button
import myapplication.shared.generated.resources.additional_content_scheduled_header
import myapplication.shared.generated.resources.additional_content_scheduled_import_button
import myapplication.shared.generated.resources.additional_content_scheduled_import_error_title
import myapplication.shared.generated.resources.additional_content_scheduled_search_placeholder
import myapplication.shared.generated.resources.additional_content_where_add_button
import myapplication.shared.generated.resources.additional_content_where_header
import myapplication.shared.generated.resources.additional_content_where_update_button
import myapplication.shared.generated.resources.editing_description_title
import myapplication.shared.generated.resources.editing_end
import myapplication.shared.generated.resources.editing_start
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.ClockDialog
import ui.elements.DateRangeDropDowns
import ui.elements.EditClockSelectionMode
import ui.elements.EditClockType
import ui.elements.OkCancelDialog
import ui.elements.OkDialog
import ui.elements.SpacerHeight
import ui.elements.SpacerWidth
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.event.InputTextField
import ui.screens.accountoverview.event.additionalcontent.model.ScheduledItemRow
import ui.screens.draftSchedule.importexport.ScheduleImportExporter
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

/**
 * Stateless with respect to the items. The only local state is dialog visibility and the search
 * text, so the page shown always matches what the parent last passed in. editScheduleContent must
 * stay in step with currentPage, because its index is used directly with replaceAt and removeAt on
 * currentPage.scheduledItems.
 */
@Composable
fun AdditionalContentScheduleScreen(
    uiState: AccountUiState.EditAdditionalContent,
    pageIndex: Int,
    currentPage: AdditionalContentType.AdditionalContentScheduled,
    editScheduleContent: Pair<Int, AdditionalContentType.ScheduledItem>?,
    boxScope: BoxWithConstraintsScope,
    textFieldColors: TextFieldColors,
    fileImporter: ScheduleImportExporter = koinInject(),
    logger: MultiLogger = koinInject(),
    onItemSelected: (Pair<Int, AdditionalContentType.ScheduledItem>?) -> Unit,
    onContentChanged: (Int, AdditionalContentType) -> Unit
) {

    // Coroutine scope tied to this composition, handed to the importer and exporter so their file
    // work runs outside the click handlers.
    val scope = rememberCoroutineScope()

    // A non-null value in either error state both shows its OK dialog and supplies the message.
    // Setting it back to null hides the dialog again.
    var isShowImportWarningDialog by remember { mutableStateOf(false) }
    var isShowImportError by remember { mutableStateOf<Exception?>(null) }
    var isShowExportError by remember { mutableStateOf<Exception?>(null) }

    // The dialog text is taken from the exception's message, and pressing OK clears the state so
    // the dialog leaves on the next recomposition.
    isShowImportError?.let { error ->
        OkDialog(
            title = stringResource(Res.string.additional_content_scheduled_import_error_title),
            message = error.message.toString()
        ) {
            isShowImportError = null
        }
    }
    // Filled only from the export onError callback. Export success sets no state here, so nothing
    // is shown when export works.
    isShowExportError?.let { error ->
        OkDialog(
            title = stringResource(Res.string.additional_content_scheduled_import_error_title),
            message = error.message.toString()
        ) {
            isShowExportError = null
        }
    }
    // Import replaces the page's whole item list rather than merging into it, so the user must
    // confirm first. The warning stays open until the importer calls onSuccess or onError, and
    // both of those close it.
    if (isShowImportWarningDialog) {
        // On success, the imported items are sorted with the same comparator used after edits, so
        // an imported file in any order lands sorted. For example, items starting 10:00–11:00,
        // 09:00–10:00 and 10:00–10:30 come out as 09:00, then 10:00–10:30, then 10:00–11:00.
        OkCancelDialog(title = stringResource(Res.string.additional_content_import_warning_dialog_title),
            message = stringResource(Res.string.additional_content_import_warning_dialog_message),
            okAction = {
                fileImporter.importAdditionalContentScheduledItems(
                    coroutineScope = scope,
                    onSuccess = {
                        onContentChanged(
                            pageIndex, currentPage.copy(
                                scheduledItems = it.sortedWith(
                                    compareBy<AdditionalContentType.ScheduledItem>({ item -> item.startTime }, { item -> item.endTime }, { item -> item.title })
                                )
                            )
                        )
                        isShowImportWarningDialog = false
                    },
                    onError = {
                        logger.e("Error Importing Additional Content", it)
                        isShowImportWarningDialog = false
                        isShowImportError = it
                    }
                )
            },
            cancelAction = {
                isShowImportWarningDialog = false
            }
        ) { }
    }

    // The editor below is an AlertDialog, so it floats above the column whatever its place inside
    // this Box.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) { // Start Outer box

        // The editor exists only while a selection is present. Every callback ends in
        // onItemSelected(null), which takes it out of composition, so its remembered draft is
        // thrown away and the next open starts fresh.
        if (editScheduleContent != null) {
            // An index of -1 is the marker for a new item set by the add button. Any other value
            // is the item's position in the full, unfiltered list.
            AddEditAdditionalContentScheduleInfo(
                isNewRecord = editScheduleContent.first == -1,
                yearData = uiState.yearData,
                textFieldColors = textFieldColors,
                additionalContent = editScheduleContent.second,
                scope = boxScope,
                onChangesAccepted = { activity ->
                    onContentChanged(
                        pageIndex, currentPage.copy(
                            scheduledItems = currentPage.scheduledItems.toMutableList().apply {
                                // A new item is appended and an existing one is updated at its
                                // stored index. The list is re-sorted either way, so an edited
                                // item can move. For example, changing the start of the item at
                                // index 0 to a later time than the others moves it to the end.
                                if (editScheduleContent.first == -1) {
                                    add(activity)
                                } else {
                                    replaceAt(editScheduleContent.first, activity)
                                }
                            }.sortedWith(
                                compareBy<AdditionalContentType.ScheduledItem>({ item -> item.startTime }, { item -> item.endTime }, { item -> item.title })
                            )
                        )
                    )
                    onItemSelected(null)
                },
                onDelete = {
                    onContentChanged(
                        pageIndex, currentPage.copy(
                            scheduledItems = currentPage.scheduledItems.toMutableList().apply {
                                // Deletion does not re-sort, because removing one entry from a
                                // sorted list leaves the rest in order. The -1 guard keeps
                                // removeAt from being called with an invalid index for an unsaved
                                // item.
                                if (editScheduleContent.first != -1) {
                                    removeAt(editScheduleContent.first)
                                }
                            }
                        )
                    )
                    onItemSelected(null)
                },
                onDismiss = { onItemSelected(null) }
            )
        } // End Add Edit Dialog

        // Layout from top to bottom: a note, the row of three action buttons, the search field,
        // and then the filtered list.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                text = stringResource(Res.string.additional_content_scheduled_activity_note),
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = 16.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            SpacerHeight(12.dp)

            // Each button has weight 0.33f, so the three split the row width equally after the 8
            // dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Button(
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne),
                    onClick = { isShowImportWarningDialog = true },
                    modifier = Modifier.weight(0.33f)
                ) {
                    Text(stringResource(Res.string.additional_content_scheduled_import_button))
                }
                // Exports the items in their current order under a fixed file name. Failures are
                // logged and then shown through isShowExportError.
                Button(
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne),
                    onClick = {
                        fileImporter.export(
                            coroutineScope = scope,
                            exportData = currentPage.scheduledItems,
                            fileName = "dancing_decibels_activities",
                            onError = {
                                logger.e("Error Exporting Additional Content", it)
                                isShowExportError = it
                            }
                        )
                    },
                    modifier = Modifier.weight(0.33f)
                ) {
                    Text(stringResource(Res.string.additional_content_scheduled_export_button))
                }
                // Opens the editor for a new item by passing index -1 and a blank draft. The draft
                // starts at the first entry of yearData.dateList and ends one hour later, so
                // dateList must not be empty.
                Button(
                    colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne),
                    onClick = {
                        onItemSelected(
                            Pair(
                                -1, AdditionalContentType.ScheduledItem(
                                    title = "",
                                    location = "",
                                    startTime = uiState.yearData.dateList.first(),
                                    endTime = uiState.yearData.dateList.first().plus(1, DateTimeUnit.HOUR),
                                    description = ""
                                )
                            )
                        )
                    },
                    modifier = Modifier.weight(0.33f)
                ) {
                    Text(stringResource(Res.string.additional_content_scheduled_add_button))
                }
            }

            //Start Items
            val currentTime = TimeProvider.getNowInstant(zone = uiState.yearData.zoneId)
            // The search text survives recomposition but not removal of this composable. It
            // filters only what is shown and never changes the page's data.
            var searchQuery by remember { mutableStateOf("") }
            TextField(
                value = searchQuery,
                onValueChange = { searchQuery = it },
                modifier = Modifier.fillMaxWidth(),
                textStyle = TextStyle(
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = 16.sp.maxScale(1.5f),
                    lineHeight = 13.sp.maxScale(1.0f)
                ),
                placeholder = {
                    Text(stringResource(Res.string.additional_content_scheduled_search_placeholder))
                },
                trailingIcon = {
                    if (searchQuery != "") {
                        // The clear button appears only when the query is non-empty, and it resets
                        // the query, which shows all items again.
                        IconButton(onClick = { searchQuery = "" }) {
                            Icon(Icons.Default.Clear, contentDescription = null)
                        }
                    }
                },
                singleLine = true,
                shape = RectangleShape,
                colors = TextFieldDefaults.textFieldColors(
                    textColor = MaterialTheme.customColorsPalette.primaryTextColor,
                    backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                    cursorColor = MaterialTheme.customColorsPalette.toolbarIconColors,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    leadingIconColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
                    trailingIconColor = MaterialTheme.customColorsPalette.primaryBackgroundColor
                )
            )

            // Half-margin gap between the search field and the list below.
            SpacerHeight(halfDefaultMargin)

            //Items
            LazyColumn(
                modifier = Modifier.heightIn(max = 1000.dp),
                contentPadding = PaddingValues(vertical = defaultMargin),
                verticalArrangement = Arrangement.spacedBy(defaultMargin)
            ) {
                // Builds one lazy item per entry that passes the filter. The match is a
                // case-insensitive substring test on the title only, so location and description
                // are never searched. A blank or all-space query matches everything. For example,
                // the query "YOGA" matches "Morning yoga".
                currentPage.scheduledItems.forEachIndexed { index, additionalContent ->
                    // Only titles matching the search query are listed
                    if (searchQuery.isNotBlank() &&
                        !additionalContent.title.lowercase().contains(searchQuery.lowercase())
                    ) {
                        // Acts as a continue: the item is skipped and no list entry is emitted for
                        // it.
                        return@forEachIndexed
                    }
                    // The key is the item's index in the full list, so it stays unique while
                    // filtered. Because edits re-sort the list, the same key can belong to a
                    // different item after a change.
                    item(key = index) {
                        ScheduledItemRow(
                            0.dp,
                            true,
                            true,
                            false,
                            Color.White,
                            true,
                            uiState.yearData.dateList.first().time,
                            currentTime,
                            additionalContent,
                            TimeFormat.Twelve
                        ) {
                            // Passes the original index rather than the position among visible
                            // rows, so edits made while a search is active still hit the right
                            // entry.
                            onItemSelected(Pair(index, it))
                        }
                    }
                }
            } // End Items
        }
    } // End Outer Box
}


/**
 * Modal editor for one item. Every field change writes to a draft copy, and the caller sees the
 * draft only when the confirm button passes it to onChangesAccepted. Neither dialog can be closed
 * by back press or an outside click, so the buttons and clock callbacks are the only ways out.
 */
@Composable
fun AddEditAdditionalContentScheduleInfo(
    isNewRecord: Boolean,
    yearData: YearData,
    textFieldColors: TextFieldColors,
    additionalContent: AdditionalContentType.ScheduledItem,
    scope: BoxWithConstraintsScope,
    onChangesAccepted: (AdditionalContentType.ScheduledItem) -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit
) {

    // first() and last() throw on an empty list, so yearData.dateList must hold at least one
    // entry. The date choices are built from the date part of each entry.
    val dateList = yearData.dateList.map { it.date }
    val firstDate = dateList.first()
    // Start and end dates share this one list. Nothing here stops the end date from being earlier
    // than the start date, but the range check below catches it.
    val lastDate = dateList.last()
    // Selectable dates reach two days before and one day after the event
    val newList = dateList.toMutableList().apply {
        add(0, firstDate.minus(1, DateTimeUnit.DAY))
        add(0, firstDate.minus(2, DateTimeUnit.DAY))
        add(lastDate.plus(1, DateTimeUnit.DAY))
    }

    // The remember has no key, so the draft is set from additionalContent only when this
    // composable first enters composition. Later changes to that parameter are ignored until the
    // editor is closed and reopened.
    var updatedAdditionalContent by remember { mutableStateOf(additionalContent) }

    // Both times are rebuilt from date, hour and minute alone, so seconds and smaller units play
    // no part in this check. For example, 10:00:20 and 10:00:50 both count as 10:00.
    val startTime = LocalDateTime(updatedAdditionalContent.startTime.date, LocalTime(updatedAdditionalContent.startTime.hour, updatedAdditionalContent.startTime.minute))
    val endTime = LocalDateTime(updatedAdditionalContent.endTime.date, LocalTime(updatedAdditionalContent.endTime.hour, updatedAdditionalContent.endTime.minute))
    // True when the start is equal to or later than the end. The flag is passed to both date rows,
    // so both are marked as invalid together.
    val isInvalidStartDateRange = startTime >= endTime

    // The remember is keyed on additionalContent, so a different item closes any open clock. A
    // null value means no clock, and a Start or End value says which time is being set and whether
    // the hour or the minute is being picked.
    val isShowClock = remember(additionalContent) { mutableStateOf<EditClockType?>(null) }
    val isShowClockActual = isShowClock.value
    if (isShowClockActual != null) {
        // The clock opens showing the current hour and minute of whichever time is being edited.
        val time = when (isShowClockActual) {
            is EditClockType.End -> Pair(updatedAdditionalContent.endTime.hour, updatedAdditionalContent.endTime.minute)
            is EditClockType.Start -> Pair(updatedAdditionalContent.startTime.hour, updatedAdditionalContent.startTime.minute)
        }
        // A full-width, transparent dialog that only hosts the clock. Its onDismissRequest does
        // nothing, so ClockDialog's own callbacks must clear isShowClock to close it.
        AlertDialog(
            modifier = Modifier
                .padding(0.dp)
                .fillMaxWidth(),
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
                    brandPurple,
                    scope,
                    false,
                    time.first,
                    time.second,
                    isShowClockActual,
                    8.dp,
                    { hour, minute ->
                        when (isShowClockActual) {
                            is EditClockType.Start -> updatedAdditionalContent =
                                updatedAdditionalContent.copy(startTime = LocalDateTime(updatedAdditionalContent.startTime.date, LocalTime(hour, minute)))
                            is EditClockType.End -> updatedAdditionalContent =
                                updatedAdditionalContent.copy(endTime = LocalDateTime(updatedAdditionalContent.endTime.date, LocalTime(hour, minute)))
                        }
                        // After a pick, only the time of day changes and the date is kept.
                        // Clearing the state then closes the clock. The other callback closes it
                        // with no change.
                        isShowClock.value = null
                    },
                    { isShowClock.value = null }
                )
            }
        )
    }
    // The main editor. Its title, location, start, end and description fields all write to the
    // draft through copy(), so the item passed in is never changed.
    AlertDialog(
        modifier = Modifier.padding(8.dp),
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        ),
        onDismissRequest = {},
        containerColor = MaterialTheme.customColorsPalette.dialogBackground,
        title = {
            Text(stringResource(Res.string.additional_content_scheduled_header))
        },
        text = {
            LazyColumn {
                item {
                    InputTextField(
                        updatedAdditionalContent.title,
                        stringResource(Res.string.additional_content_scheduled_header),
                        textFieldColors,
                        true,
                        { value -> updatedAdditionalContent = updatedAdditionalContent.copy(title = value) }
                    )
                    SpacerHeight(defaultMargin)

                    InputTextField(
                        updatedAdditionalContent.location,
                        stringResource(Res.string.additional_content_where_header),
                        textFieldColors,
                        true,
                        { value -> updatedAdditionalContent = updatedAdditionalContent.copy(location = value) }
                    )
                    SpacerHeight(defaultMargin)

                    //Start Time
                    DateRangeDropDowns(
                        TimeFormat.Twelve,
                        isInvalidStartDateRange,
                        stringResource(Res.string.editing_start),
                        newList,
                        updatedAdditionalContent.startTime.date,
                        updatedAdditionalContent.startTime.hour,
                        updatedAdditionalContent.startTime.minute,
                        {
                            // Picking a date keeps the existing time of day. For example, moving a
                            // 14:30 start from the 5th to the 6th gives 14:30 on the 6th.
                            updatedAdditionalContent = updatedAdditionalContent.copy(startTime = LocalDateTime(it, updatedAdditionalContent.startTime.time))
                        },
                        { isShowClock.value = EditClockType.Start(EditClockSelectionMode.Hour) },
                        { isShowClock.value = EditClockType.Start(EditClockSelectionMode.Minute) },
                        false,
                        textFieldColors
                    )

                    //End Time
                    DateRangeDropDowns(
                        TimeFormat.Twelve,
                        isInvalidStartDateRange,
                        stringResource(Res.string.editing_end),
                        newList,
                        updatedAdditionalContent.endTime.date,
                        updatedAdditionalContent.endTime.hour,
                        updatedAdditionalContent.endTime.minute,
                        {
                            // Works the same way for the end. The draft's start and end can differ
                            // in date, so an item may run past midnight.
                            updatedAdditionalContent = updatedAdditionalContent.copy(endTime = LocalDateTime(it, updatedAdditionalContent.endTime.time))
                        },
                        { isShowClock.value = EditClockType.End(EditClockSelectionMode.Hour) },
                        { isShowClock.value = EditClockType.End(EditClockSelectionMode.Minute) },
                        false,
                        textFieldColors
                    )

                    InputTextField(
                        updatedAdditionalContent.description,
                        stringResource(Res.string.editing_description_title),
                        textFieldColors,
                        false,
                        { value -> updatedAdditionalContent = updatedAdditionalContent.copy(description = value) }
                    )
                } // End Item
            } // End LazyColumn
        }, // End Text
        confirmButton = {
            val isContentComplete = updatedAdditionalContent.title.isNotEmpty() &&
                    updatedAdditionalContent.location.isNotEmpty() &&
                    updatedAdditionalContent.description.isNotEmpty() &&
                    (updatedAdditionalContent.startTime < updatedAdditionalContent.endTime)
            TextButton(
                enabled = isContentComplete,
                onClick = { onChangesAccepted(updatedAdditionalContent) }
            ) {
                // The button is enabled only when the title, location and description are all
                // non-empty and the start is strictly before the end. Text made only of spaces
                // counts as filled. The label reads add for new items and update for existing
                // ones.
                Text(
                    text = if (isNewRecord) stringResource(Res.string.additional_content_where_add_button)
                    else stringResource(Res.string.additional_content_where_update_button),
                    color = if (isContentComplete) MaterialTheme.customColorsPalette.primaryTextColor
                    else {
                        // The disabled state is shown by drawing the label in the secondary text
                        // color at 45% alpha.
                        MaterialTheme.customColorsPalette.secondaryTextColor.copy(.45f)
                    }
                )
            }
        },
        dismissButton = {
            if (!isNewRecord) {
                // Delete is offered only for existing items, since a new item has no index to
                // remove.
                TextButton(onClick = onDelete) {
                    Text(stringResource(Res.string.additional_content_scheduled_delete_button))
                }
            }

            // Add spacing between delete and cancel
            SpacerWidth(doubleDefaultMargin)

            TextButton(onClick = onDismiss) {
                // Cancel calls onDismiss, which clears the selection. The draft is dropped with
                // the composable, so no edits reach the page.
                Text(stringResource(Res.string.additional_content_scheduled_cancel_button))
            }
        }
    )

} // End Editor
