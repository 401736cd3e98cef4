/*
 * Builds the draft-schedule editing flow as a Voyager screen that shows different editor panes
 * depending on the draft view model's current state. DraftScheduleScreen themes the content and
 * measures its bounds. DraftScheduleContent waits for the festival to load and then gets the
 * navigator-scoped home, draft and grid models. DraftScheduleContentWithConflicts turns the editor
 * state into a scaffold with a toolbar, error snackbars and one pane, plus a grid pane on the
 * right when the layout is multi-pane. getDraftKeyboardModifier maps hardware-key shortcuts to
 * model calls based on that same editor state, so shortcuts change whenever the visible pane
 * changes.
 */
package ui.screens.draftSchedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.isShiftPressed
import androidx.compose.ui.input.key.key
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import com.evdevio.getHardwareKeyboardModifier
import com.evdevio.singleKeyboardAction
import common.getUiColor
import common.isMultiPaneUi
import extensions.gesturesDisabled
import extensions.isCtrlOrMetaPressed
import kotlinx.coroutines.launch
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_schedule_other_publish_changes_message
import myapplication.shared.generated.resources.editing_schedule_other_publish_changes_title
import org.jetbrains.compose.resources.stringResource
import org.koin.core.parameter.parametersOf
import ui.elements.FullScreenErrorMessage
import ui.elements.OkDialog
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import di.ContentSource
import ui.screens.draftSchedule.editing.AddEditPerformanceScreen
import ui.screens.draftSchedule.explorer.DraftArtistListTab
import ui.screens.draftSchedule.explorer.DraftExplorerScreen
import ui.screens.draftSchedule.grid.MultiPaneDraftGridScreen
import ui.screens.draftSchedule.importexport.DraftImportScreen
import ui.screens.draftSchedule.profile.DraftArtistProfileScreen
import ui.screens.draftSchedule.publishing.DraftLineupPublishingScreen
import ui.screens.draftSchedule.publishing.DraftPublishingScreen
import ui.screens.grid.GridViewModel
import ui.screens.grid.GridZoom
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.screens.initialLoading.LoadFestivalUiState
import ui.screens.settings.getStatusNavigationColorsModifier
import unnamed.AppScreens
import unnamed.BottomNavigationScreens

/**
 * The draft flow's first screen: the themed draft content inside the draft navigator.
 */
class DraftScheduleScreen(
    val directToPublishingType: String,
    val isDemo: Boolean,
) : Screen {
    /**
     * Themes the draft content as ContentSource.Draft and wraps it in BoxWithConstraints, so the
     * content can read the available width when choosing between single-pane and multi-pane
     * layouts.
     */
    @Composable
    override fun Content() {
        ThemedScreen(ContentSource.Draft, isDemo = isDemo) {
            BoxWithConstraints {
                // The string constructor argument is converted with DirectToPublishingType.from
                // here, so the screen itself holds only plain values.
                DraftScheduleContent(this, DirectToPublishingType.from(directToPublishingType), isDemo)
            }
        }
    }
}

// Outer navigator, used to pop the whole draft flow on exit
val HackyNavigatorForDrafts: ProvidableCompositionLocal<Navigator?> = compositionLocalOf {
    // The default is null, so every reader in this file null-checks it before popping and does
    // nothing when no provider is present.
    null
}

/**
 * Loads the festival through HomeViewModel, builds the draft and grid models for the loaded day,
 * wires up the exit handling, and passes a conflict-annotated, draft-flagged festival day to the
 * layout.
 */
