/*
 * Draws the top bar of the draft schedule editor: a title that reads as deleted or edit, a close
 * or back button that leaves editing, and, on single-pane layouts only, the action area. The
 * action area shows a spinner while work is processing, a Restore button for a deleted existing
 * performance, or a Save button plus an overflow menu. The edited values come from the
 * DraftViewModel's editedChanges flow, and that same snapshot is used for validation, saving and
 * every menu action. Each action clears text focus before it calls DraftViewModel or
 * HomeViewModel, and focus is cleared again when the toolbar leaves composition.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import common.getUiColor
import common.isMultiPaneUi

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_title_deleted
import myapplication.shared.generated.resources.editing_title_edit
import myapplication.shared.generated.resources.editing_save
import myapplication.shared.generated.resources.editing_save_and_pre_populate
import myapplication.shared.generated.resources.editing_save_and_find_next_artist
import myapplication.shared.generated.resources.editing_pre_populate
import myapplication.shared.generated.resources.editing_find_next_artist
import myapplication.shared.generated.resources.editing_duplicate_artist
import myapplication.shared.generated.resources.swap_disabled_button
import myapplication.shared.generated.resources.swap_enabled_button

import org.jetbrains.compose.resources.stringResource

import ui.screens.FestivalDay
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.DraftEditedChanges
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.home.HomeViewModel

/**
 * Editing-mode toolbar; uiState must already be the Editing state, and constraintsScope is only
 * used to decide whether the action area is drawn at all.
 */
@Composable
fun DraftEditingToolbar(
    constraintsScope: BoxWithConstraintsScope,
    uiState: EditorViewUiState.Editing,
    festivalDay: FestivalDay,
    viewModel: DraftViewModel,
    homeViewModel: HomeViewModel

) {
    // Re-reads the latest edited values on every emission while the lifecycle is active, so the
    // Save button's enabled state and the data passed to addArtist always come from the same
    // snapshot.
    val editChanges by viewModel.editedChanges.collectAsStateWithLifecycle()
    // Held once per composition so the click handlers and the dispose callback clear focus through
    // the same manager.
    val focusManager = LocalFocusManager.current
    // The bar colour is derived from the festival day, with the palette's toolbar background
    // handed to getUiColor alongside it.
    val uiColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground)

    // Flat bar with white content colour. The navigation button is disabled while
    // editorActionState is Processing, and on click it clears the home search and then exits
    // editing with isDiscardChanges set to false.
    TopAppBar(
        title = { Text(
            text = if (uiState.addPerformanceType.isDeleted()) {
                // The deleted title wins whenever the performance type reports deleted, whatever
                // the other editing state is.
                stringResource(Res.string.editing_title_deleted)
            } else {
                (stringResource(Res.string.editing_title_edit))
            },
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            )
        },
        navigationIcon = {
            val enabled = uiState.editorActionState !is EditorActionState.Processing
            IconButton(
                onClick = {
                    homeViewModel.clearSearch()
                    viewModel.exitEditing(
                        type = ExitEditingType.Editing(
                            isDiscardChanges = false
                        )
                    )
                },
                enabled = enabled
            ) {
                // Only the icon depends on returnBackToExplorerEditingWith; the click handler is
                // the same for both icons.
                Icon(
                    imageVector = if (!uiState.returnBackToExplorerEditingWith) {
                        // Shown when editing was not entered from the explorer.
                        Icons.Filled.Clear
                    } else {
                        // Shown when editing should return to the explorer.
                        Icons.AutoMirrored.Filled.ArrowBack
                    },
                    contentDescription = "",
                    tint = MaterialTheme.customColorsPalette.toolbarIconColors
                )
            }
        },
        actions = {
            if (!isMultiPaneUi(constraintsScope)) {
                // The spinner depends on processingState(), while the navigation button checks
                // editorActionState directly, so the two may be driven by different values.
                if (uiState.processingState() is EditorActionState.Processing) {
                    // Small spinner replaces every action, so nothing can be saved or chosen from
                    // the menu while processing.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                        strokeWidth = 2.dp,
                    )
                    // Keeps the spinner away from the bar's end edge, since no menu icon follows
                    // it in this branch.
                    Spacer(Modifier.width(16.dp))
                } else {
                    // Restore needs both conditions; a deleted type that is not Edit falls through
                    // to the Save branch. The is check also smart-casts addPerformanceType so its
                    // displayPerformance can be read below.
                    if (uiState.addPerformanceType.isDeleted() &&
                        uiState.addPerformanceType is AddPerformanceType.Edit
                    ) {
                        // Restores from the Edit type's own displayPerformance rather than from
                        // uiState.displayPerformance.
                        TextButton(
                            onClick = {
                                viewModel.restoreArtist(
                                    festivalDay = festivalDay,
                                    editingUiState = uiState,
                                    originalDisplayPerformance = uiState.addPerformanceType.displayPerformance,
                                )
                            },
                        ) {
                            // Literal text, unlike the other labels, which come from string
                            // resources.
                            Text(
                                "Restore",
                                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                                textAlign = TextAlign.Center
                            )
                        }

                    } else {
                        // May be null; it is passed both to validation and to addArtist as the
                        // original performance.
                        val displayPerformance = uiState.displayPerformance
                        // One validity flag gates both the Save button and the save-related menu
                        // items, so all of them are enabled under the same rule.
                        val isContentValid = editChanges.isContentSaveable(
                            displayPerformance,
                            festivalDay
                        )
                        // Clears focus before saving. No addType is passed, so the view model's
                        // default applies, whereas the menu's pre-populate save passes an explicit
                        // AddNext.
                        TextButton(
                            onClick = {
                                focusManager.clearFocus()
                                viewModel.addArtist(
                                    festivalDay = festivalDay,
                                    editingUiState = uiState,
                                    editedChanges = editChanges,
                                    originalDisplayPerformance = displayPerformance,
                                )

                            },
                            enabled = isContentValid
                        ) {
                            // The colour mirrors the enabled flag, because the text colour is set
                            // explicitly and would otherwise look the same when disabled.
                            Text(
                                stringResource(Res.string.editing_save),
                                color = if (isContentValid) {
                                    // Enabled colour.
                                    MaterialTheme.customColorsPalette.toolbarIconColors
                                } else {
                                    // Disabled colour.
                                    MaterialTheme.customColorsPalette.secondaryTextColor
                                },
                                textAlign = TextAlign.Center
                            )
                        }
                        // Receives the same editChanges snapshot and validity flag that the Save
                        // button uses.
                        EditingDropDownMenu(
                            isContentValid = isContentValid,
                            focusManager = focusManager,
                            viewModel = viewModel,
                            homeViewModel = homeViewModel,
                            festivalDay = festivalDay,
                            uiState = uiState,
                            editChanges = editChanges
                        )
                    }
                }
            }
        },
        backgroundColor = uiColor,
        contentColor = Color.White,
        elevation = 0.dp,
    )

    // Keyed on Unit, so the effect is created once and its cleanup runs only when the toolbar
    // leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            // Drops any text focus still held by the editor when the toolbar is removed.
            focusManager.clearFocus()
        }
    }
}

