/*
 * Builds two Draft Explorer screens: one where the user picks a time zone while editing, and one
 * that shows a draft schedule's grid with editor buttons, an export filter and an exit warning.
 * Each public composable collects loading progress and grid state from its view models with
 * collectAsStateWithLifecycle. It then passes plain values to a private internal composable, which
 * only lays out the UI and reports choices through callbacks. The editor buttons and the exit
 * warning all report through onExitResponse with an EditorExitResponse value, and the caller
 * decides what each one does.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.states.FavoriteState
import kotlinx.datetime.LocalDate
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.are_you_sure
import myapplication.shared.generated.resources.discard_and_exit
import myapplication.shared.generated.resources.draft_explorer_user_edit_exit_warning_header
import myapplication.shared.generated.resources.editing_explorer_complete_in_full_editor_button_text
import myapplication.shared.generated.resources.editing_explorer_full_editor_button_text
import myapplication.shared.generated.resources.editing_save
import myapplication.shared.generated.resources.editor_exit_message
import myapplication.shared.generated.resources.stay_in_editor
import myapplication.shared.generated.resources.view_only_user_profile_sync_warning
import org.jetbrains.compose.resources.stringResource
import ui.screens.grid.GridViewModel

@Composable
fun DraftExplorerScreenTimeZonesSelection(
    loadingViewModel: LoadingViewModel,
    gridViewModel: GridViewModel,
    onSelection: (TimeZoneOptions) -> Unit,
    navigate: () -> Unit
) {
    // A delegated read, so this function recomposes whenever the loading flow emits; the value is
    // passed on as a nullable LoadingProgress.
    val loadingProgressState by loadingViewModel.loadingProgressState.collectAsStateWithLifecycle()

    // Each choice goes to the grid view model first, so the grid's editing time zone is already
    // changed when the caller's onSelection runs.
    DraftExplorerScreenTimeZonesSelectionInternal(
        loadingData = loadingProgressState,
        gridState = gridViewModel.gridState.collectAsStateWithLifecycle().value,
        onSelection = {
            gridViewModel.changeDefaultOrUnofficialTimeZoneDuringEditing(it)
            onSelection(it)
        },
        navigate = navigate
    )
}

/**
 * A toolbar stacked above the time zone selector; the selector's choice is forwarded unchanged.
 */
@Composable
private fun DraftExplorerScreenTimeZonesSelectionInternal(
    loadingData: LoadingProgress?,
    gridState: GridState,
    onSelection: (TimeZoneOptions) -> Unit,
    navigate: () -> Unit
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // While loadingData is null the toolbar shows loading with zero progress; the toolbar's
        // own time zone changer is turned off.
        DraftExplorerToolbar(
            isLoading = loadingData?.isLoading ?: true,
            progress = loadingData?.loadingProgress ?: 0f,
            actionOnPress = navigate,
            showTimeZoneChanger = false
        )
        // Built from the editing time zone fields of gridState,
        // defaultAndUnofficialTimezonesForEditing and alternateTimeZoneForEditing, plus the hours
        // and font multiplier.
        PerformanceGridTimeZoneSelection(
            fontMultiplier = gridState.fontMultiplier,
            hours = gridState.hours,
            defaultAndUnofficialTimeZones = gridState.defaultAndUnofficialTimezonesForEditing,
            alternateTimeZone = gridState.alternateTimeZoneForEditing,
            alternateTimeZoneLabel = gridState.alternateTimeZoneLabel,
            onSelection = {
                onSelection(it)
            }
        )
    }
}

/**
 * Collects three flows (loading progress, grid state, text toggle bar state) and reads
 * performanceDaysRange and filtersListTypes from gridViewModel directly, so only the three flows
 * trigger recomposition here.
 */
@Composable
fun DraftExplorerScreen(
    loadingViewModel: LoadingViewModel,
    gridViewModel: GridViewModel,
    textToggleBarViewUpdate: (TextToggleBarUsage) -> Unit,
    listSelectionViewModel: ListSelectionViewModel,
    onExitResponse: (EditorExitResponse) -> Unit,
    doNotShowExitWarning: Boolean,
    requestExport: () -> Unit,
    export:(ExportType) -> Unit,
    palette: CustomColorsPalette,
    contactUsClick: () -> Unit,
    favoriteState:FavoriteState,
    navigate: () -> Unit
) {
    val loadingProgressState by loadingViewModel.loadingProgressState.collectAsStateWithLifecycle()

    DraftExplorerScreenInternal(
        loadingData = loadingProgressState,
        gridState = gridViewModel.gridState.collectAsStateWithLifecycle().value,
        performanceDaysRange = gridViewModel.performanceDaysRange,
        textToggleBarUiState = gridViewModel.textToggleBarUiState.collectAsStateWithLifecycle().value,
        textToggleBarViewUpdate = textToggleBarViewUpdate,
        filterListTypes = gridViewModel.filtersListTypes,
        listSelectionViewModel = listSelectionViewModel,
        onExitResponse = onExitResponse,
        doNotShowExitWarning = doNotShowExitWarning,
        requestExport = requestExport,
        export = export,
        palette = palette,
        contactUsClick = contactUsClick,
        favoriteState = favoriteState,
        navigate = navigate
    )
}

