/*
 * Drives the schedule, guest-messaging and analytics code that the program's Koin module builds,
 * against the program's local backend. It resolves separate Draft and Live ArtistRemoteApi
 * instances, the messaging repository, the message view model and a Compose screen. Most tests
 * start with createEvent, which signs the organiser in and writes the account and its event
 * directly in a Firestore transaction. messageGuests also publishes a live version, so sends have
 * a live state to update. Results arrive as ResultOf and are unwrapped by casting to Success, so
 * an unexpected Failure surfaces as a cast error. Each test stops its program afterwards.
 */
package data.remote

import androidx.compose.runtime.Composable
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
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
import data.analytics.AnalyticsLocalApi
import data.analytics.AnalyticsRepositoryApi
import data.analytics.models.PendingEventStat
import data.artist.ArtistRemoteApi
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.Performance
import data.messaging.MessagingRepositoryApi
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageTypes
import di.AppMode
import di.ContentSource
import di.OSPlatform
import di.ProgramKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.message_message_box_label
import myapplication.shared.generated.resources.message_message_subject_label
import myapplication.shared.generated.resources.message_send_button_text
import myapplication.shared.generated.resources.message_sent_with_error_snackbar_message_code_1
import org.jetbrains.compose.resources.getString
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.event.EventMessageGuestsScreen
import ui.screens.messageguests.EventLookupData
import ui.screens.messageguests.MessageGuestsViewModel
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals

