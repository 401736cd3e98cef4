/*
 * Renders the performance form from the view model's edited-changes flow instead of from the
 * Editing state, so what the fields show is whatever DraftViewModel last emitted. Every input
 * builds a full copy of those changes and hands it to update, so no field keeps text state of its
 * own and each keystroke makes a round trip through updateEditedChanges. The Editing state's
 * action chooses at most one dialog or snackbar per composition. A local clockType value opens the
 * time picker for either the start or the end time. Two small private composables draw the section
 * headings and the tappable time rows.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.getUiColor
import common.isMultiPaneUi
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.cancel
import myapplication.shared.generated.resources.editing_artistName_title
import myapplication.shared.generated.resources.editing_conflicts_with
import myapplication.shared.generated.resources.editing_date_conflict
import myapplication.shared.generated.resources.editing_description_title
import myapplication.shared.generated.resources.editing_end
import myapplication.shared.generated.resources.editing_end_date_title
import myapplication.shared.generated.resources.editing_end_time_title
import myapplication.shared.generated.resources.editing_genre_list
import myapplication.shared.generated.resources.editing_genre_list_placeholder
import myapplication.shared.generated.resources.editing_restore
import myapplication.shared.generated.resources.editing_save
import myapplication.shared.generated.resources.editing_social_add_another_button
import myapplication.shared.generated.resources.editing_social_label
import myapplication.shared.generated.resources.editing_social_placeholder
import myapplication.shared.generated.resources.editing_socials_title
import myapplication.shared.generated.resources.editing_stage_title
import myapplication.shared.generated.resources.editing_start
import myapplication.shared.generated.resources.editing_start_date_title
import myapplication.shared.generated.resources.editing_start_time_title
import myapplication.shared.generated.resources.swap_confirm_dialog_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.ClockDialog
import ui.elements.EditClockSelectionMode
import ui.elements.EditClockType
import ui.elements.OutlinedDropDown
import ui.elements.SpacerHeight
import ui.screens.FestivalDay
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.DraftEditedChanges
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.home.HomeViewModel
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * The performance editor: artist, stage, start and end (day, hour, minute), description, genres
 * and social links; every change goes to the view model, which looks the conflicts up again. The
 * multi-pane layout has no toolbar actions, so Save (or Restore) and the menu sit above the form.
 * The dialogs of the editing action state are shown from here, errors as a snackbar.
 */
