package ui.home

import alarms.DesktopFestivalAlarmHelper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.unit.dp
import common.ImageCacher
import common.R2ImageUploader
import common.TimeProvider
import common.analytics.AnalyticsLogger
import common.states.DarkModeState
import common.states.FavoriteState
import data.account.AccountLocalSource
import data.account.AccountRemoteSource
import data.account.AccountRepository
import data.account.addEventToAccountTransaction
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.Stage
import data.account.model.YearData
import data.alarms.AlarmLocalSource
import data.alarms.AlarmRepository
import data.analytics.AnalyticsLocalSource
import data.analytics.AnalyticsRemoteSource
import data.analytics.AnalyticsRepository
import data.analytics.AnalyticsRepositoryApi
import data.artist.ArtistLocalSource
import data.artist.ArtistRemoteSource
import data.artist.ArtistRepository
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.FavoriteRank
import data.artist.model.Performance
import data.festivalexport.FestivalExportRemoteSource
import data.local.TestDatabase
import data.messaging.MessagingLocalSource
import data.messaging.MessagingRemoteSource
import data.messaging.MessagingRepository
import data.myevents.MyEventLocalSource
import data.myevents.MyEventRepository
import data.remote.RemoteTestBackend
import data.seen.SeenLocalSource
import data.seen.SeenRepository
import di.ContentSource
import di.CreateScheduleChangeNotifier
import di.DesktopOS
import di.OSPlatform
import home.ScheduleChangeFilter
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import java.lang.reflect.Proxy
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.grid.FirstTimeGridHelpType
import ui.screens.grid.GridScreen
import ui.screens.grid.GridViewModel
import ui.screens.home.FestivalUiState
import ui.screens.home.GridToolbarActions
import ui.screens.home.HomeViewModel
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** HomeViewModel over the program's repositories: a real SQLite database and the backend stand-in. */
class HomeViewModelTest {
    private val server = RemoteTestBackend()
    private val db = TestDatabase()
    private val logger = server.logger
    private val export = FestivalExportRemoteSource(server.httpClient, logger, "eventdata")
    private val uploader = R2ImageUploader(server.auth, server.functions, server.httpClient, logger)

