/*
 * Switches the explorer's top bar between a search field and the date bar, driven by isSearching,
 * which it shares with DraftExplorerScreen. While searching, the text and results are collected
 * from HomeViewModel flows. Closing the search clears it, and a single-result "done" selects that
 * result for the schedule editor. Otherwise DateAppBar hosts the action icons, and each
 * SimpleToolbarIcon takes isButtonsEnabled. The draft view model is looked up in the navigator's
 * screen models rather than passed in, so it must already exist there.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ImportExport
import androidx.compose.material.icons.filled.Publish
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.evdevio.DateAppBar
import com.evdevio.SearchAction
import common.getUiColor
import common.isMultiPaneUi
import kotlinx.coroutines.launch
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editor_add_new
import myapplication.shared.generated.resources.editor_review_changes
import myapplication.shared.generated.resources.import_export_tooltip
import myapplication.shared.generated.resources.search_bar_hint_text
import org.jetbrains.compose.resources.stringResource
import ui.elements.SimpleToolbarIcon
import ui.elements.topbar.SearchView
import ui.screens.FestivalDay
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.grid.GridViewModel
import ui.screens.grid.GridZoom
import ui.screens.home.HomeViewModel
import unnamed.AppScreens
import unnamed.BottomNavigationScreens

/**
 * The explorer's top bar: the day selector with search, grid zoom (while the grid shows), import
 * and export (when onClickImport is given), add a performance and review the changes to publish;
 * or the search field while searching. The close icon opens the drawer, which leaves the draft
 * editor (see DraftScheduleContentWithConflicts).
 */
@Composable
fun DraftExplorerToolbar(
    constraints: BoxWithConstraintsScope,
    isButtonsEnabled: Boolean,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    homeViewModel: HomeViewModel,
    gridViewModel: GridViewModel,
    activeTab: BottomNavigationScreens,
    onClickImport: (() -> Unit)?,
    isSearching: MutableState<Boolean>,
) {
    // The draft view model was made with its parameters by DraftScheduleContent in this navigator.
    val draftViewModel = LocalNavigator.currentOrThrow.getNavigatorScreenModel<DraftViewModel>()
    // drawerState.open() suspends, so the drawer click launches it in this composition-bound
    // scope.
    val scope = rememberCoroutineScope()
    // The multi-pane check decides both whether the zoom icons show and whether the add button
    // uses the selected stage.
    val isMultiPane = constraints.isMultiPaneUi()

    if (isSearching.value) {
        // The search text and results are collected only inside this branch, so the flows are
        // observed only while searching.
        val searchText by homeViewModel.searchText.collectAsStateWithLifecycle()
        val searchResults by homeViewModel.searchResults.collectAsStateWithLifecycle()
        // onSingleResultDone may pass null; then the search just ends, and nothing is selected.
        SearchView(
            platform = festivalDay.platform,
            searchQuery = searchText,
            isDarkMode = festivalDay.isDarkMode,
            searchResults = searchResults,
            uiColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground),
            hintText = Res.string.search_bar_hint_text,
            onTextChanged = { homeViewModel.searchTextChanged(it) },
            closeClicked = {
                isSearching.value = false
                homeViewModel.clearSearch()
            },
            onSingleResultDone = { performance ->
                performance?.let { homeViewModel.searchResultSelected(festivalDay, it, AppScreens.ScheduleEditor) }
                isSearching.value = false
            }
        )
    } else {
        // hardwareKeyboardModifier is a plain Modifier, so this bar adds no key handling of its
        // own.
        DateAppBar(
            hardwareKeyboardModifier = Modifier,
            festivalDay = festivalDay,
            isButtonsEnabled = isButtonsEnabled,
            navigationIcon = Icons.Filled.Close,
            festivalDayChanged = { homeViewModel.festivalDayChanged(it) },
            allArtistsChosen = { homeViewModel.allArtistsChosen() },
            currentScreen = AppScreens.ScheduleEditor,
            drawerClicked = { scope.launch { scaffoldState.drawerState.open() } },
            onForceDayOpen = { homeViewModel.dayForcedOpenCompleted() },
        ) {
            // SearchAction hands over the new flag; true switches this toolbar to the search
            // branch on the next composition.
            SearchAction(festivalDay.platform) { isSearching.value = it }
            // In multi-pane the grid is always beside the pane, so zoom shows there; in
            // single-pane it shows only on the grid tab.
            if (isMultiPane || activeTab is BottomNavigationScreens.Grid) {
                // Each icon sends its zoom value to gridViewModel, and the tooltips are fixed
                // strings rather than resources.
                listOf(GridZoom.ZoomIn, GridZoom.ZoomOut).forEach { zoom ->
                    SimpleToolbarIcon(
                        isButtonEnabled = isButtonsEnabled,
                        icon = zoom.icon,
                        tooltipText = if (zoom is GridZoom.ZoomIn) "Zoom In" else "Zoom Out",
                    ) { gridViewModel.gridZoomed(zoom.value) }
                }
            }
            // A null onClickImport hides the icon entirely rather than disabling it.
            onClickImport?.let { onClick ->
                SimpleToolbarIcon(
                    isButtonEnabled = isButtonsEnabled,
                    icon = Icons.Filled.ImportExport,
                    tooltipText = stringResource(Res.string.import_export_tooltip),
                    onClick = onClick
                )
            }
            // Like the other icons, this one is disabled when isButtonsEnabled is false.
            SimpleToolbarIcon(
                isButtonEnabled = isButtonsEnabled,
                icon = Icons.Filled.Add,
                tooltipText = stringResource(Res.string.editor_add_new),
            ) {
                // Like Ctrl/Cmd+A: the selected stage is taken only on the single-pane stage tab.
                val stage = (activeTab as? BottomNavigationScreens.StageList)?.takeIf { !isMultiPane }?.let {
                    // Example: on the single-pane stage tab, with selectedStage 2 and three
                    // stages, the stage is stageList[2]. An index out of range gives null, the
                    // same result as any other tab or multi-pane.
                    festivalDay.stageList.getOrNull(homeViewModel.selectedStage.value)
                }
                // The stage may be null, and New carries it either way.
                draftViewModel.addNewArtist(festivalDay, AddPerformanceType.New(stage))
            }
            // The icon only asks the draft view model to review the changes; what follows is
            // handled there.
            SimpleToolbarIcon(
                isButtonEnabled = isButtonsEnabled,
                icon = Icons.Filled.Publish,
                tooltipText = stringResource(Res.string.editor_review_changes),
            ) { draftViewModel.reviewChanges() }
        }
    }
}
