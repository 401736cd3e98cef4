package ui.screens.drawer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cafe.adriel.voyager.navigator.Navigator
import common.analytics.AnalyticsLogger
import common.getUiColor
import data.account.model.EventReference
import di.ContentSource
import models.customColorsPalette
import org.koin.compose.koinInject
import ui.screens.FestivalDay
import ui.theme.halfDefaultMargin

@Composable
internal fun EventTopDrawer(
    isPreview: Boolean,
    contentSource: ContentSource,
    festivalDay: FestivalDay,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    onEventYearChanged: (EventReference) -> Unit
) {
    // Coroutines launched in this scope are cancelled when the drawer leaves the composition.
    val scope = rememberCoroutineScope()
    val analyticsLogger = koinInject<AnalyticsLogger>()

    // True only when the day has no performances for conflict checks.
    val isKeepDrawerOpen = festivalDay.allPerformancesForConflictChecks.isEmpty()

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    getUiColor(
                        festivalDay,
                        MaterialTheme.customColorsPalette.toolbarBackground,
                    ),
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EventLogoAndNameMenu(festivalDay, navigator, onEventYearChanged)
        Spacer(
            modifier = Modifier.height(halfDefaultMargin),
        )
        // Row width depends on this count, so it has to follow the same conditions that decide
        // which icons are drawn.
        val iconCount = getIconCount(festivalDay)
        // Row width balances the grid: 4 icons give 2+2, 5 give 3+2, 6 give 3+3, 7 give 4+3 and 8
        // give 4+4.
        val maxItemsInOneRow = when (iconCount) {
            1,
            2,
            3,
            5,
                -> 3
            4       -> 2
            7, 8    -> 4
            else     -> 3
        }
        val isMultiStageView = !festivalDay.isSingleStageView()
        FlowRow(
            maxItemsInEachRow = maxItemsInOneRow,
        ) {
            EventTopDrawerIcons(
                isMultiStageView,
                festivalDay,
                isKeepDrawerOpen,
                contentSource,
                scaffoldState,
                navigator,
                scope,
                analyticsLogger,
            )
        }
    }
}

internal fun getIconCount(festivalDay: FestivalDay): Int {
    // Two icons are counted whatever the event data holds, and each check below adds one, so the
    // result ranges from 2 to 7.
    var iconCount = 2

    // is faq
    if (festivalDay.yearData.faqList.isNotEmpty()) {
        iconCount++
    }

    // is map
    if (!festivalDay.yearData.mapUrl.isNullOrBlank()) {
        iconCount++
    }

    // is ticket
    if (festivalDay.account.ticketUrl.isNotBlank()) {
        iconCount++
    }

    // is store
    if (festivalDay.account.storeUrl.isNotBlank()) {
        iconCount++
    }

    // additional content
    if (festivalDay.yearData.additionalContentTypeList.isNotEmpty()) {
        iconCount++
    }

    return iconCount
}
