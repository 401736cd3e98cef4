package ui.analytics

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import common.R2ImageUploaderDemo
import common.R2ImageUploader
import common.TimeProvider
import data.account.ResultOf
import data.account.addEventToAccountTransaction
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.Stage
import data.account.model.YearData
import data.analytics.AnalyticsLocalSource
import data.analytics.AnalyticsRemoteSource
import data.analytics.AnalyticsRepository
import data.analytics.models.PendingEventStat
import data.artist.ArtistLocalSource
import data.artist.ArtistRemoteSource
import data.artist.ArtistRepository
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.Performance
import data.festivalexport.FestivalExportRemoteSource
import data.local.TestDatabase
import data.remote.RemoteTestBackend
import data.user.UserRepositoryDemo
import di.AppMode
import di.ContentSource
import di.DesktopOS
import di.OSPlatform
import di.PublishedEventRemoteSourceJvm
import di.createStoreLauncher
import io.github.vinceglb.filekit.FileKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.analytics_warning_refresh_limit
import myapplication.shared.generated.resources.join_analytics_range_label
import org.jetbrains.compose.resources.getString
import org.koin.compose.KoinApplication
import org.koin.dsl.module
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.ProcessingState
import ui.screens.accountoverview.SnackbarMessage
import ui.screens.analytics.AnalyticsJoinScreen
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel
import java.lang.reflect.Proxy
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** The analytics view model over the program's analytics and artist repositories and the in-process backend. */
@OptIn(ExperimentalTestApi::class)
class AnalyticsSubViewModelTest {
    private val server = RemoteTestBackend()
    private val db = TestDatabase()
    private val android = OSPlatform.Android(true)
    private val export = FestivalExportRemoteSource(server.httpClient, server.logger, "eventdata")
    private val uploader = R2ImageUploader(server.auth, server.functions, server.httpClient, server.logger)
    private val liveRemote = ArtistRemoteSource(server.firestore, server.logger, ContentSource.Live, uploader, export)
    private val analytics = AnalyticsRepository(
        AnalyticsLocalSource(db.db.joinedAnalyticsQueries, db.db.eventStatsQueries, db.db.pendingEventStatsQueries, server.logger),
        AnalyticsRemoteSource(
            server.functions, server.httpClient, server.logger,
            "${server.baseUrl}/analytics/v1/joins/submit", "${server.baseUrl}/analytics/v1/usage/submit"
        ),
        db.settings, android, server.logger, TimeProvider
    )
    private val artists = ArtistRepository(
        ArtistLocalSource(db.db.artistQueries, db.db.favoritePerformanceQueries, db.db.currentVersionStateQueries, db.settings, ContentSource.Live),
        liveRemote, server.logger, db.settings
    )