@Composable
fun DraftScheduleContent(
    constraints: BoxWithConstraintsScope,
    directToPublishingType: DirectToPublishingType,
    isDemo: Boolean,
) {
    val hackyNavigator = HackyNavigatorForDrafts.current
    // Every screen model below is scoped to this navigator, which is the draft flow's inner
    // navigator, not HackyNavigatorForDrafts.
    val navigator = LocalNavigator.currentOrThrow
    val density = LocalDensity.current.density
    val context = LocalPlatformContext.current
    val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()

    // The festival UI state is collected here and handed to LoadFestivalUiState, which runs the
    // trailing lambda with a FestivalDay.
    val showStartingScreen by homeViewModel.festivalUiState.collectAsStateWithLifecycle()

    LoadFestivalUiState(
        viewModel = homeViewModel,
        festivalUiState = showStartingScreen
    ) { festivalDay ->
        val draftViewModel = navigator.getNavigatorScreenModel<DraftViewModel> {
            // Voyager keeps a navigator screen model once it exists, so these parameters only
            // matter when the DraftViewModel is first created in this navigator. Later
            // recompositions reuse that model.
            parametersOf(
                festivalDay.account,
                festivalDay.yearData,
                directToPublishingType,
                isDemo,
                context
            )
        }

        val gridViewModel = navigator.getNavigatorScreenModel<GridViewModel> {
            // The stage count given at creation can go stale for the same reason, which is why the
            // next line pushes the current count again.
            parametersOf(density, festivalDay.stageList.size)
        }
        // Runs on every composition of this lambda, so the grid always gets the stage count of the
        // festival day now shown.
        gridViewModel.setStageCount(festivalDay.stageList.size)

        // While this flag is true, an OkDialog stays on screen until its button calls
        // confirmPublishedChangesExit on the draft model.
        val exitDialog by draftViewModel.exitDialogFlow.collectAsStateWithLifecycle()

        if (exitDialog) {
            OkDialog(
                title = stringResource(Res.string.editing_schedule_other_publish_changes_title),
                message = stringResource(Res.string.editing_schedule_other_publish_changes_message),
                onOkClicked = draftViewModel::confirmPublishedChangesExit
            )
        }

        val exitValue by draftViewModel.exitFlow.collectAsStateWithLifecycle()
        // This call and loadCurrentPerformances sit directly in the composition body, so they run
        // again on each recomposition of this lambda with the latest festival day.
        draftViewModel.listenForLiveUpdates(festivalDay.account, festivalDay)

        // Exit pops the whole outer stack, not just this screen. If no outer navigator is
        // provided, a true exit value has no effect here.
        if (exitValue && hackyNavigator != null) {
            hackyNavigator.popAll()
        }
        // The full performance list is handed over for conflict checks before the editor state is
        // read, so the state collected next can reflect it.
        draftViewModel.loadCurrentPerformances(festivalDay.allPerformancesForConflictChecks)
        val editorUiState by draftViewModel.editorViewUiState.collectAsStateWithLifecycle()
        // The editor state adds its conflict data to the loaded day, and copy(isDraft = true)
        // marks the result as draft for every child composable.
        val festivalDayWithConflicts = editorUiState.getFestivalDayWithConflicts(festivalDay)
        DraftScheduleContentWithConflicts(
            constraints = constraints,
            isDemo = isDemo,
            homeViewModel = homeViewModel,
            gridViewModel = gridViewModel,
            draftViewModel = draftViewModel,
            festivalDay = festivalDayWithConflicts.copy(isDraft = true),
            editorUiState = editorUiState
        )
    }
}

/**
 * Lays out the draft editor. It keeps UI-only state (search mode, list scroll positions, the last
 * bottom tab), shows snackbars for error states and clears them afterwards, and picks one pane
 * from the editor state. In multi-pane layouts it adds a divider and the draft grid beside that
 * pane.
 */
