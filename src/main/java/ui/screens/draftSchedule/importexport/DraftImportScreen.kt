/*
 * Shows the result of validating an import as up to three groups of performances: hard errors,
 * warnings and validated. Each group appears only when it is non-empty. Above 800 dp of width the
 * groups sit side by side as columns; below that they become pages of a horizontal pager under a
 * tab bar. A row tap in either layout stores the performance in local state, and the profile
 * overlay drawn on top reads that state and clears it on close. Dialogs for an empty import,
 * content changed during import, or a failed validation report their dismissal back to
 * DraftViewModel.
 */
package ui.screens.draftSchedule.importexport

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evdevio.ui.screens.ArtistList

import common.isMultiPaneUi

import kotlinx.coroutines.launch

import models.DisplayPerformance
import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.import_data_changed_dialog_message
import myapplication.shared.generated.resources.import_data_changed_dialog_title
import myapplication.shared.generated.resources.import_error_dialog_title
import myapplication.shared.generated.resources.import_error_unknown_error
import myapplication.shared.generated.resources.import_header_errors_multi_pane
import myapplication.shared.generated.resources.import_header_errors_single_pane
import myapplication.shared.generated.resources.import_header_validated_multi_pane
import myapplication.shared.generated.resources.import_header_validated_single_pane
import myapplication.shared.generated.resources.import_header_warnings_multi_pane
import myapplication.shared.generated.resources.import_header_warnings_single_pane
import myapplication.shared.generated.resources.import_no_changes_dialog_message
import myapplication.shared.generated.resources.import_no_changes_dialog_title

import org.jetbrains.compose.resources.stringResource

import ui.elements.OkDialog
import ui.elements.SpacerHeight
import ui.elements.SpacerWidth
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.draftSchedule.ValidatingImportActionState
import ui.screens.home.HomeViewModel
import ui.screens.profile.ArtistProfileScreen
import ui.screens.stages.tabs.ColoredPagingTabBar
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

import unnamed.ArtistListType