    private val yearData = YearData(
        eventId = "fest-2031", year = 2031, version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"), stageList = listOf(Stage("main", "Main Stage", "#3F51B5")),
    )
    private val account = Account(
        accountId = "acc-1", accountName = "Lakeside Fest",
        eventList = listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, false)),
        isCommunityEvent = false,
    )
    private val firstState = CurrentVersionState.createBlank(ContentSource.Draft)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    private val artist = Artist(
        "artist-1", yearData.eventId, 2031, 2, "The Lake Band", null, null, emptyList(), emptyList(),
        listOf(Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0))),
        true, 0, 0
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val state = MutableStateFlow<AccountUiState>(AccountUiState.SignedIn)
    private val messages = MutableStateFlow<List<SnackbarMessage>>(emptyList())
    private val viewModel = AnalyticsSubViewModel(analytics, artists, server.logger, db.settings, FileKit).also {
        it.uiStateChanged = { uiState, _ -> state.value = uiState }
        it.getUiState = { state.value }
        it.errorStateChanged = { message, _ -> messages.update { list -> list + message } }
        it.scope = scope
    }

    private fun joinedState() = AccountUiState.AnalyticsJoined(yearData, account.eventList.first(), account, listOf(account), AppMode.Normal, emptyList())
    private fun usageState() = AccountUiState.AnalyticsUsage(yearData, account.eventList.first(), account, listOf(account), AppMode.Normal, emptyList())

    /** The organiser's event, published to live with one artist, as guests would see it. */
    private suspend fun publishEvent() {
        server.auth.createUserWithEmailAndPassword("owner@example.org", "secret12")
        val network = firstState.mapToFirestore(account.accountName, false, yearData.dateList.last())
        server.firestore.runTransaction {
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId, network, yearData)
        }
        liveRemote.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist), firstState.copy(source = ContentSource.Live.named, artistVersion = 2))
    }

    private suspend fun logStats(vararg stats: Pair<String, Long>) {
        stats.forEach { (key, value) -> analytics.logEvent(PendingEventStat(account.accountId, yearData.eventId, key, value), 3) }
        analytics.sendCachedEvents(android.platformName, 1)
    }

    private suspend inline fun <reified T : AccountUiState> loaded(): T =
        withTimeout(10_000) { state.first { it is T && processingOf(it) == ProcessingState.NotProcessing } as T }

    private fun processingOf(uiState: AccountUiState) = when (uiState) {
        is AccountUiState.AnalyticsJoined -> uiState.processingState
        is AccountUiState.AnalyticsUsage -> uiState.processingState
        else -> null
    }

    @AfterTest
    fun stop() {
        scope.cancel()
        server.stop()
        db.close()
    }

    /** The organiser opens a published event's joins: the account view model loads them and the screen shows them. */
    @Test
    fun theJoinsScreenOpensWithItsPickersAndChart() = runComposeUiTest {
        runBlocking {
            publishEvent()
            val published = PublishedEventRemoteSourceJvm(server.firestore, server.logger, db.settings, server.httpClient, "eventdata")
                .getPublishedEvent(account.accountId)
            analytics.logEventJoined((published as ResultOf.Success).result!!, android)
            analytics.logEventJoined(published.result!!, OSPlatform.IOS)
        }
        val accountViewModel = AccountViewModel(
            AppMode.Normal, db.settings, UserRepositoryDemo(server.logger), unused(), server.logger, artists,
            R2ImageUploaderDemo(), unused(), ScheduledNotificationsSubViewModel(unused(), server.logger, db.settings),
            AnalyticsSubViewModel(analytics, artists, server.logger, db.settings, FileKit), createStoreLauncher(),
        )
        val publishedAccount = account.copy(eventList = account.eventList.map { it.copy(isPublished = true) })
        accountViewModel.openJoinedAnalytics(joinedState().copy(loadedAccount = publishedAccount))
        val joined = runBlocking {
            withTimeout(10_000) { accountViewModel.accountUiStateFlow.first { processingOf(it) == ProcessingState.NotProcessing } }
        } as AccountUiState.AnalyticsJoined
        assertEquals(mapOf("android" to 1L, "ios" to 1L), joined.joinRowList.groupBy { it.platform }.mapValues { (_, rows) -> rows.sumOf { it.joins } })

        setContent {
            KoinApplication({ modules(module { single<OSPlatform> { OSPlatform.Desktop(DesktopOS.Other) } }) }) {
                Navigator(JoinsScreen(accountViewModel, joined))
            }
        }
        val range = runBlocking { getString(Res.string.join_analytics_range_label) }
        onNodeWithText(range).assertExists()
        onNodeWithText("1h").performClick()
        onNodeWithText("3d").performClick()
        onNodeWithText(range).assertExists()
    }

    @Test
    fun usageSplitsPerArtistStatsFromEventStats(): Unit = runBlocking {
        publishEvent()
        logStats("PID-1" to 2, "show_profile_PID-1" to 3, "PID-9" to 4, "screen_changed_grid" to 5)

        viewModel.loadUsageAnalytics(usageState(), isInitialLoad = true)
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
        assertTrue(messages.value.isEmpty())
    }

    @Test
    fun aSecondRefreshWithinTheHourIsRefused(): Unit = runBlocking {
        publishEvent()
        logStats("screen_changed_grid" to 1)
        viewModel.loadUsageAnalytics(usageState(), isInitialLoad = true)
        val first = loaded<AccountUiState.AnalyticsUsage>()

        viewModel.refreshData(first)
        val refused = withTimeout(10_000) { messages.first { it.isNotEmpty() } }.single()
        assertEquals(Res.string.analytics_warning_refresh_limit, refused.messageResource)
        // The shown stats stay and the refresh button is given back.
        assertEquals(first, state.value)
    }
}

private class JoinsScreen(val viewModel: AccountViewModel, val uiState: AccountUiState.AnalyticsJoined) : Screen {
    @Composable
    override fun Content() = AnalyticsJoinScreen(false, viewModel, uiState, OSPlatform.Desktop(DesktopOS.Other))
}

private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    if (m.name == "toString") "unused ${T::class.simpleName}" else error("unexpected call ${m.name}")
} as T
