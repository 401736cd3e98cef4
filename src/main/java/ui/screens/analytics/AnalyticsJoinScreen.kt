/*
 * Renders the joins analytics view for one account from an AccountUiState.AnalyticsJoined.
 * AnalyticsJoinScreen shows a loading animation when uiState.isEmptyAndProcessing() is true, and
 * otherwise a column holding a row of totals and a joins chart. Every user action (system back,
 * close, export, refresh, hard refresh) goes to AccountViewModel together with the current
 * uiState, and the view model produces the next state. StatBar adds up joinRowList into three
 * totals, and StatCard draws each total at equal width. The layout changes with platform and
 * orientation, and multi-pane mode drops the title and the close action.
 */
package ui.screens.analytics

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import di.OSPlatform
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_loading_message
import myapplication.shared.generated.resources.analytics_toolbar_download_tooltip
import myapplication.shared.generated.resources.analytics_toolbar_refresh_tooltip
import myapplication.shared.generated.resources.join_analytics_screen_title
import myapplication.shared.generated.resources.join_analytics_toolbar_hard_refresh_tooltip
import myapplication.shared.generated.resources.join_analytics_total_android_label
import myapplication.shared.generated.resources.join_analytics_total_ios_label
import myapplication.shared.generated.resources.join_analytics_total_joins_label
import myapplication.shared.generated.resources.join_analytics_total_joins_multipane_label
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.BasicThemedScaffold
import ui.elements.SimpleProcessingToolbarIconWithDelayedLongPress
import ui.elements.SimpleToolbarIcon
import ui.elements.SpacerHeight
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.theme.defaultMargin

/**
 * osPlatform comes from Koin unless a caller passes one. It is read only to choose the column
 * background, the scroll behaviour and the chart size limit.
 */
