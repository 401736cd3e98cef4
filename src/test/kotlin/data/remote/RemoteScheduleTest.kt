package data.remote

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
import data.messaging.MessagingLocalSource
import data.messaging.MessagingRemoteSource
import data.messaging.MessagingRepository
import data.messaging.model.NotificationMessage
import data.messaging.model.NotificationMessageTypes
import data.publishedevents.PublishedEventLocalSource
import data.publishedevents.PublishedEventRepository
import di.ContentSource
import di.OSPlatform
import di.PublishedEventRemoteSourceJvm
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import ui.screens.messageguests.EventLookupData
import ui.screens.messageguests.MessageGuestsViewModel
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals

/** The schedule, guest messages, analytics and published events against the backend stand-in. */
class RemoteScheduleTest {
    private val server = RemoteTestBackend()
    private val db = TestDatabase()
    private val export = FestivalExportRemoteSource(server.httpClient, server.logger, "eventdata")
    private val uploader = R2ImageUploader(server.auth, server.functions, server.httpClient, server.logger)
    private val draftSource = ArtistRemoteSource(server.firestore, server.logger, ContentSource.Draft, uploader, export)
    private val liveSource = ArtistRemoteSource(server.firestore, server.logger, ContentSource.Live, uploader, export)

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
    private val firstState = CurrentVersionState.createBlank(ContentSource.Draft)
        .copy(eventId = yearData.eventId, version = "1", artistVersion = 1, yearDataVersion = 1)
    private val artist = Artist(
        "artist-1", yearData.eventId, 2031, 2, "The Lake Band", null, null, emptyList(), emptyList(),
        listOf(Performance("PID-1", "main", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0))),
        true, 0, 0
    )

    /** Signs the organiser up and writes the account with the event's first draft and live states. */
    private suspend fun createEvent() {
        server.auth.createUserWithEmailAndPassword("owner@example.org", "secret12")
        val network = firstState.mapToFirestore(account.accountName, false, yearData.dateList.last())
        server.firestore.runTransaction {
            addEventToAccountTransaction(server.firestore.collection("accounts"), account, yearData.eventId, network, yearData)
        }
    }

    @AfterTest
    fun stop() = server.stop()

    @Test
    fun saveDraftScheduleAndPublishItToLive(): Unit = runBlocking {
        createEvent()
        val draftState = firstState.copy(artistVersion = 2)
        assertEquals(ResultOf.Success(Unit), draftSource.updateDraftSchedule(account, yearData, listOf(artist), draftState))
        assertEquals(ResultOf.Success(listOf(artist)), draftSource.getArtistList(account.accountId, yearData))
        assertEquals(ResultOf.Success(emptyList()), liveSource.getArtistList(account.accountId, yearData))

        val liveState = draftState.copy(source = ContentSource.Live.named)
        assertEquals(ResultOf.Success(Unit), liveSource.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist), liveState))

        assertEquals(ResultOf.Success(listOf(artist)), liveSource.getArtistList(account.accountId, yearData))
        assertEquals(ResultOf.Success(listOf(artist)), liveSource.getArtistListR2(yearData, liveState))
        assertEquals(ResultOf.Success(listOf(artist)), liveSource.getNewChanges(account.accountId, yearData, 1, 2))
        assertEquals(ResultOf.Success(liveState), liveSource.getCurrentVersionState(ContentSource.Live, account.accountId, yearData.eventId))
        val updates = liveSource.listenForEventUpdates(account.accountId, yearData, ContentSource.Live).first()
        assertEquals(ResultOf.Success(liveState), updates)

        val publishedEvents = PublishedEventRepository(
            PublishedEventRemoteSourceJvm(server.firestore, server.logger, db.settings, server.httpClient, "eventdata"),
            PublishedEventLocalSource(db.db.publishedEventsQueries, server.logger), server.logger, db.settings
        )
        val published = publishedEvents.getPublishedEvent(account.accountId)
        assertEquals(yearData.eventId, (published as ResultOf.Success).result.eventId)
        val found = publishedEvents.searchPublishedEvents("Lake")
        assertEquals(listOf(account.accountId), (found as ResultOf.Success).result.map { it.accountId })
        val defaults = publishedEvents.updateDefaultSearchResults()
        assertEquals(listOf(yearData.eventId), (defaults as ResultOf.Success).result.map { it.eventId })
        assertEquals(defaults.result, publishedEvents.getDefaultSearchResults())
    }

    @Test
    fun sendGuestMessageAndListScheduledOnes(): Unit = runBlocking {
        createEvent()
        val messaging = MessagingRepository(
            MessagingLocalSource(db.db.notificationMessageQueries, db.settings, server.logger),
            MessagingRemoteSource(server.firestore, server.logger), server.logger, db.settings
        )
        val state = firstState.copy(source = ContentSource.Live.named)
        val sent = NotificationMessage(
            "m1", yearData.eventId, "Gates open", "Doors at noon", "", LocalDateTime(2031, 7, 4, 11, 0), null,
            NotificationMessageTypes.General
        )
        val later = sent.copy(id = "m2", subject = "Fireworks", futureSendDate = LocalDateTime(2031, 7, 5, 21, 0))
        val sooner = sent.copy(id = "m3", subject = "Last call", futureSendDate = LocalDateTime(2031, 7, 4, 23, 0))

        assertEquals(ResultOf.Success(Unit), messaging.sendMessage(sent, state, lookup, yearData))
        assertEquals(ResultOf.Success(Unit), messaging.scheduleMessage(later, lookup))
        assertEquals(ResultOf.Success(Unit), messaging.scheduleMessage(sooner, lookup))

        assertEquals(ResultOf.Success(listOf(sent)), messaging.getMessageList(account.accountId, yearData.eventId))
        assertEquals(listOf(sent), messaging.getLocalMessageList(yearData.eventId))
        val scheduled = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        assertEquals(listOf("m3", "m2"), (scheduled as ResultOf.Success).result.map { it.id })
        val liveState = liveSource.getCurrentVersionState(ContentSource.Live, account.accountId, yearData.eventId)
        assertEquals(sent.timeSent, (liveState as ResultOf.Success).result.lastMessageSent)

        val resent = sooner.copy(timeSent = LocalDateTime(2031, 7, 4, 22, 0))
        assertEquals(ResultOf.Success(Unit), messaging.sendScheduledMessage(resent, state, lookup, yearData))
        val afterResend = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        assertEquals(listOf("m2"), (afterResend as ResultOf.Success).result.map { it.id })
        val messages = messaging.getMessageList(account.accountId, yearData.eventId)
        assertEquals(listOf("m3", "m1"), (messages as ResultOf.Success).result.map { it.id })
    }

    private val lookup get() = EventLookupData(account.accountName, account.accountId, yearData.eventId, yearData.zoneId.id, true, false)

    /** The organiser's message form over the program's repositories; the event is live at versions 3 and 6. */
    private suspend fun messageGuests(): Pair<MessageGuestsViewModel, MessagingRepository> {
        createEvent()
        liveSource.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist),
            firstState.copy(source = ContentSource.Live.named, artistVersion = 3, yearDataVersion = 6))
        val messaging = MessagingRepository(
            MessagingLocalSource(db.db.notificationMessageQueries, db.settings, server.logger),
            MessagingRemoteSource(server.firestore, server.logger), server.logger, db.settings
        )
        val artists = ArtistRepository(ArtistLocalSource(db.db.artistQueries, db.db.favoritePerformanceQueries,
            db.db.currentVersionStateQueries, db.settings, ContentSource.Live), liveSource, server.logger, db.settings)
        return MessageGuestsViewModel(messaging, artists, server.logger) to messaging
    }

    private suspend fun MessageGuestsViewModel.send(subject: String) {
        subjectChanged(subject)
        bodyChanged("See you there")
        sendMessage(yearData)
        withTimeout(10_000) { messageDraft.first { it.isSent } }
    }

    @Test
    fun sendingAMessageKeepsTheLiveVersion(): Unit = runBlocking {
        val (viewModel, messaging) = messageGuests()
        viewModel.setFirstMessageAndResetIfNewKey("new", lookup, null)
        viewModel.send("Gates open")

        val live = (liveSource.getCurrentVersionState(ContentSource.Live, account.accountId, yearData.eventId) as ResultOf.Success).result
        val sent = (messaging.getMessageList(account.accountId, yearData.eventId) as ResultOf.Success).result.single()
        assertEquals(listOf(3L, 6L), listOf(live.artistVersion, live.yearDataVersion))
        assertEquals(sent.timeSent, live.lastMessageSent)
    }

    @Test
    fun aScheduledMessageKeepsTheEventsTimeAndSendingItNowReplacesIt(): Unit = runBlocking {
        val (viewModel, messaging) = messageGuests()
        val fridaySeven = LocalDateTime(2031, 7, 4, 7, 0)
        viewModel.setFirstMessageAndResetIfNewKey("new", lookup, null)
        viewModel.futureSendDateChanged(fridaySeven)
        viewModel.send("Fireworks")
        val scheduled = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        // 7:00 in Toronto (UTC-4 in July) is stored as 11:00 UTC.
        assertEquals(LocalDateTime(2031, 7, 4, 11, 0), (scheduled as ResultOf.Success).result.single().futureSendDate)

        viewModel.setFirstMessageAndResetIfNewKey("edit", lookup, scheduled.result.single())
        assertEquals(fridaySeven, viewModel.messageDraft.value.futureSendDate)
        viewModel.futureSendDateChanged(null)
        viewModel.send("Fireworks")
        val left = messaging.getScheduledNotificationsFlow(account.accountId, yearData.eventId).first()
        assertEquals(emptyList(), (left as ResultOf.Success).result)
        val sent = messaging.getMessageList(account.accountId, yearData.eventId)
        assertEquals(listOf("Fireworks"), (sent as ResultOf.Success).result.map { it.subject })
    }

    @Test
    fun logAndReadJoinAndUsageAnalytics(): Unit = runBlocking {
        createEvent()
        val android = OSPlatform.Android(true)
        val remote = AnalyticsRemoteSource(
            server.functions, server.httpClient, server.logger,
            "${server.baseUrl}/analytics/v1/joins/submit", "${server.baseUrl}/analytics/v1/usage/submit"
        )
        val local = AnalyticsLocalSource(db.db.joinedAnalyticsQueries, db.db.eventStatsQueries, db.db.pendingEventStatsQueries, server.logger)
        val analytics = AnalyticsRepository(local, remote, db.settings, android, server.logger, TimeProvider)
        val liveState = firstState.copy(source = ContentSource.Live.named, artistVersion = 2)
        liveSource.publishDraftToLive(account, yearData, null, emptyList(), listOf(artist), liveState)
        val published = PublishedEventRemoteSourceJvm(server.firestore, server.logger, db.settings, server.httpClient, "eventdata")
            .getPublishedEvent(account.accountId)

        analytics.logEventJoined((published as ResultOf.Success).result!!, android)
        analytics.logEvent(PendingEventStat(account.accountId, yearData.eventId, "screen_changed_grid", 1), 3)
        analytics.logEvent(PendingEventStat(account.accountId, yearData.eventId, "screen_changed_grid", 1), 3)
        analytics.sendCachedEvents(android.platformName, 1)

        val joins = analytics.getLatestJoinAnalytics(yearData.eventId, account.accountId)
        assertEquals(1L, (joins as ResultOf.Success).result.sumOf { it.joins })
        val usage = analytics.getUsageAnalytics(yearData.eventId, account.accountId, true)
        assertEquals(2L, (usage as ResultOf.Success).result.single { it.statKey == "screen_changed_grid" }.value)

        // A batch that can't be sent (server down) is queued again for the next try.
        server.backend.stopServer()
        analytics.logEvent(PendingEventStat(account.accountId, yearData.eventId, "search_opened", 1), 3)
        analytics.sendCachedEvents(android.platformName, 1)
        assertEquals(1L, local.getPendingEventCount())
    }
}