@Composable
fun DraftScheduleContentWithConflicts(
    constraints: BoxWithConstraintsScope,
    isDemo: Boolean,
    homeViewModel: HomeViewModel,
    gridViewModel: GridViewModel,
    draftViewModel: DraftViewModel,
    festivalDay: FestivalDay,
    editorUiState: EditorViewUiState,
) {
    // This is the outer navigator, so the pops below leave the whole draft flow rather than one
    // inner screen.
    val navigator = HackyNavigatorForDrafts.current
    val scaffoldState = rememberScaffoldState()
    val isSearching = remember { mutableStateOf(false) }
    // These three list states are remembered here, not inside their panes, so scroll positions
    // survive when the editor state moves to another pane and back.
    val artistListScrollState = rememberLazyListState()
    val publishingListScrollState = rememberLazyListState()
    val publishingDraftLineupListScrollState = rememberLazyListState()
    // Starts on the artist list tab. DraftExplorerScreen gets this MutableState and updates it,
    // and the zoom and Ctrl/Meta+A shortcuts read it.
    val lastTab = remember { mutableStateOf<BottomNavigationScreens>(DraftArtistListTab.bottomScreen) }
    val isMultiPane = constraints.isMultiPaneUi()

    // Bottom padding for the panes: 50.dp in multi-pane, 0.dp when single-pane and editing, and
    // 50.dp otherwise. For example, a narrow layout in the Editing state gets 0.dp, and the same
    // state in a wide layout gets 50.dp.
    val extraMultiPanePadding = when {
        isMultiPane -> 50.dp
        editorUiState is EditorViewUiState.Editing -> 0.dp
        else -> 50.dp
    }
    // Built on every recomposition from the current state. The same instance goes to both the
    // explorer pane and the multi-pane grid, so they share one set of festival actions.
    val festivalAction = DraftFestivalActionWrapper(
        uiState = editorUiState,
        constraints = constraints,
        homeViewModel = homeViewModel,
        draftViewModel = draftViewModel,
        festivalDay = festivalDay
    )
    if (scaffoldState.drawerState.isOpen) {
        // Closing an open drawer also pops the whole draft flow
        LaunchedEffect(scaffoldState.drawerState.isOpen) {
            // The effect is keyed on isOpen, so it starts when the drawer opens. isOpen is checked
            // again inside because the state may have changed before the coroutine runs.
            scaffoldState.drawerState.apply {
                if (isOpen) {
                    close()
                    navigator?.popAll()
                }
            }
        }
    }
    // showSnackbar suspends until the snackbar is dismissed or times out, so the error is cleared
    // only after the user has seen it. Clearing it takes the state out of this branch, which
    // removes the effect. A later error then starts a new one.
    if (editorUiState is EditorViewUiState.Changes && editorUiState.editorActionState is EditorActionState.Error) {
        val message = editorUiState.editorActionState.message
        LaunchedEffect(message) {
            scaffoldState.snackbarHostState.showSnackbar(
                message = message, // Message to show on the snackbar.
            )
            draftViewModel.clearErrorState(editorUiState)
        }
    }
    // Same display-then-clear flow as the Changes branch, for errors raised while publishing the
    // draft lineup.
    if (editorUiState is EditorViewUiState.DraftLineup && editorUiState.editorActionState is EditorActionState.Error) {
        val message = editorUiState.editorActionState.message
        LaunchedEffect(message) {
            scaffoldState.snackbarHostState.showSnackbar(
                message = message, // Message to show on the snackbar.
            )
            draftViewModel.clearErrorState(editorUiState)
        }
    }

    // Unlike the two branches above, this effect is keyed on the whole action state rather than on
    // its message text.
    if (editorUiState is EditorViewUiState.Explorer && editorUiState.actionState is ExplorerActionStates.Error) {
        val state = editorUiState.actionState
        LaunchedEffect(editorUiState.actionState) {
            scaffoldState.snackbarHostState.showSnackbar(
                message = state.message, // Message to show on the snackbar.
            )
            draftViewModel.clearErrorState(editorUiState)
        }
    }

    // Zoom shortcuts only apply while the grid is visible
    val isZoomIconShowing = constraints.isMultiPaneUi() || lastTab.value is BottomNavigationScreens.Grid

    // Touch input is disabled while the editor reports a Processing state, and the keyboard
    // shortcuts are attached to the whole scaffold. Drawer gestures are turned off, so the drawer
    // only opens from code, which then pops the flow as set up above.
    Scaffold(
        modifier = getStatusNavigationColorsModifier(festivalDay)
            .gesturesDisabled(editorUiState.processingState() is EditorActionState.Processing)
            .then(
                getDraftKeyboardModifier(
                    isMultiPane = isMultiPane,
                    festivalDay = festivalDay,
                    lastTab = lastTab.value,
                    editorUiState = editorUiState,
                    draftViewModel = draftViewModel,
                    gridViewModel = gridViewModel,
                    homeViewModel = homeViewModel,
                    isZoomIconShowing = isZoomIconShowing,
                    isSearching = isSearching,
                    artistListScrollState = artistListScrollState
                )
            ),
        scaffoldState = scaffoldState,
        topBar = {
            DraftToolbar(
                constraints = constraints,
                editorUiState = editorUiState,
                festivalDay = festivalDay,
                homeViewModel = homeViewModel,
                draftViewModel = draftViewModel,
                gridViewModel = gridViewModel,
                scaffoldState = scaffoldState,
                activeTab = lastTab.value,
                isSearching = isSearching
            )
        },
        snackbarHost = { SnackbarHost(it) },
        drawerGesturesEnabled = false,
    ) { padding ->
        Row(
            modifier = Modifier
                .background(getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground))
                .padding(padding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each editor state maps to exactly one pane. The three loading states share the
            // loading animation and differ only in their text.
            when (val state = editorUiState) {
                is EditorViewUiState.InitialLoading -> {
                    AnimatedShambaLoading(isMini = false, text = "Loading Draft Schedule")
                }

                is EditorViewUiState.DraftLineup -> {
                    DraftLineupPublishingScreen(
                        constraints = constraints,
                        isDemo = isDemo,
                        state = state,
                        publishingDraftLineupListScrollState = publishingDraftLineupListScrollState,
                        homeViewModel = homeViewModel,
                        draftViewModel = draftViewModel,
                        festivalDay = festivalDay
                    )
                }

                is EditorViewUiState.DirectToDraftLineupPublishing -> {
                    // Shown while the app is heading straight to draft lineup publishing, before
                    // the DraftLineup state arrives.
                    AnimatedShambaLoading(isMini = false, text = "Loading Draft Lineup To Be Published")
                }

                is EditorViewUiState.DirectToPublishLoading -> {
                    // Shown while the app is heading straight to change publishing, before the
                    // Changes state arrives.
                    AnimatedShambaLoading(isMini = false, text = "Loading Changes To Be Published")
                }

                is EditorViewUiState.Changes -> {
                    DraftPublishingScreen(
                        constraintsScope = constraints,
                        isDemo = isDemo,
                        uiState = state,
                        lazyListState = publishingListScrollState,
                        homeViewModel = homeViewModel,
                        draftViewModel = draftViewModel,
                        festivalDay = festivalDay
                    )
                }

                is EditorViewUiState.Editing -> {
                    // Gets the scaffold state so the editing pane can use the same scaffold as
                    // this layout, such as its snackbar host.
                    AddEditPerformanceScreen(
                        constraints = constraints,
                        state = state,
                        draftViewModel = draftViewModel,
                        festivalDay = festivalDay,
                        scaffoldState = scaffoldState,
                        bottomPaddingForMultiPane = extraMultiPanePadding,
                        homeViewModel = homeViewModel
                    )
                }

                is EditorViewUiState.ValidateImport -> {
                    // The import pane is the only state that hides the multi-pane grid below, so
                    // it fills the whole row.
                    DraftImportScreen(
                        editorUiState = state,
                        festivalDay = festivalDay,
                        draftViewModel = draftViewModel,
                        homeViewModel = homeViewModel,
                    )
                }

                is EditorViewUiState.Explorer -> {
                    // The back handler is only active in single-pane layouts. There, back pops one
                    // screen from the outer navigator. In multi-pane layouts, back is not
                    // intercepted here.
                    BackHandler(enabled = !isMultiPane) {
                        navigator?.pop()
                    }
                    // Gets the shared lastTab and isSearching states, so the tab and search
                    // changes made in the explorer reach the toolbar and the keyboard shortcuts.
                    DraftExplorerScreen(
                        state = state,
                        homeViewModel = homeViewModel,
                        draftViewModel = draftViewModel,
                        artistListScrollState = artistListScrollState,
                        festivalDay = festivalDay,
                        isSearching = isSearching,
                        bottomPaddingForMultiPane = extraMultiPanePadding,
                        constraints = constraints,
                        action = festivalAction,
                        lastTab = lastTab
                    )
                }

                is EditorViewUiState.Preview -> {
                    // The same constraints are passed both as constraints and as
                    // multiPaneConstraints.
                    DraftArtistProfileScreen(
                        constraints = constraints,
                        state = state,
                        scaffoldState = scaffoldState,
                        multiPaneConstraints = constraints,
                        homeViewModel = homeViewModel,
                        draftViewModel = draftViewModel,
                        festivalDay = festivalDay,
                        displayPerformance = state.displayPerformance,
                        bottomPaddingForMultiPane = extraMultiPanePadding,
                    )
                }

                is EditorViewUiState.ErrorLoadingData -> {
                    FullScreenErrorMessage(
                        message = "Error Loading Data\n\nCheck Your Internet Connection",
                        buttonMessage = "Try Again",
                        drawable = Icons.Filled.Error
                    ) {
                        // Retrying goes through HomeViewModel, whose festival state drives
                        // LoadFestivalUiState in DraftScheduleContent.
                        homeViewModel.tryLoadAgain()
                    }
                }
            }
            // In wide layouts, every state except ValidateImport gets a 1.dp divider and the draft
            // grid to the right of the pane.
            if (constraints.isMultiPaneUi() && editorUiState !is EditorViewUiState.ValidateImport) {
                // The zIndex keeps the divider drawn above neighbouring content in the row.
                Spacer(
                    Modifier
                        .width(1.dp)
                        .fillMaxHeight()
                        .background(MaterialTheme.customColorsPalette.toolbarBackground)
                        .zIndex(3f)
                )
                // weight(1f) gives the grid all the row width left over after the state pane and
                // the divider.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The grid gets the raw editor state as guideState so it can follow whichever
                    // pane is active.
                    MultiPaneDraftGridScreen(
                        guideState = editorUiState,
                        homeViewModel = homeViewModel,
                        draftViewModel = draftViewModel,
                        gridViewModel = gridViewModel,
                        festivalDay = festivalDay,
                        action = festivalAction
                    )
                }
            }
        }
    }
}