    private val yearData = YearData(
        eventId = "fest-2031",
        year = 2031,
        version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"),
        stageList = listOf(Stage("main", "Main Stage", "#3F51B5"), Stage("tent", "Tent", "#FF0000")),
    )
    private val account = Account(
        accountId = "acc-1",
        accountName = "Lakeside Fest",
        eventList = listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, true)),
        isCommunityEvent = false,
    )
    private val liveState = CurrentVersionState.createBlank(ContentSource.Live)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    private val lakeBand = Artist(
        "artist-1", yearData.eventId, 2031, 1, "The Lake Band", "Folk from the lake", null, emptyList(), emptyList(),
        listOf(
            Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0)),
            // After midnight: still the first festival day.
            Performance("PID-2", "tent", LocalDateTime(2031, 7, 5, 1, 0), LocalDateTime(2031, 7, 5, 2, 0)),
        ),
        true, 0, 0
    )
    private val hillBand = Artist(
        "artist-2", yearData.eventId, 2031, 1, "Hill Choir", null, null, emptyList(), emptyList(),
        listOf(Performance("PID-3", "main", LocalDateTime(2031, 7, 5, 18, 0), LocalDateTime(2031, 7, 5, 19, 0))),
        true, 0, 0
    )

    /** The organiser's event, published to live, and chosen as the attendee's active event. */
    private suspend fun publishEvent() {
        server.auth.createUserWithEmailAndPassword("owner@example.org", "secret12")
        val network = liveState.mapToFirestore(account.accountName, false, yearData.dateList.last())
        server.firestore.runTransaction {
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId, network, yearData)
        }
        ArtistRemoteSource(server.firestore, logger, ContentSource.Live, uploader, export)
            .publishDraftToLive(account, yearData, null, emptyList(), listOf(lakeBand, hillBand), liveState)
        MyEventLocalSource(db.db.myEventsQueries, logger, db.settings).setActiveEvent(yearData.eventId, account.accountId)
    }

    private fun homeViewModel(): HomeViewModel {
        val platform = OSPlatform.Desktop(DesktopOS.Other)
        val messaging = MessagingRepository(
            MessagingLocalSource(db.db.notificationMessageQueries, db.settings, logger),
            MessagingRemoteSource(server.firestore, logger), logger, db.settings
        )
        val analytics = AnalyticsRepository(
            AnalyticsLocalSource(db.db.joinedAnalyticsQueries, db.db.eventStatsQueries, db.db.pendingEventStatsQueries, logger),
            AnalyticsRemoteSource(server.functions, server.httpClient, logger, "${server.baseUrl}/joins", "${server.baseUrl}/usage"),
            db.settings, platform, logger, TimeProvider
        )
        return HomeViewModel(
            darkModeState = DarkModeState.Dark,
            contentSource = ContentSource.Live,
            osPlatform = platform,
            artistRepositoryApi = ArtistRepository(
                ArtistLocalSource(db.db.artistQueries, db.db.favoritePerformanceQueries, db.db.currentVersionStateQueries, db.settings, ContentSource.Live),
                ArtistRemoteSource(server.firestore, logger, ContentSource.Live, uploader, export), logger, db.settings
            ),
            alarmRepositoryApi = AlarmRepository(AlarmLocalSource(db.db.alarmQueries), DesktopFestivalAlarmHelper(), db.settings, TimeProvider, logger),
            accountRepositoryApi = AccountRepository(
                AccountLocalSource(db.db.accountQueries, db.db.yearDataQueries, db.db.currentVersionStateQueries, db.settings),
                AccountRemoteSource(server.auth, server.firestore, logger, export, server.functions), logger, db.settings, TimeProvider
            ),
            seenRepositoryApi = SeenRepository(SeenLocalSource(db.db.seenPerformanceQueries)),
            messagingRepositoryApi = messaging,
            myEventRepositoryApi = MyEventRepository(MyEventLocalSource(db.db.myEventsQueries, logger, db.settings), logger, db.settings),
            analyticsRepositoryApi = analytics,
            timeProvider = TimeProvider,
            settings = db.settings,
            multiLogger = logger,
            scheduleChangeNotifier = CreateScheduleChangeNotifier(),
            analyticsLogger = AnalyticsLogger(platform, logger, null, analytics, timeProvider = TimeProvider),
            articleFilter = ScheduleChangeFilter(messaging, TimeProvider),
            imageCacher = ImageCacher(ContentSource.Live, logger),
        )
    }

    private suspend fun HomeViewModel.loaded(until: (FestivalDay) -> Boolean = { true }): FestivalDay = withTimeout(20_000) {
        festivalUiState.first { it is FestivalUiState.Loaded && until(it.festivalDay) }.let { (it as FestivalUiState.Loaded).festivalDay }
    }

    @AfterTest
    fun stop() = server.stop()

    @Test
    fun theActiveEventsScheduleLoadsIntoTheFestivalDay(): Unit = runBlocking {
        publishEvent()
        val viewModel = homeViewModel()
        try {
            val firstDay = viewModel.loaded()
            assertEquals("Lakeside Fest", firstDay.festivalName)
            assertEquals("Friday 2031", firstDay.dayNameList.first() + firstDay.festivalNameDateAppendix)
            assertEquals(listOf("Friday", "Saturday"), firstDay.dayNameList)
            assertEquals(0, firstDay.selectedDayIndex)
            assertEquals(listOf("PID-1", "PID-2"), firstDay.performanceList.map { it.performanceId })
            assertEquals(listOf("main", "tent"), firstDay.stageListForDay.map { it.key })
            assertEquals(3, firstDay.allPerformancesForConflictChecks.size)
            val set = firstDay.performanceList.first()
            assertEquals("Main Stage", set.stageName)
            assertEquals("8:00 PM", set.startTimeString)
            assertEquals("Fri", set.dayOfWeek)

            viewModel.festivalDayChanged(1)
            val secondDay = viewModel.loaded { it.selectedDayIndex == 1 }
            assertEquals(listOf("PID-3"), secondDay.performanceList.map { it.performanceId })
            assertEquals(listOf("main"), secondDay.stageListForDay.map { it.key })
            assertEquals(LocalDateTime(2031, 7, 5, 12, 0), secondDay.startTime)
            assertTrue(secondDay.isNewDay())
        } finally {
            viewModel.onDispose()
        }
    }

    @Test
    fun togglingAFavouriteMarksItAndListsClashes(): Unit = runBlocking {
        publishEvent()
        val viewModel = homeViewModel()
        try {
            viewModel.festivalDayChanged(-1)
            val allDays = viewModel.loaded { it.selectedDayIndex == -1 }
            val lake = allDays.performanceList.first { it.performanceId == "PID-1" }
            viewModel.toggleFavoriteState(lake)
            val favored = viewModel.loaded { day -> day.performanceList.any { it.favoriteState is FavoriteState.Favorite } }
            assertEquals(listOf("PID-1"), favored.performanceList.filter { it.favoriteState is FavoriteState.Favorite }.map { it.performanceId })

            viewModel.toggleFavoriteState("PID-1")
            viewModel.loaded { day -> day.performanceList.none { it.favoriteState is FavoriteState.Favorite } }
        } finally {
            viewModel.onDispose()
        }
    }

    @Test
    fun aScheduleChangePublishedWhileTheEventIsOpenReachesTheFestivalDay(): Unit = runBlocking {
        publishEvent()
        val viewModel = homeViewModel()
        val artists = ArtistRepository(
            ArtistLocalSource(db.db.artistQueries, db.db.favoritePerformanceQueries, db.db.currentVersionStateQueries, db.settings, ContentSource.Live),
            ArtistRemoteSource(server.firestore, logger, ContentSource.Live, uploader, export), logger, db.settings
        )
        try {
            viewModel.loaded()
            // The listener has taken the opened version as seen.
            withTimeout(20_000) {
                while (artists.getLastAcknowledgedScheduleChange(ContentSource.Live, account.accountId, yearData.eventId) != 1L) delay(50)
            }
            val nightOwls = Artist(
                "artist-3", yearData.eventId, 2031, 2, "Night Owls", null, null, emptyList(), emptyList(),
                listOf(Performance("PID-4", "tent", LocalDateTime(2031, 7, 4, 23, 0), LocalDateTime(2031, 7, 5, 0, 0))),
                true, 0, 0
            )
            ArtistRemoteSource(server.firestore, logger, ContentSource.Live, uploader, export)
                .publishDraftToLive(account, yearData, null, emptyList(), listOf(nightOwls), liveState.copy(version = "2", artistVersion = 2))

            val updated = viewModel.loaded { day -> day.performanceList.any { it.performanceId == "PID-4" } }
            assertEquals(listOf("PID-1", "PID-4", "PID-2"), updated.performanceList.map { it.performanceId })
            assertEquals("Night Owls", updated.performanceList[1].artistName)
            assertEquals(emptyList(), updated.performanceListUpdates)
            withTimeout(10_000) {
                while (artists.getLastAcknowledgedScheduleChange(ContentSource.Live, account.accountId, yearData.eventId) != 2L) delay(50)
            }
        } finally {
            viewModel.onDispose()
        }
    }

    @Test
    fun aFavouritesRankIsKeptAfterARestartAndTheRankHelpShowsOnce(): Unit = runBlocking {
        publishEvent()
        fun FestivalDay.rankOf(id: String) = (performanceList.first { it.performanceId == id }.favoriteState as? FavoriteState.Favorite)?.rank
        val viewModel = homeViewModel()
        try {
            viewModel.toggleFavoriteState(viewModel.loaded().performanceList.first { it.performanceId == "PID-1" })
            val favourite = viewModel.loaded { it.rankOf("PID-1") != null }.performanceList.first { it.performanceId == "PID-1" }
            withTimeout(10_000) { viewModel.isShowFavoriteHelp.first { it } }
            viewModel.favoriteHelpAcknowledged()
            // The slider's last stop (3) is the top rank.
            viewModel.favoriteRankChanged(favourite, 3f)
            viewModel.loaded { it.rankOf("PID-1") == FavoriteRank.Four }
        } finally {
            viewModel.onDispose()
        }
        val restarted = homeViewModel()
        try {
            restarted.loaded { it.rankOf("PID-1") == FavoriteRank.Four }
            restarted.toggleFavoriteState("PID-2")
            restarted.loaded { it.rankOf("PID-2") != null }
            assertFalse(restarted.isShowFavoriteHelp.value)
        } finally {
            restarted.onDispose()
        }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theGridToolbarShowsOnlyFavouritesAndNothingPlaysOutsideTheFestival() {
        val viewModel = runBlocking { publishEvent(); homeViewModel() }
        val gridViewModel = GridViewModel(AnalyticsLogger(OSPlatform.Desktop(DesktopOS.Other), logger, null, unreachedAnalytics(), timeProvider = TimeProvider), 1f, 30, db.settings)
        gridViewModel.gridHelpAcknowledged(FirstTimeGridHelpType.Guest)
        // 75 px an hour: 20:00 to 03:00 fit in the 700 px high grid.
        gridViewModel.gridZoomed(0.5f)
        try {
            runBlocking { viewModel.loaded() }
            viewModel.toggleFavoriteState("PID-1")
            val day = runBlocking { viewModel.loaded { d -> d.performanceList.any { it.favoriteState is FavoriteState.Favorite } } }
            runComposeUiTest {
                setContent {
                    Column(Modifier.size(400.dp, 700.dp)) {
                        Row(Modifier.testTag("actions")) { GridToolbarActions(gridViewModel, day) }
                        GridScreen(false, EditMode.NotEditing, viewModel, gridViewModel, day, {})
                    }
                }
                val actions = onNodeWithTag("actions").onChildren()
                // 20:00 and 01:00 on the first day; only the first is a favourite.
                onAllNodesWithText("The Lake Band").assertCountEquals(2)
                actions[0].performClick()
                onAllNodesWithText("The Lake Band").assertCountEquals(1)
                actions[0].performClick()
                onAllNodesWithText("The Lake Band").assertCountEquals(2)
                // The event is years ahead: "now" can't be turned on.
                actions[1].assertIsNotEnabled()
            }
        } finally {
            viewModel.onDispose()
        }
    }

    private fun unreachedAnalytics(): AnalyticsRepositoryApi = Proxy.newProxyInstance(
        AnalyticsRepositoryApi::class.java.classLoader, arrayOf(AnalyticsRepositoryApi::class.java)
    ) { _, method, _ -> error("analytics reached: ${method.name}") } as AnalyticsRepositoryApi

    @Test
    fun withoutAnActiveEventTheScreenShowsAnError(): Unit = runBlocking {
        val viewModel = homeViewModel()
        try {
            val state = withTimeout(10_000) { viewModel.festivalUiState.first { it !is FestivalUiState.Loading } }
            assertIs<FestivalUiState.Error>(state)
        } finally {
            viewModel.onDispose()
        }
    }
}
