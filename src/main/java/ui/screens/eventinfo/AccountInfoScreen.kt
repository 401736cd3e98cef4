/*
 * Shows the About page for an event. A Voyager screen logs its opening once, reads festival state
 * from the home screen's view model, and lays out account and year details in a themed scaffold
 * with a back arrow. Data moves from HomeViewModel's festivalUiState through LoadFestivalUiState,
 * which hands a FestivalDay to the content builder, and from there into AccountInfoContent as
 * plain values. The system back gesture and the scaffold's close icon both pop this screen off the
 * navigator.
 */
package ui.screens.eventinfo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.koin.koinNavigatorScreenModel
import common.analytics.AnalyticsLogger
import di.ContentSource
import di.MultiLogger
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_info_title
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.koin.compose.koinInject
import ui.elements.BasicThemedScaffold
import ui.screens.FestivalDay
import ui.screens.ThemedScreen
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState
import ui.theme.defaultMargin

/**
 * contentSource is kept as a raw String and is converted with ContentSource.from only when Content
 * runs.
 */
@ExperimentalResourceApi
class AccountInfoScreen(val contentSource: String): Screen {

    @Composable
    override fun Content() {
        val navigator = LocalNavigator.currentOrThrow
        val multiLogger = koinInject<MultiLogger>()
        val analyticsLogger = koinInject<AnalyticsLogger>()

        // The Unit key makes the effect run once when the screen enters composition, not on each
        // recomposition, so the open event is logged once per visit.
        LaunchedEffect(key1 = Unit) {
            accountInfoLaunch(analyticsLogger, multiLogger)
        }

        // Back is always intercepted here, and it does the same pop as the scaffold's close icon.
        BackHandler(true) { navigator.pop() }

        ThemedScreen(contentSource = ContentSource.from(contentSource)) {
            // Shared with the home screen through the navigator's screen model store
            val homeViewModel: HomeViewModel = navigator.koinNavigatorScreenModel()
            // Collection pauses while the lifecycle is below STARTED, so state changes while the
            // screen is hidden do not trigger recomposition.
            val state by homeViewModel.festivalUiState.collectAsStateWithLifecycle()
            LoadFestivalUiState(
                viewModel = homeViewModel,
                festivalUiState = state
            ) { festivalDay ->
                BasicThemedScaffold(
                    navigator = navigator,
                    title = Res.string.account_info_title,
                    isDarkMode = festivalDay.isDarkMode,
                    activeThemeColor = festivalDay.activeThemeColor,
                    closeIcon = Icons.AutoMirrored.Filled.ArrowBack,
                    closeAction = { navigator.pop() }
                ) { padding ->
                    Box(
                        modifier = Modifier
                            .padding(horizontal = defaultMargin),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Every argument is read from the single festivalDay. yearData.dateList
                        // must hold at least one entry, because first() and last() throw on an
                        // empty list. A one-day event gets the same start and end date. A null
                        // directions gives an empty shortLocation.
                        AccountInfoContent(
                            accountId = festivalDay.account.accountId,
                            eventId = festivalDay.yearData.eventId,
                            logoType = if (festivalDay.account.bannerImageUrl.isNotBlank()) {
                                // The banner wins over the icon, and blank means empty or
                                // whitespace only. For example, a banner of "  " with an icon of
                                // "a.png" yields Icon("a.png").
                                LogoType.Banner(festivalDay.account.bannerImageUrl)
                            } else if (festivalDay.account.iconImageUrl.isNotBlank()) {
                                LogoType.Icon(festivalDay.account.iconImageUrl)
                            } else {
                                // Reached only when both URLs are blank, so no logo is shown.
                                LogoType.None
                            },
                            accountName = festivalDay.account.accountName,
                            aboutMessage = festivalDay.yearData.about,
                            startDate = festivalDay.yearData.dateList.first().date,
                            endDate = festivalDay.yearData.dateList.last().date,
                            shortLocation = festivalDay.yearData.directions?.shortLocation() ?: "",
                            sponsorImageUrl = ImageType.from(festivalDay.yearData.sponsorImageUrl, null),
                            sponsorClickEndpoint = festivalDay.yearData.sponsorClickUrl,
                            directions = festivalDay.yearData.directions,
                            websiteUrl = festivalDay.account.websiteUrl,
                            storeUrl = festivalDay.account.storeUrl,
                            socialList = festivalDay.account.socialList,
                            isDarkMode = festivalDay.isDarkMode,
                            activeThemeColor = festivalDay.activeThemeColor,
                            isCommunityEvent = festivalDay.account.isCommunityEvent,
                            appVersion = festivalDay.yearData.appVersion,
                        )
                    }
                }
            }
        }
    }
}

/** Logs that the event's About page was opened. */
fun accountInfoLaunch(analyticsLogger: AnalyticsLogger, logger: MultiLogger) {
    // The plain log line is written before the analytics event. Both run inside the screen's
    // LaunchedEffect coroutine.
    logger.i("Account info screen opened")
    analyticsLogger.logAccountInfoScreenOpened()
}
