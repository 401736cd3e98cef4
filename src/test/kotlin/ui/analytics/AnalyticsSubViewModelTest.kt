/*
 * Publishes one event with one artist through the program's own account transaction and live
 * remote. It then logs guest joins or usage stats and drives the account view model's analytics
 * states. Each test calls publishEvent first, so the server holds the account, the event and its
 * live artist before any stats are logged or read. loaded waits on the view model's state flow for
 * a given analytics state whose processing state is NotProcessing, which skips the intermediate
 * loading emissions. One test also renders the joins screen in a Voyager navigator with Koin in
 * scope and clicks its range pickers.
 */
package ui.analytics

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import coil3.PlatformContext
import data.account.ResultOf
import data.account.addEventToAccountTransaction
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.Stage
import data.account.model.YearData
import data.analytics.AnalyticsRemoteApi
import data.analytics.AnalyticsRepositoryApi
import data.analytics.models.PendingEventStat
import data.artist.ArtistRemoteApi
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.Performance
import data.publishedevents.PublishedEventRepositoryApi
import di.AppMode
import di.ContentSource
import di.DesktopOS
import di.OSPlatform
import di.ProgramKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_warning_refresh_limit
import myapplication.shared.generated.resources.join_analytics_range_label
import org.jetbrains.compose.resources.getString
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.ProcessingState
import ui.screens.analytics.AnalyticsJoinScreen
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull

/** The organiser's analytics as the program's Koin module builds them: the account view model with its analytics part. */
@OptIn(ExperimentalTestApi::class)
class AnalyticsSubViewModelTest {
    private val program = ProgramKoin()
    private val server = program.server
    private val analytics = program.koin.get<AnalyticsRepositoryApi>()
    /**
     * A remote for the live content source, used by publishEvent to push the event and artist to
     * live.
     */
    private val liveRemote = program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Live) }
    private val viewModel = program.koin.get<AccountViewModel> { parametersOf(AppMode.Normal, PlatformContext.INSTANCE) }
    /**
     * Joins and stats are sent as coming from this Android platform, so they show up in the
     * android columns.
     */
    private val android = OSPlatform.Android(true)

    /**
     * Two dates at noon in Toronto's zone with one stage. The account's event reference takes its
     * start and end from the first and last dates.
     */
    private val yearData = YearData(
        eventId = "fest-2031", year = 2031, version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"), stageList = listOf(Stage("main", "Main Stage", "#3F51B5")),
    )
    private val account = Account(
        accountId = "acc-1", accountName = "Lakeside Fest",
        eventList = listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, true)),
        isCommunityEvent = false,
    )
    /**
     * A blank draft state set to version 1 throughout. publishEvent copies it with the source
     * changed to Live and artistVersion raised to 2.
     */
    private val firstState = CurrentVersionState.createBlank(ContentSource.Draft)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    /**
     * The artist's single performance, PID-1 on the main stage, is the id the per-artist stats are
     * keyed on.
     */
    private val artist = Artist(
        "artist-1", yearData.eventId, 2031, 2, "The Lake Band", null, null, emptyList(), emptyList(),
        listOf(Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0))),
        true, 0, 0
    )

    /**
     * The EventLoaded state that openJoinedAnalytics and openArtistAnalytics start from, with an
     * empty last list.
     */
    private fun eventLoaded() = AccountUiState.EventLoaded(yearData, account.eventList.first(), account, listOf(account), AppMode.Normal, emptyList())

    /** The organiser's event, published to live with one artist, as guests would see it. */
    private suspend fun publishEvent() {
        // The owner is registered on the server before the account is written.
        server.signUp("owner@example.org", "secret12")
        // The state is mapped to its server form using the account name and the last event date.
        val network = firstState.mapToFirestore(account.accountName, false, yearData.dateList.last())
        server.firestore.runTransaction {
            // The account and its event are written together in one server transaction.
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId, network, yearData)
        }
        // Publishes the year data and the one artist, with no FAQs or extra items, under a Live
        // copy of the state.
        liveRemote.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist), firstState.copy(source = ContentSource.Live.named, artistVersion = 2))
    }

    /** Usage stats as a guest's phone sends them (this desktop's own stats are left out of the organiser's view). */
    private suspend fun logStats(vararg stats: Pair<String, Long>) {
        // Each key/value pair becomes one PendingEventStat for this account and event, and all of
        // them are sent in one call.
        program.koin.get<AnalyticsRemoteApi>().logEvents(stats.map { (key, value) -> PendingEventStat(account.accountId, yearData.eventId, key, value) }, android)
    }

    /**
     * Only a state of type T that has finished processing matches. States outside the two
     * analytics types map to null, so loaded never returns them.
     */
    private suspend inline fun <reified T : AccountUiState> loaded(): T =
        withTimeout(10_000) { viewModel.accountUiStateFlow.first { it is T && processingOf(it) == ProcessingState.NotProcessing } as T }

    private fun processingOf(uiState: AccountUiState) = when (uiState) {
        is AccountUiState.AnalyticsJoined -> uiState.processingState
        is AccountUiState.AnalyticsUsage -> uiState.processingState
        else -> null
    }

    @AfterTest
    fun stop() = program.stop()

    /** The organiser opens a published event's joins: the account view model loads them and the screen shows them. */
    @Test
    fun theJoinsScreenOpensWithItsPickersAndChart() = runComposeUiTest {
        // runComposeUiTest's block does not suspend, so the server setup is wrapped in
        // runBlocking.
        runBlocking {
            publishEvent()
            val published = program.koin.get<PublishedEventRepositoryApi>().getPublishedEvent(account.accountId)
            // The cast and the !! fail the test unless the lookup succeeded with a value. One join
            // is logged from Android and one from iOS.
            analytics.logEventJoined((published as ResultOf.Success).result!!, android)
            analytics.logEventJoined(published.result!!, OSPlatform.IOS)
        }
        viewModel.openJoinedAnalytics(eventLoaded())
        val joined = runBlocking { loaded<AccountUiState.AnalyticsJoined>() }
        // Rows are grouped by platform and their joins summed, so each platform totals 1 however
        // the rows are split over time.
        assertEquals(mapOf("android" to 1L, "ios" to 1L), joined.joinRowList.groupBy { it.platform }.mapValues { (_, rows) -> rows.sumOf { it.joins } })

        setContent {
            KoinContext(program.koin) {
                // A Voyager Screen needs a Navigator to host it, and KoinContext puts program.koin
                // in scope for the composables.
                Navigator(JoinsScreen(viewModel, joined))
            }
        }
        val range = runBlocking { getString(Res.string.join_analytics_range_label) }
        onNodeWithText(range).assertExists()
        // Switching the range to 1h and then 3d must leave the range label on screen.
        onNodeWithText("1h").performClick()
        onNodeWithText("3d").performClick()
        onNodeWithText(range).assertExists()
    }

    @Test
    fun usageSplitsPerArtistStatsFromEventStats(): Unit = runBlocking {
        publishEvent()
        // The values 2 and 3 let the asserts tell favourites apart from profile views for PID-1.
        logStats("PID-1" to 2, "show_profile_PID-1" to 3, "PID-9" to 4, "screen_changed_grid" to 5)

        viewModel.openArtistAnalytics(eventLoaded())
        val usage = loaded<AccountUiState.AnalyticsUsage>()
        // Favourites and profile views of a performance form one row; a stat for a performance that isn't in the
        // schedule (PID-9) is dropped, and the other stats stay event stats.
        val row = usage.artistStats.single()
        assertEquals("PID-1", row.performanceId)
        assertEquals("The Lake Band", row.displayPerformance.artistName)
        assertEquals("Main Stage", row.displayPerformance.stageName)
        assertEquals(2L, row.favorites.androidValue)
        assertEquals(3L, row.profileViews.androidValue)
        assertEquals(listOf("screen_changed_grid"), usage.eventStats.map { it.statKey })
        assertEquals(listOf(artist), usage.artistList)
        // The initial load shows no success message.
        assertNull(viewModel.errorMessageStateFlow.value)
    }

    @Test
    fun aSecondRefreshWithinTheHourIsRefused(): Unit = runBlocking {
        publishEvent()
        logStats("screen_changed_grid" to 1)
        viewModel.openArtistAnalytics(eventLoaded())
        val first = loaded<AccountUiState.AnalyticsUsage>()

        // Refreshing right after the initial load counts as a second refresh within the hour.
        viewModel.refreshData(first)
        // Waits for the first non-null message, so the !! below always has a value.
        val refused = withTimeout(10_000) { viewModel.errorMessageStateFlow.first { it != null } }
        assertEquals(Res.string.analytics_warning_refresh_limit, refused!!.messageResource)
        // The shown stats stay and the refresh button is given back.
        assertEquals(first, viewModel.accountUiStateFlow.value)
    }
}

/**
 * Wraps the joins screen as a Voyager Screen so the Navigator can host it. It is shown with false
 * as the first argument and as a desktop with no particular OS.
 */
private class JoinsScreen(val viewModel: AccountViewModel, val uiState: AccountUiState.AnalyticsJoined) : Screen {
    @Composable
    override fun Content() = AnalyticsJoinScreen(false, viewModel, uiState, OSPlatform.Desktop(DesktopOS.Other))
}
