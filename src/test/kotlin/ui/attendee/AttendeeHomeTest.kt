/*
 * Before each test, publishes an event to live with two days, two stages, two performances and one
 * FAQ, and stores settings so the program opens straight on that event as a user. Most tests build
 * the home view model from Koin for the live source. Through loaded, they wait for a loaded
 * festival day that meets a condition, so later changes such as new year data, a new message or a
 * read message show up as later emissions. One test instead composes the program's first screen
 * from the same settings and opens the FAQ from the drawer.
 */
package ui.attendee

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.navigator.Navigator
import common.states.DarkModeState
import data.account.addEventToAccountTransaction
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.Faq
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistRemoteApi
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.Performance
import data.messaging.MessagingRepositoryApi
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageTypes
import di.ContentSource
import di.ProgramKoin
import firstScreen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.drawer_faq_button_text
import org.jetbrains.compose.resources.getString
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import ui.screens.FestivalDay
import ui.screens.accountoverview.OnOpenLocationType
import ui.screens.eventnotificationscreen.EventNotificationViewModel
import ui.screens.eventnotificationscreen.EventNotificationsUiState
import ui.screens.home.FestivalUiState
import ui.screens.home.HomeViewModel
import ui.screens.home.LocalIsIphoneLandscape
import ui.screens.home.LocalIsSystemDarkMode
import ui.screens.messageguests.EventLookupData
import unnamed.AppScreens
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/** The attendee's schedule as the program opens it (its Koin module, first screen and view model): search and the drawer. */
@OptIn(ExperimentalTestApi::class)
class AttendeeHomeTest {
    private val program = ProgramKoin()
    /**
     * Two stages on two dates. The FAQ question is the text the drawer test waits for.
     */
    private val yearData = YearData(
        eventId = "fest-2031", year = 2031, version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"),
        stageList = listOf(Stage("main", "Main Stage", "#3F51B5"), Stage("tent", "Tent", "#FF0000")),
        faqList = listOf(Faq("Is there parking?", "Lot B by the lake")),
    )
    private val account = Account(
        "acc-1", "Lakeside Fest",
        listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, true)),
        isCommunityEvent = false,
    )
    /**
     * A live state at version 1 throughout; the message send and the second publish reuse it.
     */
    private val liveState = CurrentVersionState.createBlank(ContentSource.Live)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    /**
     * Builds an artist for this event with one performance; the other arguments stay fixed.
     */
    private fun band(id: String, name: String, performance: Performance) =
        Artist(id, yearData.eventId, 2031, 1, name, null, null, emptyList(), emptyList(), listOf(performance), true, 0, 0)

    /** The organiser's event, published to live and joined earlier: the attendee opens on its schedule. */
    @BeforeTest
    fun publishAndJoin(): Unit = runBlocking {
        val server = program.server
        server.signUp("owner@example.org", "secret12")
        server.firestore.runTransaction {
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId,
                liveState.mapToFirestore(account.accountName, false, yearData.dateList.last()), yearData)
        }
        // One performance per day: PID-1 on the first date on the main stage, and PID-3 on the
        // second date in the tent.
        val bands = listOf(
            band("artist-1", "The Lake Band", Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0))),
            band("artist-2", "Hill Choir", Performance("PID-3", "tent", LocalDateTime(2031, 7, 5, 18, 0), LocalDateTime(2031, 7, 5, 19, 0))),
        )
        program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Live) }
            .publishDraftToLive(account, yearData, null, emptyList(), bands, liveState)
        // These settings point the program's opening at the user view of this account and event,
        // which firstScreen reads in the drawer test.
        program.settings.putString("onOpenAppLocationKey", OnOpenLocationType.User.key)
        program.settings.putString("activeAccount", account.accountId)
        program.settings.putString("activeEventSelectedKey", yearData.eventId)
    }

    @AfterTest
    fun stop() = program.stop()

    /**
     * Waits up to 20 seconds for a loaded state whose festival day passes until. By default the
     * first loaded day is taken.
     */
    private suspend fun HomeViewModel.loaded(until: (FestivalDay) -> Boolean = { true }): FestivalDay = withTimeout(20_000) {
        festivalUiState.first { it is FestivalUiState.Loaded && until(it.festivalDay) }.let { (it as FestivalUiState.Loaded).festivalDay }
    }

    @Test
    fun searchFindsAPerformanceAndOpensItsDay(): Unit = runBlocking {
        val viewModel = program.koin.get<HomeViewModel> { parametersOf(DarkModeState.Dark, ContentSource.Live, false) }
        val firstDay = viewModel.loaded()
        // The lowercase query must still match Hill Choir, and only that performance.
        viewModel.searchTextChanged("choir")
        val found = viewModel.searchResults.value.single()
        assertEquals("PID-3", found.performanceId)
        // PID-3 falls on the second date, so selecting it should set the selected day index to 1.
        viewModel.searchResultSelected(firstDay, found, AppScreens.StageList)
        assertEquals(1, viewModel.loaded { it.searchedPerformance != null }.selectedDayIndex)
    }

    @Test
    fun eventInfoPublishedAfterJoiningReachesTheGuest(): Unit = runBlocking {
        val viewModel = program.koin.get<HomeViewModel> { parametersOf(DarkModeState.Dark, ContentSource.Live, false) }
        viewModel.loaded()
        // Version 2 of the year data adds a Garden stage, yearDataVersion is raised to 2 to match,
        // and no artists are sent.
        val withGarden = yearData.copy(version = 2, stageList = yearData.stageList + Stage("garden", "Garden", "#00FF00"))
        program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Live) }
            .publishDraftToLive(account, withGarden, null, emptyList(), emptyList(), liveState.copy(yearDataVersion = 2))
        // Passes once the already running view model emits a day listing the Garden stage.
        viewModel.loaded { day -> day.stageList.any { it.name == "Garden" } }
    }

    @Test
    fun theDrawerOpensTheEventsFaq() = runComposeUiTest {
        // The label is read before composition so the wait below can match its text.
        val faq = runBlocking { getString(Res.string.drawer_faq_button_text) }
        setContent {
            KoinContext(program.koin) {
                CompositionLocalProvider(LocalIsSystemDarkMode provides true, LocalIsIphoneLandscape provides false) {
                    Navigator(firstScreen(program.settings))
                }
            }
        }
        // The button only appears once the first screen has loaded the event, so the test waits up
        // to 20 seconds for it.
        waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(faq).fetchSemanticsNodes().isNotEmpty() }
        // Calls the node's click action directly instead of injecting a touch.
        onNodeWithText(faq).performSemanticsAction(SemanticsActions.OnClick)
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText("Is there parking?").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aMessageSentWhileTheEventIsOpenLightsTheBellUntilItIsRead(): Unit = runBlocking {
        val viewModel = program.koin.get<HomeViewModel> { parametersOf(DarkModeState.Dark, ContentSource.Live, false) }
        // No message has been sent yet, so the first loaded day must show no unread message.
        assertFalse(viewModel.loaded().hasUnreadMessage)
        val lookup = EventLookupData(account.accountName, account.accountId, yearData.eventId, "America/Toronto", false, false)
        val message = NotificationMessage("msg-1", yearData.eventId, "Gates open", "At noon", "",
            LocalDateTime(2031, 7, 1, 9, 0), null, NotificationMessageTypes.General)
        // The message is sent while the home view model is running, so the next wait passes only
        // when that view model picks it up.
        program.koin.get<MessagingRepositoryApi>().sendMessage(message, liveState, lookup, yearData)
        viewModel.loaded { it.hasUnreadMessage }

        val inbox = program.koin.get<EventNotificationViewModel> { parametersOf(lookup, false, true) }
        // The inbox starts listening before the wait, because the list state is expected to arrive
        // only from that listener.
        inbox.listenForUpdates()
        val list = withTimeout(10_000) {
            // Waits until loading more is done, so the single sent message is in the list.
            inbox.eventNotificationUiStateFlow.first { it is EventNotificationsUiState.ShowMessageList && !it.isLoadingMore }
        } as EventNotificationsUiState.ShowMessageList
        // Opening the message in the inbox must also clear the unread flag in the home view model.
        inbox.messageClicked(list, list.notifications.single())
        viewModel.loaded { !it.hasUnreadMessage }
    }
}
