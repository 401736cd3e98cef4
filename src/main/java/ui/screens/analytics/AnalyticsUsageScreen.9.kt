/*
 * Renders the account usage-analytics screen: a scaffold with a back arrow, export and refresh
 * toolbar actions, and a body that shows either a loading animation or a statistics grid.
 * Everything reads from one AccountUiState.AnalyticsUsage value. User actions (export, refresh,
 * back) go up as AccountViewModel calls that receive that same state. The screen content builds
 * the scaffold, which hosts the actions row and the pane, and the pane wraps the body in
 * SingleOrMultiPanLayout. isMultiPane decides whether the title and the toolbar back callback are
 * set and which background the loading view uses.
 */
package ui.screens.analytics

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_loading_message
import myapplication.shared.generated.resources.analytics_toolbar_download_tooltip
import myapplication.shared.generated.resources.analytics_toolbar_refresh_tooltip
import myapplication.shared.generated.resources.usage_analytics_screen_title
import org.jetbrains.compose.resources.stringResource
import ui.elements.BasicThemedScaffold
import ui.elements.SimpleProcessingToolbarIcon
import ui.elements.SimpleToolbarIcon
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.initialLoading.AnimatedShambaLoading

@Composable
private fun AnalyticsUsageActions(
    uiState: AccountUiState.AnalyticsUsage,
    viewModel: AccountViewModel,
    rowScope: RowScope,
) {
    // When isEmptyAndProcessing() is true this returns before emitting either icon, so the toolbar
    // stays empty while the loading view is shown.
    if (uiState.isEmptyAndProcessing()) return
    // Remembered per viewModel and uiState pair, so after a state change the click exports the
    // current state rather than a captured older one.
    val onExport = remember(viewModel, uiState) { { viewModel.exportUsageAnalytics(uiState) } }
    SimpleToolbarIcon(
        enabled = true,
        imageVector = Icons.Filled.Download,
        toolTipText = stringResource(Res.string.analytics_toolbar_download_tooltip),
        onClick = onExport,
    )
    // Keyed the same way as export. This icon also gets processingState from the same state
    // object.
    val onRefresh = remember(viewModel, uiState) { { viewModel.refreshData(uiState) } }
    SimpleProcessingToolbarIcon(
        processingState = uiState.processingState,
        enabled = true,
        imageVector = Icons.Filled.Refresh,
        toolTipText = stringResource(Res.string.analytics_toolbar_refresh_tooltip),
        onClick = onRefresh,
    )
}

@Composable
private fun AnalyticsUsageBody(
    uiState: AccountUiState.AnalyticsUsage,
    isMultiPane: Boolean,
) {
    // Same condition as the toolbar check, so the icons and the grid appear together.
    if (uiState.isEmptyAndProcessing()) {
        val loadingMessage = stringResource(Res.string.analytics_loading_message)
        // Multi-pane gives artistBackgroundColor and single-pane gives pagerBackgroundColor.
        val background =
            if (isMultiPane) {
                MaterialTheme.customColorsPalette.artistBackgroundColor
            } else {
                MaterialTheme.customColorsPalette.pagerBackgroundColor
            }
        AnimatedShambaLoading(
            false,
            message = loadingMessage,
            topBackground = background,
        )
    } else {
        Box(
            contentAlignment = Alignment.TopStart,
            modifier = Modifier.padding(horizontal = 4.dp),
        ) {
            // The grid takes the year data and the artist and event rows straight from the state,
            // with no filtering here.
            UsageStatsGrid(
                yearData = uiState.yearData,
                artistStatsRows = uiState.artistStats,
                eventStatsRows = uiState.eventStats,
            )
        }
    }
}

@Composable
private fun AnalyticsUsagePane(
    isMultiPane: Boolean,
    uiState: AccountUiState.AnalyticsUsage,
    paddingValues: PaddingValues,
) {
    SingleOrMultiPanLayout(isMultiPane, true, true) {
        AnalyticsUsageBody(
            uiState = uiState,
            isMultiPane = isMultiPane,
        )
    }
}

// Content shown inside the screen's BoxWithConstraints.
@Composable
private fun BoxWithConstraintsScope.AnalyticsUsageScreenContent(
    viewModel: AccountViewModel,
    uiState: AccountUiState.AnalyticsUsage,
    isMultiPane: Boolean,
) {
    // currentOrThrow fails if this is composed outside a Voyager Navigator.
    val navigator = LocalNavigator.currentOrThrow
    val scaffoldState = rememberScaffoldState()
    // Keying on uiState rebuilds the callback for each new state.
    val onBack = remember(viewModel, uiState) { { viewModel.returnToOverview(uiState) } }
    // The system back gesture calls returnToOverview in both layouts, even in multi-pane, where
    // the toolbar gets no back callback.
    BackHandler(onBack = onBack)

    BasicThemedScaffold(
        navigator = navigator,
        title =
            if (isMultiPane) {
                null
            } else {
                Res.string.usage_analytics_screen_title
            },
        isTopBarVisible = true,
        navIcon = Icons.AutoMirrored.Filled.ArrowBack,
        scaffoldState = scaffoldState.snackbarHostState,
        onNavigateBack =
            if (isMultiPane) {
                null
            } else {
                // This is the same returnToOverview call as the system back handler, with the same
                // keys.
                remember(viewModel, uiState) { { viewModel.returnToOverview(uiState) } }
            },
        actions = { AnalyticsUsageActions(uiState, viewModel, this) },
        content = { AnalyticsUsagePane(isMultiPane, uiState, it) },
    )
}