@Composable
internal fun DraftImportScreen(editorUiState: EditorViewUiState.ValidateImport, festivalDay: FestivalDay, homeViewModel: HomeViewModel, draftViewModel: DraftViewModel) {
    val scope = rememberCoroutineScope()
    // Null means no profile overlay. Row clicks in either layout set it, and the overlay's close
    // callback resets it to null.
    var currentProfilePerformance: DisplayPerformance? by remember { mutableStateOf(null) }
    // Read once into a plain local so the null check at the bottom and the overlay use the same
    // value during this composition.
    val profile = currentProfilePerformance
    
    val hardErrorsCount = editorUiState.hardErrorList.size
    val warningsCount = editorUiState.warningList.size
    val validatedCount = editorUiState.validatedList.size
    // These flags decide which groups are shown. The validated group checks isNotEmpty directly,
    // which has the same effect.
    val hasErrors = hardErrorsCount != 0
    val hasWarnings = warningsCount != 0
    
    // The three dialog blocks are independent if-statements, so any combination of them can be
    // composed in the same pass.
    if (editorUiState.isShowEmptyImportDialog) {
        val dialogTitle = stringResource(Res.string.import_no_changes_dialog_title)
        val dialogText = stringResource(Res.string.import_no_changes_dialog_message)
    
        OkDialog(
            title = dialogTitle,
            message = dialogText
        ) { draftViewModel.closeEmptyImportDialog(editorUiState) }
    }
    
    // Dismissing this dialog leaves the import through exitImport instead of only closing the
    // dialog.
    if (editorUiState.isContentAlteredWhileImporting) {
        val dialogTitle = stringResource(Res.string.import_data_changed_dialog_title)
        val dialogText = stringResource(Res.string.import_data_changed_dialog_message)
    
        OkDialog(
            title = dialogTitle,
            message = dialogText
        ) { draftViewModel.exitImport(editorUiState) }
    }
    
    // The is-check smart-casts actionState so its exception can be read. A null exception message
    // falls back to the localized unknown-error text.
    if (editorUiState.actionState is ValidatingImportActionState.Error) {
        val dialogTitle = stringResource(Res.string.import_error_dialog_title)
        val dialogText = editorUiState.actionState.exception.message
            ?: stringResource(Res.string.import_error_unknown_error)
        OkDialog(
            title = dialogTitle,
            message = dialogText
        ) { draftViewModel.closeImportErrorDialog(editorUiState) }
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.customColorsPalette.toolbarBackground),
        contentAlignment = Alignment.Center
    ) {
        // Back only exits the import when isMultiPaneUi reports false for these constraints.
        BackHandler(enabled = !isMultiPaneUi(this)) {
            draftViewModel.exitImport(editorUiState)
        }
        
        // This uses this box's own maxWidth and is separate from the isMultiPaneUi check above.
        // The flag is also passed to the profile overlay to choose its padding.
        val isMultiPlaneMode = maxWidth > 800.dp // screen has enough horizontal space for multi column layout
        
        if (isMultiPlaneMode) {
            // The wide layout uses the multi-pane string variants, each formatted with its group's
            // count.
            val errorsHeader = stringResource(Res.string.import_header_errors_multi_pane, hardErrorsCount)
            val warningsHeader = stringResource(Res.string.import_header_warnings_multi_pane, warningsCount)
            val validatedHeader = stringResource(Res.string.import_header_validated_multi_pane, validatedCount)
            Row(horizontalArrangement = Arrangement.spacedBy(defaultMargin), verticalAlignment = Alignment.Top) {
                // Counts only the non-empty groups, which are exactly the columns emitted below.
                val sectionCount = listOf(hardErrorsCount, warningsCount, validatedCount).count { it > 0 }
                // A single column gets a fixed 450 dp so it is not stretched across the screen.
                // Otherwise every column gets the same weight and they share the leftover width
                // equally. For example, with 2 errors, 0 warnings and 5 validated, sectionCount is
                // 2, so two weighted columns split the space after the spacers and gaps.
                val columnWidth = if (sectionCount == 1) {
                    Modifier.width(450.dp)
                } else {
                    Modifier.weight(0.33f)
                }
                
                // spacedBy also puts defaultMargin between this spacer and the first column, so
                // each outer edge ends up with halfDefaultMargin plus defaultMargin.
                SpacerWidth(halfDefaultMargin)
                
                // listOfNotNull keeps the order errors, warnings, validated and drops the empty
                // groups. Each pair supplies one column's header and list.
                listOfNotNull(
                    if (hasErrors) {
                        errorsHeader to editorUiState.hardErrorList
                    } else null,
                    if (hasWarnings) {
                        warningsHeader to editorUiState.warningList
                    } else null,
                    if (editorUiState.validatedList.isNotEmpty()) {
                        validatedHeader to editorUiState.validatedList
                    } else null
                ).forEach { (header, performanceList) ->
                    MultiPaneImportColumn(
                        header = header,
                        modifier = columnWidth,
                        festivalDay = festivalDay,
                        performanceList = performanceList,
                        onOpenProfile = { currentProfilePerformance = it }
                    )
                }
                
                SpacerWidth(halfDefaultMargin)
            }
        } else {
            // The narrow layout uses the single-pane string variants as tab titles.
            val errorsHeader =
                stringResource(Res.string.import_header_errors_single_pane, hardErrorsCount)
            val warningsHeader =
                stringResource(Res.string.import_header_warnings_single_pane, warningsCount)
            val validatedHeader =
                stringResource(Res.string.import_header_validated_single_pane, validatedCount)
            // A page index is a position in this filtered list, not a fixed group. For example,
            // with no warnings, page 1 shows the validated list.
            val pagerItems = listOfNotNull(
                if (hasErrors) {
                    ImportPageData(
                        errorsHeader,
                        editorUiState.hardErrorList,
                    )
                } else null,
                if (hasWarnings) {
                    ImportPageData(
                        warningsHeader,
                        editorUiState.warningList,
                    )
                } else null,
                if (editorUiState.validatedList.isNotEmpty()) {
                    ImportPageData(
                        validatedHeader,
                        editorUiState.validatedList,
                    )
                } else null
            )
            // With no non-empty groups, neither the tab bar nor the pager is composed.
            if (pagerItems.isNotEmpty()) {
                val pagerState = rememberPagerState(pageCount = { pagerItems.size })
                // Example: there are three pages, the user is on page 2, and the validated list
                // empties. pagerItems.size becomes 2, so the state scrolls to its last page.
                if (pagerState.currentPage >= pagerItems.size) {
                    // page list shrank below the current page; move back into range
                    scope.launch { pagerState.scrollToPage(pagerState.pageCount - 1) }
                    // This return leaves the whole BoxWithConstraints lambda, so the tab bar, the
                    // pager and the profile overlay are all skipped in this pass. They return on
                    // the recomposition after the scroll changes currentPage.
                    return@BoxWithConstraints
                }
                Column {
                    // The selected tab follows pagerState.currentPage, so swipes and tab clicks
                    // stay in sync. Every tab gets the same toolbarIconColors. There are at most
                    // three pages, below the limit of 4 tabs before scrolling.
                    ColoredPagingTabBar(
                        selectedIndex = pagerState.currentPage,
                        isDarkMode = festivalDay.isDarkMode,
                        nameList = pagerItems.map { it.header },
                        colorList = pagerItems.map { MaterialTheme.customColorsPalette.toolbarIconColors },
                        tabsBeforeScrolling = 4,
                        onTabClicked = { index ->
                            scope.launch { pagerState.scrollToPage(index) }
                        }
                    )

                    // Pages index pagerItems by the pager index, which the range check above keeps
                    // within bounds.
                    HorizontalPager(
                        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
                        state = pagerState,
                        pageSpacing = halfDefaultMargin,
                        verticalAlignment = Alignment.Top
                    ) { index ->
                        ImportArtistList(
                            festivalDay = festivalDay,
                            performanceList = pagerItems[index].performanceList,
                            onOpenProfile = { currentProfilePerformance = it }
                        )
                    }
                }
            }
        }
        
        // --- Profile ---
        profile?.let { performance ->
            OpenImportProfile(isMultiPlaneMode, this, festivalDay, homeViewModel, performance) { currentProfilePerformance = null }
        }
    }
}