@Composable
fun AnalyticsJoinScreen(
    isMultiPane:Boolean,
    viewModel: AccountViewModel,
    uiState: AccountUiState.AnalyticsJoined,
    osPlatform: OSPlatform = koinInject(),
) {
    BoxWithConstraints {
        // Landscape holds only when the width is strictly greater than the height, so a square
        // area counts as portrait. For example, 800x400 dp is landscape and 400x400 dp is not.
        val isLandscape = maxWidth > maxHeight

        val navigator = LocalNavigator.currentOrThrow

        val scaffoldState = rememberScaffoldState()

        // System back returns to the overview in every mode, including multi-pane, where the
        // toolbar close action is null.
        BackHandler {
            viewModel.returnToOverview(uiState)
        }
        BasicThemedScaffold(
            navigator = navigator,
            title = if (isMultiPane) null else Res.string.join_analytics_screen_title,
            true,
            closeIcon = Icons.AutoMirrored.Filled.ArrowBack,
            snackbarHostState = scaffoldState.snackbarHostState,
            closeAction = if (isMultiPane) null else remember<() -> Unit>(
                viewModel,
                uiState
            ) {
                {
                    viewModel.returnToOverview(uiState)
                }
            },
            toolbarActions = {
                if (!uiState.isEmptyAndProcessing()) {
                    SimpleToolbarIcon(
                        isButtonEnabled = true,
                        icon = Icons.Filled.Download,
                        tooltipText = stringResource(Res.string.analytics_toolbar_download_tooltip),
                        onClick = remember(viewModel, uiState) {
                            { viewModel.exportJoinedAnalytics(uiState) }
                        }
                    )
                    // A tap calls refreshData and a long press calls hardRefreshData, each with
                    // the same uiState. processingState from that state is passed to the icon as
                    // well.
                    SimpleProcessingToolbarIconWithDelayedLongPress(
                        processingState = uiState.processingState,
                        isButtonEnabled = true,
                        icon = Icons.Filled.Refresh,
                        tooltipText = stringResource(Res.string.analytics_toolbar_refresh_tooltip),
                        tooltipSubText = stringResource(Res.string.join_analytics_toolbar_hard_refresh_tooltip),
                        onClick = remember(viewModel, uiState) {
                            { viewModel.refreshData(uiState) }
                        },
                        onLongClick = remember(viewModel, uiState) {
                            { viewModel.hardRefreshData(uiState) }
                        }
                    )
                }
            },
            content = {
                if (uiState.isEmptyAndProcessing()) {
                    // The loading background uses the same colour choice as the content below:
                    // artistBackgroundColor in multi-pane mode, and pagerBackgroundColor
                    // otherwise.
                    AnimatedShambaLoading(
                        false,
                        stringResource(Res.string.analytics_loading_message),
                        if (isMultiPane) MaterialTheme.customColorsPalette.artistBackgroundColor
                        else MaterialTheme.customColorsPalette.pagerBackgroundColor,
                    )
                } else {
                    // Android and iOS share one branch, and Desktop has its own. The when produces
                    // a value, so it must cover every OSPlatform case.
                    val columnModifier = when (osPlatform) {
                        is OSPlatform.Android, OSPlatform.IOS -> {
                            Modifier
                                .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
                                .fillMaxSize()
                                .then(
                                    if (isLandscape) {
                                        // Vertical scrolling is added only for mobile in
                                        // landscape, where the height is short.
                                        // rememberScrollState keeps the scroll position across
                                        // recompositions.
                                        Modifier.verticalScroll(rememberScrollState())
                                    } else Modifier
                                )
                        }

                        is OSPlatform.Desktop -> {
                            Modifier
                                .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
                                .fillMaxSize()
                        }
                    }
                    // The padding comes after the platform modifier, so the background and the
                    // fill cover the whole area while the content sits inside the horizontal
                    // margin.
                    Column(
                        modifier = columnModifier
                            .padding(
                                horizontal = defaultMargin,
                                vertical = 0.dp,
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        SpacerHeight(defaultMargin)
                        StatBar(isMultiPane, uiState)
                        SpacerHeight(defaultMargin)
                        // isChartSizeLimited is true only for mobile in landscape. For example,
                        // Android at 800x400 gives true, Android at 400x800 gives false, and
                        // Desktop always gives false.
                        JoinsChart(
                            rows = uiState.joinRowList,
                            modifier = Modifier,
                            zoneId = uiState.yearData.zoneId,
                            isChartSizeLimited = isLandscape && osPlatform !is OSPlatform.Desktop,
                        )
                    }
                }
            }
        )
    }
}

/**
 * Each total walks joinRowList again on every recomposition. Platform matching is an exact string
 * comparison against "ios" and "android", so rows with any other platform value count only toward
 * the first total. For example, rows ios=3, android=5 and web=2 show 10, 3 and 5. An empty list
 * shows "0" in all three cards.
 */
@Composable
private fun StatBar(
    isMultiPane: Boolean,
    uiState: AccountUiState.AnalyticsJoined,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(defaultMargin),
        verticalAlignment = Alignment.Top
    ) {
        // Only this first label changes in multi-pane mode. The value is the sum over all rows,
        // whatever their platform.
        StatCard(
            if (isMultiPane) stringResource(Res.string.join_analytics_total_joins_multipane_label) else stringResource(Res.string.join_analytics_total_joins_label),
            uiState.joinRowList.sumOf { it.joins }.toString()
        )
        StatCard(
            stringResource(Res.string.join_analytics_total_ios_label),
            uiState.joinRowList.filter { it.platform == "ios" }.sumOf { it.joins }.toString()
        )
        StatCard(
            stringResource(Res.string.join_analytics_total_android_label),
            uiState.joinRowList.filter { it.platform == "android" }.sumOf { it.joins }.toString()
        )
    }
}

/**
 * StatCard is declared on RowScope so that weight(1f) is available. Each card therefore takes an
 * equal share of the row width left after the defaultMargin gaps.
 */
@Composable
private fun RowScope.StatCard(label: String, value: String) {
    Card(
        modifier = Modifier.weight(1f),
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
    ) {
        // Padding is vertical only (2 dp), so the centred label and value can use the full width
        // of the card.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 0.dp,
                    vertical = 2.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = label,
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                textAlign = TextAlign.Center,
            )
            Text(
                text = value,
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                textAlign = TextAlign.Center,
            )
        }
    }
}