/**
 * Overflow menu whose open state lives only here; dismissing it or clicking any item sets it back
 * to closed. Each item sets its text colour by hand to match its own enabled condition, so a
 * change to an enabled rule needs the same change in its colour expression.
 */
@Composable
fun EditingDropDownMenu(
    isContentValid: Boolean,
    focusManager: FocusManager?,
    viewModel: DraftViewModel,
    homeViewModel: HomeViewModel,
    festivalDay: FestivalDay,
    uiState: EditorViewUiState.Editing,
    editChanges: DraftEditedChanges
) {
    // overflow menu
    var overFlowExpanded by remember { mutableStateOf(false) }
    // Toggles the menu, so a second tap on the icon closes it.
    IconButton(
        onClick = {
            overFlowExpanded = !overFlowExpanded
        }
    ) {
        // Vertical dots icon with an accessibility description, unlike the navigation icon.
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = "More Options",
            tint = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }

    // Background is the palette toolbar colour rather than the festival-day colour used by the bar
    // itself.
    DropdownMenu(
        expanded = overFlowExpanded,
        onDismissRequest = {
            overFlowExpanded = false
        },
        modifier = Modifier
            .background(MaterialTheme.customColorsPalette.toolbarBackground)
    ) {
        // Saves and queues the next slot. AddNext starts where the edited performance ends on the
        // same stage; for example, an edit ending on day 2 at 22:30 opens the next entry at day 2,
        // 22:30. Unlike the items below, this one does not clear the home search.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(Res.string.editing_save_and_pre_populate),
                    color = if (isContentValid) {
                        // Enabled colour.
                        MaterialTheme.customColorsPalette.toolbarIconColors
                    } else {
                        // Disabled colour.
                        MaterialTheme.customColorsPalette.secondaryTextColor
                    }
                )
            },
            onClick = {
                if (focusManager != null) {
                    // focusManager is nullable here, so each item checks it before clearing.
                    focusManager.clearFocus()
                }
                overFlowExpanded = false
                viewModel.addArtist(
                    festivalDay = festivalDay,
                    editingUiState = uiState,
                    editedChanges = editChanges,
                    originalDisplayPerformance = uiState.displayPerformance,
                    addType = AddPerformanceType.AddNext(
                        stageKey = editChanges.stageKey,
                        startDay = editChanges.endDay,
                        startHour = editChanges.endHour,
                        startMinute = editChanges.endMinute
                    ),
                )
            },
            enabled = isContentValid
        )
        // Needs both valid content and a non-blank stage. The handler makes no addArtist call
        // itself and relies on findNextArtistToPlace with prePopulate true.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(Res.string.editing_save_and_find_next_artist),
                    color = if (isContentValid && editChanges.stageKey.isNotBlank()) {
                        // Enabled colour.
                        MaterialTheme.customColorsPalette.toolbarIconColors
                    } else {
                        // Disabled colour.
                        MaterialTheme.customColorsPalette.secondaryTextColor
                    }
                )
            },
            onClick = {
                if (focusManager != null) {
                    // Clears the search scoped to the festival day before looking up the next
                    // artist.
                    focusManager.clearFocus()
                }
                homeViewModel.clearSearch(festivalDay = festivalDay)
                overFlowExpanded = false
                viewModel.findNextArtistToPlace(
                    editingUiState = uiState,
                    prePopulate = true
                )
            },
            enabled = isContentValid && editChanges.stageKey.isNotBlank()
        )
        // Pre-populates without saving, so it is gated only by a non-blank stage and not by
        // content validity. It forwards the editingFrom performance and the current conflicts to
        // addNextArtist.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(Res.string.editing_pre_populate),
                    color = if (editChanges.stageKey.isNotBlank()) {
                        // Enabled colour.
                        MaterialTheme.customColorsPalette.toolbarIconColors
                    } else {
                        // Disabled colour.
                        MaterialTheme.customColorsPalette.secondaryTextColor
                    }
                )
            },
            onClick = {
                if (focusManager != null) {
                    // Clears focus before leaving this edit for the next one.
                    focusManager.clearFocus()
                }
                homeViewModel.clearSearch(festivalDay = festivalDay)
                overFlowExpanded = false
                viewModel.addNextArtist(
                    festivalDay = festivalDay,
                    addPerformanceType = AddPerformanceType.AddNext(
                        stageKey = editChanges.stageKey,
                        startDay = editChanges.endDay,
                        startHour = editChanges.endHour,
                        startMinute = editChanges.endMinute
                    ),
                    originalPerformance = uiState.editingFrom,
                    foundConflicts = uiState.conflicts
                )
            },
            enabled = editChanges.stageKey.isNotBlank()
        )
        // Same lookup as save-and-find, but with prePopulate false, and it needs only a non-blank
        // stage.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(Res.string.editing_find_next_artist),
                    color = if (editChanges.stageKey.isNotBlank()) {
                        // Enabled colour.
                        MaterialTheme.customColorsPalette.toolbarIconColors
                    } else {
                        // Disabled colour.
                        MaterialTheme.customColorsPalette.secondaryTextColor
                    }
                )
            },
            onClick = {
                if (focusManager != null) {
                    // Clears focus before the lookup.
                    focusManager.clearFocus()
                }
                homeViewModel.clearSearch(festivalDay = festivalDay)
                overFlowExpanded = false
                viewModel.findNextArtistToPlace(
                    editingUiState = uiState,
                    prePopulate = false
                )
            },
            enabled = editChanges.stageKey.isNotBlank()
        )
        // Duplicating is offered for every type except Edit, meaning it is disabled while an
        // existing performance is being edited.
        DropdownMenuItem(
            text = {
                Text(
                    stringResource(Res.string.editing_duplicate_artist),
                    color = if (uiState.addPerformanceType !is AddPerformanceType.Edit) {
                        // Enabled colour.
                        MaterialTheme.customColorsPalette.toolbarIconColors
                    } else {
                        // Disabled colour.
                        MaterialTheme.customColorsPalette.secondaryTextColor
                    }
                )
            },
            onClick = {
                if (focusManager != null) {
                    // Clears focus before searching for an artist to duplicate.
                    focusManager.clearFocus()
                }
                homeViewModel.clearSearch(festivalDay = festivalDay)
                overFlowExpanded = false
                viewModel.findArtistToDuplicate(
                    editingUiState = uiState,
                    prePopulate = true
                )
            },
            enabled = uiState.addPerformanceType !is AddPerformanceType.Edit
        )
        // Appears only when an image is set; it has no enabled flag, so when shown it is always
        // clickable.
        if (editChanges.imageType !is ImageType.None) {
            // Icon and text sit together in the item's text slot.
            DropdownMenuItem(
                text = {
                    Text("Remove image")
                    Icon(
                        imageVector = Icons.Default.Delete,
                        contentDescription = "",
                        modifier = Modifier
                            .size(24.dp)
                    )
                },
                onClick = {
                    if (focusManager != null) {
                        // Sets the image to None through the view model rather than changing
                        // editChanges here.
                        focusManager.clearFocus()
                    }
                    overFlowExpanded = false
                    viewModel.imageUpdated(ImageType.None)
                }
            )
        }

        // Preview exists only when there is a display performance; the non-null value captured
        // here is what previewProfile receives.
        uiState.displayPerformance?.let { displayPerformance ->
            val isDifferent = editChanges.isDifferent(displayPerformance)
            // Disabled while edits differ from the display performance, so preview always shows
            // saved data.
            DropdownMenuItem(
                text = {
                    Text(
                        text = if (isDifferent) {
                            "Preview (unsaved changes)"
                        } else {
                            "Preview"
                        },
                        color = if (isDifferent) {
                            // Dimmed when there are unsaved changes.
                            MaterialTheme.customColorsPalette.secondaryTextColor
                        } else {
                            // Normal colour when nothing differs.
                            MaterialTheme.customColorsPalette.toolbarIconColors
                        }
                    )
                },
                onClick = {
                    if (focusManager != null) {
                        // Clears focus before opening the preview.
                        focusManager.clearFocus()
                    }
                    overFlowExpanded = false
                    viewModel.previewProfile(
                        editorUiState = uiState,
                        displayPerformance = displayPerformance,
                    )
                },
                enabled = !isDifferent
            )
        }

        // Swap and Delete apply only to an existing performance; the is check smart-casts so the
        // Edit type's displayPerformance is readable in both handlers.
        if (uiState.addPerformanceType is AddPerformanceType.Edit) {
            // Unlike the preview check, this passes uiState.displayPerformance even when it is
            // null.
            val isDifferent = editChanges.isDifferent(uiState.displayPerformance)
            // Swap is blocked while there are unsaved changes; the label switches to the disabled
            // wording at the same time.
            DropdownMenuItem(
                text = {
                    Text(
                        text = if (isDifferent) {
                            // Label for the blocked swap.
                            stringResource(Res.string.swap_disabled_button)
                        } else {
                            // Label for the available swap.
                            stringResource(Res.string.swap_enabled_button)
                        },
                        color = if (isDifferent) {
                            // Dimmed when there are unsaved changes.
                            MaterialTheme.customColorsPalette.secondaryTextColor
                        } else {
                            // Normal colour when nothing differs.
                            MaterialTheme.customColorsPalette.toolbarIconColors
                        }
                    )
                },
                onClick = {
                    if (focusManager != null) {
                        // The swap starts from the Edit type's displayPerformance, not from the
                        // edited values.
                        focusManager.clearFocus()
                    }
                    overFlowExpanded = false
                    viewModel.onSwapMenuItemClicked(
                        uiState = uiState,
                        createFromDisplayPerformance = uiState.addPerformanceType.displayPerformance
                    )
                },
                enabled = !isDifferent
            )

            // Always enabled for an Edit type; it only asks the view model to prompt, with the
            // Edit type's displayPerformance as the target.
            DropdownMenuItem(
                text = {
                    Text("Delete")
                },
                onClick = {
                    if (focusManager != null) {
                        // Clears focus before the delete prompt.
                        focusManager.clearFocus()
                    }
                    overFlowExpanded = false
                    viewModel.promptDeleteArtist(
                        uiState = uiState,
                        displayPerformance = uiState.addPerformanceType.displayPerformance,
                    )
                }
            )
        }
    }
}