/**
 * Builds the hardware keyboard modifier for the schedule editor. Escape follows a fixed priority
 * order. Extra shortcuts depend on whether the state is Explorer or Editing, and each branch
 * returns whether it handled the key. Any other state gets no extra shortcuts.
 */
@Composable
fun getDraftKeyboardModifier(
    isMultiPane: Boolean,
    festivalDay: FestivalDay,
    lastTab: BottomNavigationScreens,
    editorUiState: EditorViewUiState,
    draftViewModel: DraftViewModel,
    gridViewModel: GridViewModel,
    homeViewModel: HomeViewModel,
    isZoomIconShowing: Boolean,
    isSearching: MutableState<Boolean>,
    artistListScrollState: LazyListState,
): Modifier {
    // Scrolling the artist list suspends, so the arrow-key handlers launch it in a scope tied to
    // this composition.
    val scope = rememberCoroutineScope()

    // Writes only when the value changes, so repeating the same search toggle does not write the
    // state again.
    val draftSearchChanged = { newValue: Boolean ->
        if (isSearching.value != newValue) isSearching.value = newValue
    }
    // Zoom keys do nothing when the grid is not showing, meaning a single-pane layout on any tab
    // other than Grid.
    val draftSingleTapGrid = {
        if (isZoomIconShowing) gridViewModel.gridZoomed(GridZoom.ZoomIn.value)
    }
    val draftDoubleTapGrid = {
        if (isZoomIconShowing) gridViewModel.gridZoomed(GridZoom.ZoomOut.value)
    }

    // The handler lambdas capture the editorUiState, festivalDay and lastTab of this composition.
    // A recomposition builds a new modifier with the new values.
    return getHardwareKeyboardModifier(
        festivalDay = festivalDay,
        currentScreen = AppScreens.ScheduleEditor,
        onSearchClicked = draftSearchChanged,
        onGridZoomedIn = draftSingleTapGrid,
        onGridZoomedOut = draftDoubleTapGrid,
        onEscape = {
            if (editorUiState is EditorViewUiState.Preview) {
                // Escape priority: first close an open artist profile, then end an active search,
                // and only then let the draft model handle escape for the current state.
                draftViewModel.exitProfile(editorUiState)
            } else if (isSearching.value) {
                isSearching.value = false
                // The search text is reset to empty before clearSearch runs, so leaving search
                // mode also clears the text.
                homeViewModel.searchTextChanged("")
                homeViewModel.clearSearch()
            } else {
                draftViewModel.onEscape(editorUiState)
            }
        },
        extraActions = {
            when {
                editorUiState is EditorViewUiState.Explorer -> {
                    when {
                        // Explorer shortcuts, except the Ctrl/Meta ones, do nothing while typing a
                        // search and return false then, so letters and arrows reach the search
                        // field.
                        it.key == Key.D -> !isSearching.value && singleKeyboardAction {
                            homeViewModel.forceDayOpen()
                        }

                        // Up and Down pass 150 to singleKeyboardAction and move through the
                        // festival day's artist list using the shared list state.
                        it.key == Key.DirectionDown -> !isSearching.value && singleKeyboardAction(
                            150
                        ) {
                            scope.launch {
                                homeViewModel.moveDown(festivalDay, artistListScrollState)
                            }
                        }

                        it.key == Key.DirectionUp -> !isSearching.value && singleKeyboardAction(
                            150
                        ) {
                            scope.launch {
                                homeViewModel.moveUp(festivalDay, artistListScrollState)
                            }
                        }

                        // The && operator binds more loosely than ?:, so this reads as "not
                        // searching AND (edit the searched performance, or false if there is
                        // none)". Enter is unhandled when no performance is selected by search.
                        it.key == Key.Enter -> !isSearching.value && festivalDay.searchedPerformance?.let { searchedPerformance ->
                            singleKeyboardAction {
                                draftViewModel.editArtist(
                                    festivalDay = festivalDay,
                                    displayPerformance = searchedPerformance.displayPerformance,
                                )
                            }
                        } ?: false

                        it.isCtrlOrMetaPressed && it.key == Key.A -> {
                            val selectedStage = homeViewModel.selectedStage.value
                            // A stage is pre-filled only in single-pane layouts with the StageList
                            // tab open. For example, with selectedStage 2 the new performance
                            // starts on festivalDay.stageList[2]. In any other case the stage is
                            // null.
                            val stage = (lastTab as? BottomNavigationScreens.StageList)?.takeIf { !isMultiPane }?.let {
                                festivalDay.stageList[selectedStage]
                            }
                            // The stage is worked out before the search check, but nothing is
                            // added and false is returned while searching.
                            !isSearching.value && singleKeyboardAction {
                                draftViewModel.addNewArtist(festivalDay, AddPerformanceType.New(stage))
                            }
                        }

                        else -> false
                    }
                }

                editorUiState is EditorViewUiState.Editing -> {
                    when {
                        // Ctrl/Meta+S saves only when the edited details pass isContentSaveable.
                        // Otherwise it returns false and nothing is saved.
                        it.isCtrlOrMetaPressed && it.key == Key.S -> {
                            val editedDetails = draftViewModel.editedChanges.value
                            val displayPerformance = editorUiState.displayPerformance
                            if (editedDetails.isContentSaveable(displayPerformance, festivalDay)) {
                                // Shift+Ctrl/Meta+S saves and queues the next performance on the
                                // same stage, starting where this one ends. For example, an edit
                                // ending on day 1 at 22:30 starts the next at day 1, 22:30.
                                if (it.isShiftPressed) {
                                    singleKeyboardAction {
                                        draftViewModel.addArtist(
                                            festivalDay = festivalDay,
                                            editingUiState = editorUiState,
                                            editedChanges = editedDetails,
                                            originalDisplayPerformance = displayPerformance,
                                            addType = AddPerformanceType.AddNext(
                                                stageKey = editedDetails.stageKey,
                                                startDay = editedDetails.endDay,
                                                startHour = editedDetails.endHour,
                                                startMinute = editedDetails.endMinute
                                            ),
                                        )
                                    }
                                } else {
                                    // A plain save passes no add type, so addArtist uses its own
                                    // default.
                                    singleKeyboardAction {
                                        draftViewModel.addArtist(
                                            festivalDay = festivalDay,
                                            editingUiState = editorUiState,
                                            editedChanges = editedDetails,
                                            originalDisplayPerformance = displayPerformance,
                                        )
                                    }
                                }
                            } else false
                        }

                        // Only the Shift form is bound. It requires saveable content and calls
                        // findNextArtistToPlace with prePopulate set to true. Ctrl/Meta+W without
                        // Shift returns false.
                        it.isCtrlOrMetaPressed && it.key == Key.W -> {
                            val editedDetails = draftViewModel.editedChanges.value
                            val displayPerformance = editorUiState.displayPerformance
                            if (editedDetails.isContentSaveable(displayPerformance, festivalDay)) {
                                if (it.isShiftPressed) {
                                    singleKeyboardAction {
                                        draftViewModel.findNextArtistToPlace(
                                            editingUiState = editorUiState,
                                            prePopulate = true
                                        )
                                    }
                                } else false
                            } else false
                        }

                        else -> false
                    }
                }

                else -> false
            }
        }
    )
}