/** The schedule, guest messages, analytics and published events through the program's Koin module and the backend stand-in. */
class RemoteScheduleTest {
    /**
     * A new program per test instance, stopped in stop after each test.
     */
    private val program = ProgramKoin()
    private val server = program.server
    /**
     * The same interface is resolved twice. The Koin parameter alone decides whether an instance
     * works on the draft copy or the live copy of the schedule.
     */
    private val draftSource = program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Draft) }
    private val liveSource = program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Live) }
    /**
     * Resolved without parameters, unlike the schedule sources.
     */
    private val messaging = program.koin.get<MessagingRepositoryApi>()

    /**
     * The event runs two days, Jul 4 and 5 2031, in the Toronto zone, with a single stage whose id
     * is main.
     */
    private val yearData = YearData(
        eventId = "fest-2031",
        year = 2031,
        version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"),
        stageList = listOf(Stage("main", "Main Stage", "#3F51B5")),
    )
    private val account = Account(
        accountId = "acc-1",
        accountName = "Lakeside Fest",
        eventList = listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, false)),
        isCommunityEvent = false,
    )
    /**
     * The starting draft state has version "1", artistVersion 1 and yearDataVersion 1. Tests raise
     * artistVersion to mark a schedule as newer than this one.
     */
    private val firstState = CurrentVersionState.createBlank(ContentSource.Draft)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    /**
     * One artist with a single performance on the main stage, from 20:00 to 21:00 on the event's
     * first day. This is the list that later reads must return unchanged.
     */
    private val artist = Artist(
        "artist-1", yearData.eventId, 2031, 2, "The Lake Band", null, null, emptyList(), emptyList(),
        listOf(Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0))),
        true, 0, 0
    )

    /** Signs the organiser up and writes the account with the event's first draft and live states. */
    private suspend fun createEvent() {
        server.signUp("owner@example.org", "secret12")
        // The draft state is mapped to its Firestore form using the account name, a false flag and
        // the event's last date.
        val network = firstState.mapToFirestore(account.accountName, false, yearData.dateList.last())
        // Account and event documents are written inside one Firestore transaction, bypassing the
        // repositories under test.
        server.firestore.runTransaction {
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId, network, yearData)
        }
    }

    @AfterTest
    fun stop() = program.stop()

    @Test
    fun saveDraftScheduleAndPublishItToLive(): Unit = runBlocking {
        createEvent()
        // artistVersion 2 marks this save as newer than the first state's 1.
        val draftState = firstState.copy(artistVersion = 2)
        assertEquals(ResultOf.Success(Unit), draftSource.updateDraftSchedule(account, yearData, listOf(artist), draftState))
        assertEquals(ResultOf.Success(listOf(artist)), draftSource.getArtistList(account.accountId, yearData))
        // Before the publish, the live copy has no artists even though the draft has one.
        assertEquals(ResultOf.Success(emptyList()), liveSource.getArtistList(account.accountId, yearData))

        // The counters stay the same and only the source name changes to live.
        val liveState = draftState.copy(source = ContentSource.Live.named)
        // The publish is given the artist list and the live state directly rather than reading
        // them from the draft.
        assertEquals(ResultOf.Success(Unit), liveSource.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist), liveState))

        assertEquals(ResultOf.Success(listOf(artist)), liveSource.getArtistList(account.accountId, yearData))
        // getArtistListR2 reads through the given state and must return the same list as the
        // Firestore read above.
        assertEquals(ResultOf.Success(listOf(artist)), liveSource.getArtistListR2(yearData, liveState))
        // Asking for changes between versions 1 and 2 returns the artist that the publish wrote at
        // version 2.
        assertEquals(ResultOf.Success(listOf(artist)), liveSource.getNewChanges(account.accountId, yearData, 1, 2))
        assertEquals(ResultOf.Success(liveState), liveSource.getCurrentVersionState(ContentSource.Live, account.accountId, yearData.eventId))
        // first() takes the listener's first emission, which already carries the published live
        // state.
        val updates = liveSource.listenForEventUpdates(account.accountId, yearData, ContentSource.Live).first()
        assertEquals(ResultOf.Success(liveState), updates)
    }

    @Test
    fun scheduledMessagesAreListedSoonestFirst(): Unit = runBlocking {
        createEvent()
        // m2 is to be sent on Jul 5 at 21:00, and its copy m3 on Jul 4 at 23:00, so the copy is
        // due sooner.
        val later = NotificationMessage(
            "m2", yearData.eventId, "Fireworks", "At the lake", "", LocalDateTime(2031, 7, 4, 11, 0), LocalDateTime(2031, 7, 5, 21, 0),
            NotificationMessageTypes.General
        )
        // Scheduling writes through the repository using the lookup's account and event ids.
        assertEquals(ResultOf.Success(Unit), messaging.scheduleMessage(later, lookup))
        assertEquals(ResultOf.Success(Unit), messaging.scheduleMessage(later.copy(id = "m3", futureSendDate = LocalDateTime(2031, 7, 4, 23, 0)), lookup))
        val scheduled = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        // m3 was scheduled second but is due first, so the list follows send time, not insertion
        // order.
        assertEquals(listOf("m3", "m2"), (scheduled as ResultOf.Success).result.map { it.id })
    }

    /**
     * A getter, so each use builds a new lookup. It passes the zone as its id string.
     */
    private val lookup get() = EventLookupData(account.accountName, account.accountId, yearData.eventId, yearData.zoneId.id, true, false)

    /** The organiser's message form as the program's Koin module builds it; the event is live at versions 3 and 6. */
    private suspend fun messageGuests(): MessageGuestsViewModel {
        createEvent()
        // Publishes live at artistVersion 3 and yearDataVersion 6, numbers distinct enough that a
        // later check can tell whether a send altered them. The publish result is not checked.
        liveSource.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist),
            firstState.copy(source = ContentSource.Live.named, artistVersion = 3, yearDataVersion = 6))
        // The view model is resolved only after the event exists and is live.
        return program.koin.get<MessageGuestsViewModel>()
    }

    /**
     * Fills in subject and body, sends, then waits up to 10 s for messageDraft to report isSent. A
     * send that never completes fails here by timeout.
     */
    private suspend fun MessageGuestsViewModel.send(subject: String) {
        subjectChanged(subject)
        bodyChanged("See you there")
        sendMessage(yearData)
        withTimeout(10_000) { messageDraft.first { it.isSent } }
    }

    @Test
    fun sendingAMessageKeepsTheLiveVersion(): Unit = runBlocking {
        val viewModel = messageGuests()
        // The draft is started under the key "new" with no existing message to begin from.
        viewModel.setFirstMessageAndResetIfNewKey("new", lookup, null)
        viewModel.send("Gates open")

        val live = (liveSource.getCurrentVersionState(ContentSource.Live, account.accountId, yearData.eventId) as ResultOf.Success).result
        // single() requires exactly one stored message after one send.
        val sent = (messaging.getMessageList(account.accountId, yearData.eventId) as ResultOf.Success).result.single()
        // Sending leaves both published counters at 3 and 6.
        assertEquals(listOf(3L, 6L), listOf(live.artistVersion, live.yearDataVersion))
        // The live state's lastMessageSent is set to the stored message's send time.
        assertEquals(sent.timeSent, live.lastMessageSent)
    }

    @Test
    fun aScheduledMessageKeepsTheEventsTimeAndSendingItNowReplacesIt(): Unit = runBlocking {
        val viewModel = messageGuests()
        // The send time is given in the event's own zone, as the form takes it.
        val fridaySeven = LocalDateTime(2031, 7, 4, 7, 0)
        viewModel.setFirstMessageAndResetIfNewKey("new", lookup, null)
        viewModel.futureSendDateChanged(fridaySeven)
        viewModel.send("Fireworks")
        val scheduled = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        // 7:00 in Toronto (UTC-4 in July) is stored as 11:00 UTC.
        assertEquals(LocalDateTime(2031, 7, 4, 11, 0), (scheduled as ResultOf.Success).result.single().futureSendDate)

        // Reopening the stored message for editing converts it back, so 11:00 UTC shows again as
        // 7:00 local time.
        viewModel.setFirstMessageAndResetIfNewKey("edit", lookup, scheduled.result.single())
        assertEquals(fridaySeven, viewModel.messageDraft.value.futureSendDate)
        // Clearing the future date turns the edit into an immediate send.
        viewModel.futureSendDateChanged(null)
        viewModel.send("Fireworks")
        val left = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        // The scheduled copy is gone after the immediate send rather than kept beside it.
        assertEquals(emptyList(), (left as ResultOf.Success).result)
        val sent = messaging.getMessageList(account.accountId, yearData.eventId)
        // Exactly one sent message, carrying the edited subject.
        assertEquals(listOf("Fireworks"), (sent as ResultOf.Success).result.map { it.subject })
    }

    /** A send that fails (the event was never created, so it has no live version) is reported in a snackbar. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun aFailedSendShowsTheErrorSnackbar() = runComposeUiTest {
        // getString is a suspend function, so the four labels are loaded in runBlocking before
        // composition. Their order matches the destructuring.
        val (subject, body, send, error) = runBlocking {
            listOf(Res.string.message_message_subject_label, Res.string.message_message_box_label,
                Res.string.message_send_button_text, Res.string.message_sent_with_error_snackbar_message_code_1).map { getString(it) }
        }
        // The UI state is built directly instead of being read from the view model's flow, with
        // "new" as its last argument.
        val uiState = AccountUiState.MessageGuests(yearData, account.eventList.single(), account, listOf(account), AppMode.Normal, emptyList(), "new")
        // The screen is given the account view model that Koin builds for Normal mode.
        val accountViewModel = program.koin.get<AccountViewModel> { parametersOf(AppMode.Normal, PlatformContext.INSTANCE) }
        setContent {
            KoinContext(program.koin) {
                // A one-off Voyager Screen inside a Navigator hosts EventMessageGuestsScreen, with
                // KoinContext around it for lookups made inside composition.
                Navigator(object : Screen {
                    override val key = "message-guests"
                    @Composable
                    override fun Content() = EventMessageGuestsScreen(false, uiState, accountViewModel)
                })
            }
        }
        onNodeWithText(subject).performTextInput("Gates open")
        onNodeWithText(body).performTextInput("See you there")
        // The click sends to the backend, where this event has no live version, so the send fails.
        onNodeWithText(send).performClick()
        // Polls for up to 10 s until the error text is shown. If it never appears, waitUntil fails
        // the test.
        waitUntil(timeoutMillis = 10_000) { onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A batch of usage stats that can't be sent (server down) is queued again for the next try. */
    @Test
    fun anUnsentAnalyticsBatchIsQueuedAgain(): Unit = runBlocking {
        // No event or sign-in is needed here.
        val analytics = program.koin.get<AnalyticsRepositoryApi>()
        // The HTTP side is taken down before anything is logged, so the following send cannot
        // reach it.
        server.stop()
        analytics.logEvent(PendingEventStat(account.accountId, yearData.eventId, "search_opened", 1), 3)
        analytics.sendCachedEvents(OSPlatform.Android(true).platformName, 1)
        // After the failed send, one stat is pending again, the single one logged above.
        assertEquals(1L, program.koin.get<AnalyticsLocalApi>().getPendingEventCount())
    }
}
