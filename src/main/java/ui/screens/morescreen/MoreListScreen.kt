/*
 * Screen for the "more" list. The container takes the HomeViewModel held by the current navigator
 * and collects its festivalUiState for as long as the lifecycle allows. It logs an analytics event
 * and a log line once when it enters composition. It then hands the state to LoadFestivalUiState,
 * which calls back with the value that becomes festivalDay in MoreListScreenContent. The back icon
 * and the two spacers of defaultMargin height are the other building blocks here.
 */
package ui.screens.morescreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import di.MultiLogger
import models.customColorsPalette
import org.koin.compose.koinInject
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState
import ui.theme.defaultMargin

@Composable
internal fun MoreListScreenContainer(
    darkModeState: DarkModeState,
) {
    // currentOrThrow throws if no Navigator is provided above this composable.
    val navigator = LocalNavigator.currentOrThrow
    // The screen model is scoped to the navigator, so other screens of the same navigator share
    // this HomeViewModel.
    val homeViewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
    // Collection pauses while the lifecycle is below STARTED, and each new value recomposes this
    // function.
    val showStartingScreen by homeViewModel.festivalUiState.collectAsStateWithLifecycle()
    val analyticsLogger = koinInject<AnalyticsLogger>()
    val logger = koinInject<MultiLogger>()
    // The Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        analyticsLogger.logMoreListOpened()
        logger.i("MoreListScreen Loaded")
    }
    // The lambda's argument is supplied by LoadFestivalUiState and is passed on unchanged as
    // festivalDay.
    LoadFestivalUiState(homeViewModel, showStartingScreen) {
        MoreListScreenContent(
            festivalDay = it,
            analyticsLogger = analyticsLogger,
        )
    }
}

@Composable
private fun MoreListBackIcon() {
    Icon(
        Icons.AutoMirrored.Filled.ArrowBack,
        "",
        modifier = Modifier
            .padding(16.dp)
            .size(32.dp),
        tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
}

@Composable
private fun LazyItemScope.MoreListTopSpacer() {
    // Uses the same defaultMargin height as the bottom spacer, so the list's top and bottom
    // spacing stay even.
    Spacer(modifier = Modifier.height(defaultMargin))
}

@Composable
private fun LazyItemScope.MoreListBottomSpacer() {
    Spacer(modifier = Modifier.height(defaultMargin))
}