@Composable
fun AddEditPerformanceScreen(
    constraints: BoxWithConstraintsScope,
    state: EditorViewUiState.Editing,
    draftViewModel: DraftViewModel,
    festivalDay: FestivalDay,
    scaffoldState: ScaffoldState,
    bottomPaddingForMultiPane: Dp,
    homeViewModel: HomeViewModel,
) {
    // Every field reads from this snapshot, so a typed character appears only after the view model
    // emits the updated changes.
    val changes by draftViewModel.editedChanges.collectAsStateWithLifecycle()
    // Used only by the multi-pane Save button, which clears focus before saving so no text field
    // stays focused.
    val focusManager = LocalFocusManager.current
    // Which time, start or end, the clock dialog edits; null keeps the dialog closed. remember
    // keeps the value across recompositions but not after the screen leaves composition.
    var clockType by remember { mutableStateOf<EditClockType?>(null) }
    val textColor = MaterialTheme.customColorsPalette.primaryTextColor
    // The accent colour for focused borders and the clock dialog, worked out from the festival day
    // together with the toolbar background colour.
    val themeColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground)
    // Shared by every text field here so they match; only the focused border takes the accent, and
    // unfocused borders keep the defaults.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = textColor,
        focusedLabelColor = textColor,
        unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        focusedBorderColor = themeColor,
        cursorColor = textColor,
    )
    // The single entry point for field edits: callers pass a whole DraftEditedChanges built with
    // copy, and the current festival day always travels with it.
    val update = { edited: DraftEditedChanges -> draftViewModel.updateEditedChanges(festivalDay, edited) }

    // Only one action state is active at a time, so at most one of these dialogs shows; Idle and
    // Processing fall into the else branch and draw nothing here.
    when (val action = state.editorActionState) {
        is EditorActionState.Error -> LaunchedEffect(action.message) {
            // showSnackbar suspends until the snackbar is dismissed or times out, so the error is
            // cleared only afterwards. Because the effect is keyed on the message, recompositions
            // that carry the same message do not show it a second time.
            scaffoldState.snackbarHostState.showSnackbar(message = action.message)
            // If the screen leaves composition while the snackbar is up, the coroutine is
            // cancelled and this line never runs, so the error state stays set.
            draftViewModel.clearErrorState(state)
        }
        is EditorActionState.ShowDeleteDialog -> EditingDeleteDialog(festivalDay, draftViewModel, state, action)
        is EditorActionState.ShowPlaceExistingPerformanceDialog -> EditingFindNextDialog(festivalDay, draftViewModel, state, action)
        is EditorActionState.ShowPlaceExistingPerformanceConfirmDialog -> if (action.isSwap && state.displayPerformance != null) {
            // A swap needs both the performance being edited and the chosen one. When isSwap is
            // set but displayPerformance is null, the plain place-existing confirmation below is
            // shown instead.
            EditingSwapConfirmDialog(
                title = stringResource(Res.string.swap_confirm_dialog_title),
                cancelButtonText = stringResource(Res.string.cancel),
                originalPerformance = state.displayPerformance,
                swapPerformance = action.displayPerformance,
                festivalDay = festivalDay,
                onCancel = { draftViewModel.cancelConfirmFindNext(state) },
                onConfirm = { draftViewModel.swapPerformances(state, action) },
            )
        } else {
            EditingFindNextConfirmDialog(draftViewModel, state, action)
        }
        is EditorActionState.ShowDiscardDialog -> EditingDiscardDialog(
            onConfirm = { draftViewModel.exitEditing(ExitEditingType.Editing(isDiscardChanges = true)) },
            onCancel = { draftViewModel.cancelExitEditing(state) },
        )
        is EditorActionState.ShowDragDropDiscardDialog -> EditingDragDropDiscardDialog(
            isUnsavedContentValid = changes.isContentSaveable(state.displayPerformance, festivalDay),
            unSavedArtistName = changes.artistName,
            onDiscard = { draftViewModel.openDrag(state, action) },
            onKeepEditing = { draftViewModel.cancelExitEditing(state) },
            onSaveThenOpenDrag = { draftViewModel.saveThenOpenDrag(state, action) },
        )
        else -> Unit
    }

    // The picker exists only while clockType is set. Dismissing it, tapping outside it or choosing
    // a time all set clockType back to null, which removes the dialog.
    clockType?.let { type ->
        val isStart = type is EditClockType.Start
        // A tap outside or a back press closes the dialog without changing the time.
        Dialog(onDismissRequest = { clockType = null }) {
            // The clock starts at the current start or end values, and a chosen time replaces only
            // that hour and minute pair; days stay as they are. For example, picking 21:30 on the
            // end clock copies endHour = 21 and endMinute = 30 and keeps startHour and
            // startMinute.
            ClockDialog(
                timeFormat = festivalDay.timeFormat,
                clockColor = themeColor,
                scope = constraints,
                isDarkMode = festivalDay.isDarkMode,
                hour = if (isStart) changes.startHour else changes.endHour,
                minute = if (isStart) changes.startMinute else changes.endMinute,
                editClockType = type,
                padding = halfDefaultMargin,
                onTimeSelected = { hour, minute ->
                    clockType = null
                    update(
                        if (isStart) changes.copy(startHour = hour, startMinute = minute)
                        else changes.copy(endHour = hour, endMinute = minute)
                    )
                },
                onDismiss = { clockType = null }
            )
        }
    }

    // Pairs a label with each date's index in dateList; the start and end day fields store that
    // index. Day names are used only when there is exactly one per date; otherwise every label
    // falls back to the date text. With three dates and two names, all three labels are date
    // strings.
    val dayOptions = festivalDay.yearData.dateList.mapIndexed { index, date ->
        (festivalDay.dayNameList.getOrNull(index)?.takeIf { festivalDay.dayNameList.size == festivalDay.yearData.dateList.size }
            ?: date.date.toString()) to index
    }

    // On multi-pane screens the form is capped at 450 dp wide; otherwise it can take the full
    // width. The padding is applied after verticalScroll, so the caller's bottom padding lies
    // inside the scrolled content and the last field can scroll clear of it.
    Column(
        modifier = Modifier
            .widthIn(max = if (constraints.isMultiPaneUi()) 450.dp else constraints.maxWidth)
            .fillMaxHeight()
            .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(start = defaultMargin, end = defaultMargin, bottom = bottomPaddingForMultiPane),
        verticalArrangement = Arrangement.spacedBy(halfDefaultMargin)
    ) {
        SpacerHeight(halfDefaultMargin)
        if (constraints.isMultiPaneUi()) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                // The checks run in order: a request in flight replaces every action with the
                // spinner, so Save cannot be pressed again while one runs. Next, a deleted
                // performance that is being edited offers only Restore. Otherwise Save and the
                // menu are shown.
                if (state.processingState() is EditorActionState.Processing) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), color = textColor, strokeWidth = 2.dp)
                } else if (state.addPerformanceType.isDeleted() && state.addPerformanceType is AddPerformanceType.Edit) {
                    // Restore acts on the performance carried by the Edit type, not on the edited
                    // changes, so unsaved field edits play no part in it.
                    TextButton(onClick = {
                        draftViewModel.restoreArtist(festivalDay, state, state.addPerformanceType.displayPerformance)
                    }) {
                        Text(stringResource(Res.string.editing_restore), color = textColor)
                    }
                } else {
                    // Recomputed from the current changes on every recomposition. It drives the
                    // Save button's enabled flag and text colour, and the same flag is handed to
                    // the menu.
                    val isContentValid = changes.isContentSaveable(state.displayPerformance, festivalDay)
                    // Save hands the view model the whole changes snapshot, the editing state, and
                    // the performance being edited as the original; that original is null when
                    // nothing is being edited.
                    TextButton(
                        onClick = {
                            focusManager.clearFocus()
                            draftViewModel.addArtist(
                                festivalDay = festivalDay,
                                editingUiState = state,
                                editedChanges = changes,
                                originalDisplayPerformance = state.displayPerformance,
                            )
                        },
                        enabled = isContentValid
                    ) {
                        // A disabled button is also greyed with the secondary text colour, so its
                        // look follows validity as well as its enabled flag.
                        Text(
                            stringResource(Res.string.editing_save),
                            color = if (isContentValid) textColor else MaterialTheme.customColorsPalette.secondaryTextColor
                        )
                    }
                    // The menu receives the same validity flag and changes snapshot as Save, so
                    // its actions judge the form the same way.
                    EditingDropDownMenu(isContentValid, focusManager, draftViewModel, homeViewModel, festivalDay, state, changes)
                }
            }
        }

        // The value always comes from changes.artistName. nextTextKeyboardFields is shared by the
        // single-line fields, while the multi-line description does not use it.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = changes.artistName,
            onValueChange = { update(changes.copy(artistName = it)) },
            label = { Text(stringResource(Res.string.editing_artistName_title)) },
            singleLine = true,
            keyboardOptions = nextTextKeyboardFields,
            colors = textFieldColors
        )
        // The stage is marked as an error while stageKey is empty. The shown name is looked up by
        // key and is blank when no stage of this day has that key. Picking a stage stores its key,
        // not its name.
        OutlinedDropDown(
            isError = changes.stageKey.isEmpty(),
            isEnabled = true,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.editing_stage_title),
            displayValue = festivalDay.stageList.firstOrNull { it.key == changes.stageKey }?.name ?: "",
            textFieldColors = textFieldColors,
            onClick = { key: String -> update(changes.copy(stageKey = key)) },
            dropDownContent = { festivalDay.stageList.map { it.name to it.key } }
        )

        SectionTitle(stringResource(Res.string.editing_start))
        // Start and end days are indices into dayOptions. An index outside the list shows a blank
        // value instead of failing, because getOrNull is used.
        OutlinedDropDown(
            isEnabled = true,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.editing_start_date_title),
            displayValue = dayOptions.getOrNull(changes.startDay)?.first ?: "",
            textFieldColors = textFieldColors,
            onClick = { day: Int -> update(changes.copy(startDay = day)) },
            dropDownContent = { dayOptions }
        )
        // Tapping the row opens the clock on the start time, beginning with hour selection; the
        // end row below does the same for the end time.
        TimeField(
            label = stringResource(Res.string.editing_start_time_title),
            hour = changes.startHour,
            minute = changes.startMinute,
        ) { clockType = EditClockType.Start(EditClockSelectionMode.Hour) }

        SectionTitle(stringResource(Res.string.editing_end))
        OutlinedDropDown(
            isEnabled = true,
            modifier = Modifier.fillMaxWidth(),
            label = stringResource(Res.string.editing_end_date_title),
            displayValue = dayOptions.getOrNull(changes.endDay)?.first ?: "",
            textFieldColors = textFieldColors,
            onClick = { day: Int -> update(changes.copy(endDay = day)) },
            dropDownContent = { dayOptions }
        )
        TimeField(
            label = stringResource(Res.string.editing_end_time_title),
            hour = changes.endHour,
            minute = changes.endMinute,
        ) { clockType = EditClockType.End(EditClockSelectionMode.Hour) }

        // Conflicts come from the edited changes, so this list follows the view model's latest
        // lookup as the stage or times change. Nothing shows when the list is empty.
        if (changes.conflicts.isNotEmpty()) {
            Text(
                text = stringResource(Res.string.editing_date_conflict),
                color = MaterialTheme.customColorsPalette.conflictColor,
                fontWeight = FontWeight.Bold
            )
            Text(text = stringResource(Res.string.editing_conflicts_with), color = textColor)
            // One line per clash in the form artist (stage, start - end), built from each clashing
            // performance's preformatted time strings.
            changes.conflicts.forEach { conflict ->
                Text(
                    text = "${conflict.artistName} (${conflict.stageName}, ${conflict.startTimeString} - ${conflict.endTimeString})",
                    color = MaterialTheme.customColorsPalette.conflictColor
                )
            }
        }

        // minLines = 3 and no singleLine flag, so the description can grow and take line breaks.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = changes.description,
            onValueChange = { update(changes.copy(description = it)) },
            label = { Text(stringResource(Res.string.editing_description_title)) },
            minLines = 3,
            colors = textFieldColors
        )
        // Genres are shown joined by ", " and rebuilt by splitting on commas and trimming only
        // leading spaces, so "rock, jazz" gives [rock, jazz]. Typing "rock," gives [rock, ""],
        // which is shown back as "rock, " with the space already in place, so the user can keep
        // typing. Trailing spaces inside an entry are kept.
        TextField(
            modifier = Modifier.fillMaxWidth(),
            value = changes.genreList.joinToString(", "),
            onValueChange = { text -> update(changes.copy(genreList = text.split(",").map { it.trimStart() })) },
            label = { Text(stringResource(Res.string.editing_genre_list)) },
            placeholder = { Text(stringResource(Res.string.editing_genre_list_placeholder)) },
            singleLine = true,
            keyboardOptions = nextTextKeyboardFields,
            colors = textFieldColors
        )

        SectionTitle(stringResource(Res.string.editing_socials_title))
        // One field per entry. An edit replaces only the entry at its index, in a fresh copy of
        // the list. A field is flagged when ValidUrlType.from classifies its text as Invalid.
        changes.socialList.forEachIndexed { index, social ->
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = social,
                onValueChange = { text ->
                    update(changes.copy(socialList = changes.socialList.toMutableList().also { it[index] = text }))
                },
                label = { Text(stringResource(Res.string.editing_social_label)) },
                placeholder = { Text(stringResource(Res.string.editing_social_placeholder)) },
                singleLine = true,
                isError = ValidUrlType.from(social) is ValidUrlType.Invalid,
                keyboardOptions = nextTextKeyboardFields,
                colors = textFieldColors
            )
        }
        // Appends an empty entry, which shows as a new blank field; nothing on this screen removes
        // entries.
        TextButton(onClick = { update(changes.copy(socialList = changes.socialList + "")) }) {
            Text(stringResource(Res.string.editing_social_add_another_button), color = textColor)
        }
        SpacerHeight(defaultMargin)
    }
}

/**
 * A bold heading in the primary text colour, with top padding to set it apart from the field
 * above.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = halfDefaultMargin),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontWeight = FontWeight.Bold
    )
}

/**
 * A tappable row showing the label and the stored time as two-digit hour and minute; hour 9 and
 * minute 5 show as "label: 09:05". The text ignores the day's timeFormat. clickable comes before
 * padding, so the whole padded box takes the tap.
 */
@Composable
private fun TimeField(label: String, hour: Int, minute: Int, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
            .padding(defaultMargin)
    ) {
        Text(
            text = "$label: ${hour.toString().padStart(2, '0')}:${minute.toString().padStart(2, '0')}",
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
    }
}