/**
 * Draws one column of the wide layout: a centered 18 sp header between two defaultMargin spacers,
 * above the group's artist list.
 */
@Composable
private fun MultiPaneImportColumn(
    header: String,
    modifier: Modifier,
    festivalDay: FestivalDay,
    performanceList: List<DisplayPerformance>,
    onOpenProfile: (DisplayPerformance) -> Unit,
) {
    // The caller's modifier carries either the fixed 450 dp width or the shared weight.
    Column(modifier = modifier) {
        SpacerHeight(defaultMargin)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = header,
            textAlign = TextAlign.Center,
            fontSize = 18.sp,
            color = MaterialTheme.customColorsPalette.toolbarIconColors
        )
        SpacerHeight(defaultMargin)
        ImportArtistList(
            festivalDay = festivalDay,
            performanceList = performanceList,
            onOpenProfile = onOpenProfile
        )
    }
}

/**
 * Shared by both layouts. The list is shown in ValidateImport mode with empty favorite callbacks,
 * so favorite taps and long presses do nothing here. Row taps go to onOpenProfile.
 */
@Composable
private fun ImportArtistList(
    festivalDay: FestivalDay,
    performanceList: List<DisplayPerformance>,
    onOpenProfile: (DisplayPerformance) -> Unit,
) {
    ArtistList(
        isSearchedScreen = false,
        festivalDay = festivalDay,
        performanceList = performanceList,
        artistListType = ArtistListType.ValidateImport,
        favoriteClicked = {},
        favoriteLongClicked = {},
        rowClicked = onOpenProfile
    )
}

/**
 * Draws the selected performance's profile in a 400 dp card over a scrim. onClose is passed to
 * ArtistProfileScreen as onCloseClick, and the caller uses it to clear the selected performance.
 */
@Composable
private fun OpenImportProfile(
    isMultiPaneMode: Boolean,
    constraints: BoxWithConstraintsScope,
    festivalDay: FestivalDay,
    homeViewModel: HomeViewModel,
    performance: DisplayPerformance,
    onClose: () -> Unit,
) {
    // The scrim is drawerScrimColor at 0.6 alpha and spans the full width of the enclosing box,
    // with the card centered on it.
    Box(modifier = Modifier.fillMaxWidth().background(MaterialTheme.customColorsPalette.drawerScrimColor.copy(0.6f)), contentAlignment = Alignment.Center) {
        Card {
            // Padding is defaultMargin in the wide layout and zero in the narrow one.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.width(400.dp).background(MaterialTheme.customColorsPalette.artistBackgroundColor).padding(if (isMultiPaneMode) defaultMargin else 0.dp)) {
                // constraints is the outer BoxWithConstraints scope, so the profile gets the whole
                // screen's size limits rather than the 400 dp card's. Bookmarking is turned off,
                // and the modal header height is 0.
                ArtistProfileScreen(
                    constraints = constraints,
                    timeColumnContentMigrationOn = true,
                    canBookmark = false,
                    homeViewModel = homeViewModel,
                    festivalDay = festivalDay,
                    performance = performance,
                    selectedModalHeaderHeight = 0.dp,
                    onCloseClick = onClose
                )
            }
        }
    }
}