/**
 * Lays out the filter toolbar with editor buttons, then one of grid, loading or unsupported-file
 * content, and on top of these the export filter and the exit warning.
 */
@Composable
private fun DraftExplorerScreenInternal(
    loadingData: LoadingProgress?,
    gridState: GridState,
    performanceDaysRange: ClosedRange<LocalDate>,
    textToggleBarUiState: TextToggleBarUiState,
    textToggleBarViewUpdate: (TextToggleBarUsage) -> Unit,
    filterListTypes: List<ListSelectionDataModel>,
    listSelectionViewModel: ListSelectionViewModel,
    onExitResponse: (EditorExitResponse) -> Unit,
    doNotShowExitWarning: Boolean,
    requestExport: () -> Unit,
    export:(ExportType) -> Unit,
    palette: CustomColorsPalette,
    contactUsClick: () -> Unit,
    favoriteState: FavoriteState,
    navigate: () -> Unit
) {
    // Seeded from gridState.draftExplorerFilter but remembered with no key, so later changes to
    // the grid state's filter do not reset it; menu selections update only this local copy.
    val draftExplorerFilter = remember { mutableStateOf(gridState.draftExplorerFilter) }

    Column(modifier = Modifier.fillMaxSize()) {
        // The menu lists only entries whose showEntry is true; updateTopDate always returns true,
        // updateAppSettings ignores its input, and the editor, import zoom and time zone menu
        // options are hidden.
        FilterToolbar(
            isLoading = loadingData?.isLoading ?: true,
            progress = loadingData?.loadingProgress ?: 0f,
            isDraftExplorer = true,
            actionOnPress = navigate,
            menuEntries = filterListTypes.filter { it.showEntry },
            menuEntriesSelected = draftExplorerFilter.value.listItems,
            onMenuSelection = { draftExplorerFilter.value = it },
            updateTopDate = { true },
            appSettings = gridState.displaySettings.appSettings,
            updateAppSettings = { },
            textToggleBarUiState = textToggleBarUiState,
            textToggleBarViewUpdate = textToggleBarViewUpdate,
            performanceDaysRange = performanceDaysRange,
            listSelectionViewModel = listSelectionViewModel,
            editorToolbarContent = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // The full editor button reports DiscardAndEdit.
                    Button(
                        onClick = { onExitResponse(EditorExitResponse.DiscardAndEdit) },
                        content = {
                            Text(
                                text = stringResource(Res.string.editing_explorer_full_editor_button_text),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }
                    )
                    // The save button reports SaveAndExit.
                    Button(
                        onClick = { onExitResponse(EditorExitResponse.SaveAndExit) },
                        content = {
                            Text(
                                text = stringResource(Res.string.editing_save),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }
                    )
                    // The complete-in-full-editor button reports SaveAndEdit.
                    Button(
                        onClick = { onExitResponse(EditorExitResponse.SaveAndEdit) },
                        content = {
                            Text(
                                text = stringResource(Res.string.editing_explorer_complete_in_full_editor_button_text),
                                textAlign = TextAlign.Center,
                                color = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }
                    )
                }
            },
            contactUsClick = contactUsClick,
            shouldShowEditorOption = false,
            showImportZoom = false,
            shouldShowTimeZoneMenu = false,
            favoriteState = favoriteState
        )
        // A null loadingData counts as empty here, and because null isLoading is not equal to
        // true, it falls through to the unsupported message. The toolbar above still shows loading
        // in that case. With a non-empty day list the grid is shown even while loading continues.
        if (!loadingData?.listOfDaysWithPerformances.isNullOrEmpty()) {
            (gridState.gridMode as? GridMode.DayMode)?.currentIndex?.let {
                // Display-only: the scroll, hide and now-button callbacks are empty, and scrolling
                // is off.
                DayHeaderInfo(
                    dayNameList = loadingData.listOfDaysWithPerformances.map {
                        // Each day value in listOfDaysWithPerformances becomes a header label
                        // through convertIntDotsToToday; the list order sets the header order.
                        convertIntDotsToToday(
                            dateAsInt = it
                        )
                    },
                    index = (gridState.gridMode as? GridMode.DayMode)?.currentIndex ?: 0,
                    animateScrollToPage = { },
                    hideToolbar = { },
                    scrollState = EmojiScrollStateNullSafe(null),
                    enableScrolling = false,
                    showToolbar = true,
                    isDetailScrolling = false,
                    gridMode = DetailsGridMode(gridState = gridState),
                    toggleNowButton = { }
                )
            }
            // The bottom bar's selectDay and changeMode do nothing; the padding the Scaffold
            // reports is handed to the grid below.
            Scaffold(
                modifier = Modifier.fillMaxSize(),
                bottomBar = {
                    NavigationBar(
                        gridMode = gridState.gridMode,
                        selectDay = {},
                        segmentedButtonItems = gridState.segmentedButtonItems,
                        changeMode = {},
                        horizontalScrollState = EmojiScrollStateNullSafe(null),
                        timeZoneRepository = gridState.timeZoneLabelStorage,
                        toggleNowButton = { }
                    )
                }
            ) { contentPadding ->
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {

                    // Header cards show only when zoomLevel times 0.8 exceeds 3.9, that is, at
                    // zoom above 4.875: zoom 5 gives 4.0 and shows them, and zoom 4 gives 3.2 and
                    // hides them.
                    if ((gridState.zoomLevel.toFloat() * 0.8f).dp > 3.9f.dp) {
                        HeaderRowDetailCards(
                            daySelectionColumnWidth = (0.001f).dp,
                            daySelectionColumnHeight = (0.001f).dp,
                            okayToHideTimeInDetails = gridState.okToHideTimeInDetails,
                            userHasEditedTimeInDetailsDefault = gridState.userHasEditedTimeInDetails,
                            unOfficialTimezones = gridState.timeZoneLabelStorage,
                            unOfficialTimezonesStorage = null,
                            fontMultiplier = gridState.fontMultiplier,
                            editModeEnabled = false,
                            zoomLevelFloat = gridState.zoomLevel,
                            scrollState = EmojiScrollStateNullSafe(null),
                            zoomBounds = gridState.zoomBounds
                        )
                    }

                    // The grid gets a copy of gridState with the local filter swapped in, so menu
                    // choices filter the grid without writing back to the view model.
                    PerformanceLoadingGrid(
                        modifier = Modifier.fillMaxSize(),
                        scrollState = ItemizedScrollState(null),
                        fadeInIndex = 0,
                        gridState = gridState.copy(draftExplorerFilter = draftExplorerFilter.value),
                        paddingValues = contentPadding
                    )
                }
            }
        } else if (loadingData?.isLoading == true) {
            // Reached only when no days are known yet and loading is under way.
            LoadingScreen()
        } else {
            // Reached when no days are known and loading is not true, including a null
            // loadingData.
            ExportFileNotSupportedMessage(
                onClickAction = contactUsClick,
                navigate = navigate
            )
        }
    }

    // Composed on every path, outside the Column, and driven by exportRequested from the display
    // settings.
    DraftExplorerScreenExportFilter(
        exportRequested = gridState.displaySettings.exportRequested,
        gridState = gridState,
        requestExport = requestExport,
        palette = palette
    )
    // There is no local open flag: the dialog is composed for as long as doNotShowExitWarning is
    // false, whatever the user has clicked.
    if (!doNotShowExitWarning) {
        ExitDraftExplorerWarning(
            palette = palette,
            onExitResponse = onExitResponse,
            doNotShowExitWarning = doNotShowExitWarning
        )
    }
}

/**
 * An alert dialog whose two buttons and outside-tap dismissal each map to an EditorExitResponse.
 */
@Composable
private fun ExitDraftExplorerWarning(
    palette: CustomColorsPalette,
    onExitResponse: (EditorExitResponse) -> Unit,
    doNotShowExitWarning: Boolean
) {
    // Tapping outside the dialog and the stay button both report DiscardAndEdit, and the confirm
    // button reports DiscardAndExit.
    val cancelAction = { onExitResponse(EditorExitResponse.DiscardAndEdit) }
    val okayAction = { onExitResponse(EditorExitResponse.DiscardAndExit) }
    AlertDialog(
        onDismissRequest = cancelAction,
        title = {
            Text(text = stringResource(Res.string.are_you_sure))
        },
        text = {
            Text(
                buildAnnotatedString {
                    // Header line, a blank line, then the exit message and the sync warning joined
                    // by one space; .text drops any styling, so Text receives a plain String.
                    appendLine(stringResource(Res.string.draft_explorer_user_edit_exit_warning_header))
                    appendLine()
                    append(stringResource(Res.string.editor_exit_message))
                    append(" ")
                    append(stringResource(Res.string.view_only_user_profile_sync_warning))
                }.text
            )
        },
        confirmButton = {
            TextButton(
                onClick = okayAction
            ) {
                // Only the confirm label uses the palette's warning colour; the stay label keeps
                // the default colour.
                Text(stringResource(Res.string.discard_and_exit), color = palette.warning)
            }
        },
        dismissButton = {
            TextButton(
                onClick = cancelAction
            ) {
                Text(stringResource(Res.string.stay_in_editor))
            }
        }
    )
}
