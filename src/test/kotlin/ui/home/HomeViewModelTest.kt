/*
 * End-to-end tests of the attendee's home screen. Each test publishes an event to live through the
 * server object and the remote API, marks it active in local storage, resolves HomeViewModel from
 * Koin, and waits on festivalUiState for a Loaded state that meets a condition. The tests cover
 * how performances are grouped into festival days, day and tab switching, favourites, seen marks
 * and ranks kept across a new view model, a schedule update arriving while the event is open, and
 * the grid toolbar's favourites filter and now button. They also cover the error shown when no
 * event is active. Every view model is disposed in a finally block, even when an assertion fails.
 */
package ui.home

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
import common.states.DarkModeState
import common.states.FavoriteState
import data.account.addEventToAccountTransaction
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistRemoteApi
import data.artist.ArtistRepositoryApi
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.FavoriteRank
import data.artist.model.Performance
import data.myevents.MyEventLocalApi
import di.ContentSource
import di.ProgramKoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import models.DisplayPerformance
import org.koin.core.parameter.parametersOf
import ui.screens.FestivalDay
import ui.elements.artist.SeenState
import ui.screens.artists.EditMode
import ui.screens.grid.FirstTimeGridHelpType
import ui.screens.grid.GridScreen
import ui.screens.grid.GridViewModel
import ui.screens.home.FestivalUiState
import ui.screens.home.GridToolbarActions
import ui.screens.home.HomeViewModel
import unnamed.AppScreens
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** The attendee's schedule through HomeViewModel as the program's Koin module builds it, over the backend stand-in. */
class HomeViewModelTest {
    private val program = ProgramKoin()
    private val server = program.server
    /**
     * Publishes to the live source, both in publishEvent and for the version 2 update in the
     * schedule-change test.
     */
    private val liveRemote = program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Live) }

    /**
     * Two festival days in a fixed zone with two stages; the stage keys main and tent match the
     * performances' stage ids.
     */
    private val yearData = YearData(
        eventId = "fest-2031",
        year = 2031,
        version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"),
        stageList = listOf(Stage("main", "Main Stage", "#3F51B5"), Stage("tent", "Tent", "#FF0000")),
    )
    /**
     * The event reference runs from the year's first to its last date.
     */
    private val account = Account(
        accountId = "acc-1",
        accountName = "Lakeside Fest",
        eventList = listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, true)),
        isCommunityEvent = false,
    )
    /**
     * Starts at version 1; the schedule-change test publishes version 2 over a copy of this state.
     */
    private val liveState = CurrentVersionState.createBlank(ContentSource.Live)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    /**
     * Plays twice on the first festival day, once on each stage, so day one lists both stages.
     */
    private val lakeBand = Artist(
        "artist-1", yearData.eventId, 2031, 1, "The Lake Band", "Folk from the lake", null, emptyList(), emptyList(),
        listOf(
            Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0)),
            // After midnight: still the first festival day.
            Performance("PID-2", "tent", LocalDateTime(2031, 7, 5, 1, 0), LocalDateTime(2031, 7, 5, 2, 0)),
        ),
        true, 0, 0
    )
    /**
     * The only performance on the second day: 18:00 on the main stage.
     */
    private val hillBand = Artist(
        "artist-2", yearData.eventId, 2031, 1, "Hill Choir", null, null, emptyList(), emptyList(),
        listOf(Performance("PID-3", "main", LocalDateTime(2031, 7, 5, 18, 0), LocalDateTime(2031, 7, 5, 19, 0))),
        true, 0, 0
    )

    /** The organiser's event, published to live, and chosen as the attendee's active event. */
    private suspend fun publishEvent() {
        // Creates the organiser's sign-in on the server before the account and event are written.
        server.signUp("owner@example.org", "secret12")
        // Maps the live version state to its stored form, together with the account name and the
        // last festival date.
        val network = liveState.mapToFirestore(account.accountName, false, yearData.dateList.last())
        // Writes the account and its event reference in one transaction, so both exist before the
        // artists are published.
        server.firestore.runTransaction {
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId, network, yearData)
        }
        // Publishes both artists to live; this is what the view model later loads.
        liveRemote.publishDraftToLive(account, yearData, null, emptyList(), listOf(lakeBand, hillBand), liveState)
        // Without an active event the home screen has nothing to open, as the last test shows.
        program.koin.get<MyEventLocalApi>().setActiveEvent(yearData.eventId, account.accountId)
    }

    /**
     * Resolved fresh on each call, so a second call stands in for the screen opening again in the
     * same program.
     */
    private fun homeViewModel() = program.koin.get<HomeViewModel> { parametersOf(DarkModeState.Dark, ContentSource.Live, false) }

    /**
     * Waits up to 20 s for the first Loaded state whose day passes the condition. Each step thus
     * waits for the update its own action causes instead of reading an older state. Loading and
     * Error states are skipped, and a timeout fails the test.
     */
    private suspend fun HomeViewModel.loaded(until: (FestivalDay) -> Boolean = { true }): FestivalDay = withTimeout(20_000) {
        festivalUiState.first { it is FestivalUiState.Loaded && until(it.festivalDay) }.let { (it as FestivalUiState.Loaded).festivalDay }
    }

    @AfterTest
    fun stop() = program.stop()

    @Test
    fun theActiveEventsScheduleLoadsIntoTheFestivalDay(): Unit = runBlocking {
        publishEvent()
        val viewModel = homeViewModel()
        try {
            // With no condition, the first Loaded state is accepted.
            val firstDay = viewModel.loaded()
            assertEquals("Lakeside Fest", firstDay.festivalName)
            // The appendix joins the year to the first day's name.
            assertEquals("Friday 2031", firstDay.dayNameList.first() + firstDay.festivalNameDateAppendix)
            assertEquals(listOf("Friday", "Saturday"), firstDay.dayNameList)
            assertEquals(0, firstDay.selectedDayIndex)
            // PID-2 starts after midnight but still belongs to day one, so the first day lists
            // both performances in start order.
            assertEquals(listOf("PID-1", "PID-2"), firstDay.performanceList.map { it.performanceId })
            assertEquals(listOf("main", "tent"), firstDay.stageListForDay.map { it.key })
            // Conflict checks see all three performances across both days, not only the ones on
            // the selected day.
            assertEquals(3, firstDay.allPerformancesForConflictChecks.size)
            val set = firstDay.performanceList.first()
            assertEquals("Main Stage", set.stageName)
            // Start times are shown in 12-hour form from the performance's local time.
            assertEquals("8:00 PM", set.startTimeString)
            assertEquals("Fri", set.dayOfWeek)

            // Index 1 selects the second day; the wait below checks for that index, so the first
            // day is not read again.
            viewModel.festivalDayChanged(1)
            val secondDay = viewModel.loaded { it.selectedDayIndex == 1 }
            assertEquals(listOf("PID-3"), secondDay.performanceList.map { it.performanceId })
            assertEquals(listOf("main"), secondDay.stageListForDay.map { it.key })
            // The second day starts at the second dateList entry, 12:00.
            assertEquals(LocalDateTime(2031, 7, 5, 12, 0), secondDay.startTime)
            assertTrue(secondDay.isNewDay())

            // All days are for the artist tab only: another tab goes back to the first day.
            viewModel.allArtistsChosen()
            // The all-artists view uses index -1 and lists every performance, here all three.
            assertEquals(3, viewModel.loaded { it.selectedDayIndex == -1 }.performanceList.size)
            viewModel.tabChanged(AppScreens.Grid)
            viewModel.loaded { it.selectedDayIndex == 0 }
        } finally {
            viewModel.onDispose()
        }
    }

    /** A tap makes a performance a favourite and a second takes it back; a long press marks it seen, a second unmarks it. */
    @Test
    fun aFavouriteAndASeenMarkAreSetAndTakenBack(): Unit = runBlocking {
        publishEvent()
        val viewModel = homeViewModel()
        // Local helper that gives the ids of the shown performances matching the mark.
        fun FestivalDay.marked(mark: (DisplayPerformance) -> Boolean) = performanceList.filter(mark).map { it.performanceId }
        try {
            val lake = viewModel.loaded().performanceList.first { it.performanceId == "PID-1" }
            // The toggle takes either the displayed performance or its id; both forms are used
            // here.
            viewModel.toggleFavoriteState(lake)
            // Waits for some favourite to appear before asserting which one it is.
            val favored = viewModel.loaded { day -> day.performanceList.any { it.favoriteState is FavoriteState.Favorite } }
            assertEquals(listOf("PID-1"), favored.marked { it.favoriteState is FavoriteState.Favorite })
            viewModel.toggleFavoriteState("PID-1")
            // The second toggle clears it again; the wait ends once no performance is a favourite.
            viewModel.loaded { day -> day.performanceList.none { it.favoriteState is FavoriteState.Favorite } }

            viewModel.favoriteLongClicked(lake)
            val seen = viewModel.loaded { day -> day.performanceList.any { it.seenState is SeenState.Seen } }
            assertEquals(listOf("PID-1"), seen.marked { it.seenState is SeenState.Seen })
            // Passes the refreshed performance, which carries the Seen state, rather than the one
            // read before the first long press.
            viewModel.favoriteLongClicked(seen.performanceList.first { it.performanceId == "PID-1" })
            viewModel.loaded { day -> day.performanceList.none { it.seenState is SeenState.Seen } }
        } finally {
            viewModel.onDispose()
        }
    }

    @Test
    fun aScheduleChangePublishedWhileTheEventIsOpenReachesTheFestivalDay(): Unit = runBlocking {
        publishEvent()
        val viewModel = homeViewModel()
        // Repository for the same live source, used to read the last acknowledged schedule change.
        val artists = program.koin.get<ArtistRepositoryApi> { parametersOf(ContentSource.Live) }
        try {
            viewModel.loaded()
            // The listener has taken the opened version as seen.
            withTimeout(20_000) {
                // Polls every 50 ms until version 1 is recorded as acknowledged, so the update
                // below arrives as a change to an event already opened.
                while (artists.getLastAcknowledgedScheduleChange(ContentSource.Live, account.accountId, yearData.eventId) != 1L) delay(50)
            }
            // Artist version 2, with one set on the tent from 23:00 to midnight on the first
            // festival day.
            val nightOwls = Artist(
                "artist-3", yearData.eventId, 2031, 2, "Night Owls", null, null, emptyList(), emptyList(),
                listOf(Performance("PID-4", "tent", LocalDateTime(2031, 7, 4, 23, 0), LocalDateTime(2031, 7, 5, 0, 0))),
                true, 0, 0
            )
            // Publishes only the new artist under version 2; the earlier performances are still
            // expected on the day.
            liveRemote.publishDraftToLive(account, yearData, null, emptyList(), listOf(nightOwls), liveState.copy(version = "2", artistVersion = 2))

            val updated = viewModel.loaded { day -> day.performanceList.any { it.performanceId == "PID-4" } }
            // Start order places the 23:00 set between the 20:00 set and the 01:00 one.
            assertEquals(listOf("PID-1", "PID-4", "PID-2"), updated.performanceList.map { it.performanceId })
            assertEquals("Night Owls", updated.performanceList[1].artistName)
            // No performance updates remain listed once the change is shown.
            assertEquals(emptyList(), updated.performanceListUpdates)
            withTimeout(10_000) {
                // Version 2 is then acknowledged as well.
                while (artists.getLastAcknowledgedScheduleChange(ContentSource.Live, account.accountId, yearData.eventId) != 2L) delay(50)
            }
        } finally {
            viewModel.onDispose()
        }
    }

    @Test
    fun aFavouritesRankIsKeptAfterARestartAndTheRankHelpShowsOnce(): Unit = runBlocking {
        publishEvent()
        // Gives the rank of a performance, or null when it is not a favourite.
        fun FestivalDay.rankOf(id: String) = (performanceList.first { it.performanceId == id }.favoriteState as? FavoriteState.Favorite)?.rank
        val viewModel = homeViewModel()
        try {
            viewModel.toggleFavoriteState(viewModel.loaded().performanceList.first { it.performanceId == "PID-1" })
            val favourite = viewModel.loaded { it.rankOf("PID-1") != null }.performanceList.first { it.performanceId == "PID-1" }
            // The rank help is waited for after the first favourite, then acknowledged.
            withTimeout(10_000) { viewModel.isShowFavoriteHelp.first { it } }
            viewModel.favoriteHelpAcknowledged()
            // The slider's last stop (3) is the top rank.
            viewModel.favoriteRankChanged(favourite, 3f)
            // Slider value 3 maps to FavoriteRank.Four.
            viewModel.loaded { it.rankOf("PID-1") == FavoriteRank.Four }
        } finally {
            viewModel.onDispose()
        }
        // A second view model in the same program acts as a restart: the rank is read back, and
        // the help stays hidden after it was acknowledged.
        val restarted = homeViewModel()
        try {
            restarted.loaded { it.rankOf("PID-1") == FavoriteRank.Four }
            restarted.toggleFavoriteState("PID-2")
            restarted.loaded { it.rankOf("PID-2") != null }
            // A new favourite does not bring the acknowledged help back.
            assertFalse(restarted.isShowFavoriteHelp.value)
        } finally {
            restarted.onDispose()
        }
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theGridToolbarShowsOnlyFavouritesAndNothingPlaysOutsideTheFestival() {
        // Publishing and loading need a coroutine, so they run in runBlocking; the Compose test
        // below runs outside it.
        val viewModel = runBlocking { publishEvent(); homeViewModel() }
        val gridViewModel = program.koin.get<GridViewModel> { parametersOf(1f, 2) }
        // The first-visit help is acknowledged before the grid is composed.
        gridViewModel.gridHelpAcknowledged(FirstTimeGridHelpType.Guest)
        // 75 px an hour: 20:00 to 03:00 fit in the 700 px high grid.
        gridViewModel.gridZoomed(0.5f)
        try {
            runBlocking { viewModel.loaded() }
            viewModel.toggleFavoriteState("PID-1")
            // The day is taken once, with PID-1 a favourite, and passed to both the toolbar and
            // the grid.
            val day = runBlocking { viewModel.loaded { d -> d.performanceList.any { it.favoriteState is FavoriteState.Favorite } } }
            runComposeUiTest {
                setContent {
                    Column(Modifier.size(400.dp, 700.dp)) {
                        // The test tag on the Row lets the toolbar's buttons be addressed by
                        // position among its children.
                        Row(Modifier.testTag("actions")) { GridToolbarActions(gridViewModel, day) }
                        GridScreen(false, EditMode.NotEditing, viewModel, gridViewModel, day, {})
                    }
                }
                val actions = onNodeWithTag("actions").onChildren()
                // 20:00 and 01:00 on the first day; only the first is a favourite.
                onAllNodesWithText("The Lake Band").assertCountEquals(2)
                // The first action shows only favourites and hides the 01:00 set; pressing it
                // again shows both sets.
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

    @Test
    fun withoutAnActiveEventTheScreenShowsAnError(): Unit = runBlocking {
        // There is no publishEvent call here, so no active event is stored.
        val viewModel = homeViewModel()
        try {
            // Waits past Loading for the first settled state, which must be Error.
            val state = withTimeout(10_000) { viewModel.festivalUiState.first { it !is FestivalUiState.Loading } }
            assertIs<FestivalUiState.Error>(state)
        } finally {
            viewModel.onDispose()
        }
    }
}
