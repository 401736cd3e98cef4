/*
 * Hosts the draft explorer's pane and its stage tab. DraftStageTab is a MyTab whose content is
 * DraftStageListTab, and its bottomScreen is the value matched against lastTab.
 * DraftExplorerScreen first acts on the explorer state's actionState: it shows the importer, or it
 * runs one export and then asks the view model to close the dialog. Export failures are kept in
 * local state and shown in an error dialog until dismissed. The pane then shows either the search
 * results or a TabNavigator with a bottom bar. A tab click writes lastTab, which belongs to the
 * caller, so the chosen tab outlives this composable.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.annotation.InternalVoyagerApi
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.CurrentTab
import cafe.adriel.voyager.navigator.tab.TabNavigator
import com.evdevio.ui.screens.ArtistList
import common.getUiColor
import common.isMultiPaneUi
import models.customColorsPalette
import org.koin.compose.koinInject
import ui.screens.FestivalDay
import ui.screens.MyTab
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.draftSchedule.ExplorerActionStates
import ui.screens.draftSchedule.importexport.DraftImportErrorDialog
import ui.screens.draftSchedule.importexport.ScheduleImportExporter
import ui.screens.draftSchedule.importexport.ScheduleImporter
import ui.screens.home.FestivalAction
import ui.screens.home.HomeViewModel
import unnamed.AppScreens
import unnamed.ArtistListType
import unnamed.BottomNavigationScreens

/**
 * The stage tab of the draft explorer: the stage pages of DraftStageListTab.
 */
object DraftStageTab : MyTab {
    /**
     * DraftExplorerScreen compares this value with lastTab to reopen the stage tab, and stores it
     * back into lastTab when the tab is clicked.
     */
    override val bottomScreen: BottomNavigationScreens
        get() = BottomNavigationScreens.StageList

    @Composable
    override fun Content() {
        DraftStageListTab()
    }
}

/**
 * Browsing the draft: the artist, stage and (single-pane) grid tabs with their bottom bar, the
 * search results while searching, and the import/export dialog. Rows act through action. Rows
 * to export (ExplorerActionStates.Exporting) are written to the file the user picks, then the
 * dialog closes. The tab shown is kept in lastTab, so it comes back after editing.
 */
@OptIn(InternalVoyagerApi::class)
@Composable
fun DraftExplorerScreen(
    state: EditorViewUiState.Explorer,
    homeViewModel: HomeViewModel,
    draftViewModel: DraftViewModel,
    artistListScrollState: LazyListState,
    festivalDay: FestivalDay,
    isSearching: MutableState<Boolean>,
    bottomPaddingForMultiPane: Dp,
    constraints: BoxWithConstraintsScope,
    action: (FestivalAction) -> Unit,
    lastTab: MutableState<BottomNavigationScreens>,
) {
    // currentOrThrow throws when this is composed outside a Voyager Navigator.
    val navigator = LocalNavigator.currentOrThrow
    // The import/export helper is resolved from Koin, not passed in by the caller.
    val fileImportExporter: ScheduleImportExporter = koinInject()
    // The scope is tied to this composable, so any work exportPerformances launches in it is
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Kept with remember, so the error survives recomposition until its dialog clears it; it lives
    // here, not in the view model.
    var exportError: Exception? by remember { mutableStateOf(null) }
    val isMultiPane = constraints.isMultiPaneUi()

    // Only these two action states add anything here; every other actionState draws nothing extra.
    when (val actionState = state.actionState) {
        is ExplorerActionStates.ShowImportExportDialog -> ScheduleImporter(state, draftViewModel, fileImportExporter)
        is ExplorerActionStates.Exporting -> LaunchedEffect(actionState) {
            // The effect is keyed on the Exporting value, so it runs once for that state and again
            // only when a different Exporting value arrives. The file is named after the festival,
            // followed by " draft schedule".
            fileImportExporter.exportPerformances(
                coroutineScope = scope,
                rows = actionState.rows,
                fileName = "${festivalDay.festivalName} draft schedule",
                onError = { exportError = it },
            )
            // This runs once exportPerformances returns. If the export reported a failure through
            // onError, the error dialog below still shows, because exportError is local state.
            draftViewModel.closeImportExportDialog(state)
        }
        else -> Unit
    }
    // Dismissing sets exportError back to null, which removes the dialog on the next composition.
    exportError?.let { DraftImportErrorDialog(error = it) { exportError = null } }

    // In multi-pane the grid is always shown beside this pane, so it has no grid tab.
    val tabs: List<MyTab> = if (isMultiPane) listOf(DraftArtistListTab, DraftStageTab) else listOf(DraftArtistListTab, DraftStageTab, DraftGridTab)
    // Example: if lastTab holds Grid while the UI is multi-pane, the list has no grid tab, nothing
    // matches, and the artist tab opens instead.
    val firstTab = tabs.firstOrNull { it.bottomScreen == lastTab.value } ?: DraftArtistListTab

    // Results replace the tabs only while isSearching is true and the list is non-empty, so a
    // search with no hits keeps the tabs visible.
    val searchResults by homeViewModel.searchResults.collectAsStateWithLifecycle()
    // In multi-pane this pane is fixed at 400dp wide; in single-pane it fills the screen.
    Box(
        modifier = if (isMultiPane) Modifier.width(400.dp) else Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        if (isSearching.value && searchResults.isNotEmpty()) {
            // A row click selects the result for the schedule editor and then ends the search. A
            // favourite tap goes out through action as a jump snackbar, and a long click does
            // nothing.
            ArtistList(
                listState = artistListScrollState,
                isSearchedScreen = true,
                festivalDay = festivalDay,
                performanceList = searchResults,
                artistListType = ArtistListType.Search,
                favoriteClicked = { action(FestivalAction.ShowJumpSnackbar(it)) },
                favoriteLongClicked = {},
                rowClicked = {
                    homeViewModel.searchResultSelected(festivalDay, it, AppScreens.ScheduleEditor)
                    isSearching.value = false
                },
            )
        } else {
            // The tab navigator takes this navigator's key, so the tabs find the view models made
            // for it (see DraftTabWrapper).
            TabNavigator(firstTab, key = navigator.key) { tabNavigator ->
                Box(modifier = Modifier.fillMaxSize()) {
                    // The bottom padding equals the bar's height, so the tab content ends above
                    // the bottom navigation instead of under it.
                    Box(modifier = Modifier.padding(bottom = bottomPaddingForMultiPane)) {
                        CurrentTab()
                    }
                    // The bar is pinned to the bottom of the full-size box and given that same
                    // height.
                    BottomNavigation(
                        modifier = Modifier.align(Alignment.BottomCenter).height(bottomPaddingForMultiPane),
                        backgroundColor = MaterialTheme.customColorsPalette.navigationBarBackground
                    ) {
                        // A click sets both the live tab and lastTab, and selected compares the
                        // navigator's current tab with each entry.
                        tabs.forEach { tab ->
                            BottomNavigationItem(
                                selected = tabNavigator.current == tab,
                                onClick = {
                                    tabNavigator.current = tab
                                    lastTab.value = tab.bottomScreen
                                },
                                icon = { tab.options.icon?.let { Icon(it, tab.options.title) } },
                                label = { Text(tab.options.title) },
                                selectedContentColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.primaryTextColor),
                                unselectedContentColor = MaterialTheme.customColorsPalette.secondaryTextColor,
                            )
                        }
                    }
                }
            }
        }
    }
}
