/*
 * Exercises the draft editor's view model over the in-process backend that ProgramKoin starts. A
 * test creates the account and event, then edits or imports performances through DraftViewModel.
 * It reads the saved artists back through the draft repository or the live remote. syncDraft
 * brings each changed draft version into the local draft, so later reads see every save. The
 * publish tests run review, publish and first-time confirmation, with payment records written
 * straight to the server. One Compose UI test renders the edit screen to check where focus lands
 * in the find-next dialog.
 */
package ui.draft

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasImeAction
import androidx.compose.ui.test.runComposeUiTest
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import coil3.PlatformContext
import common.TimeFormat
import common.states.DarkModeState
import common.states.FestivalActiveState
import common.states.FestivalNotActiveState
import data.account.AccountRepositoryApi
import data.account.ResultOf
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.PaymentStatusNetwork
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistRemoteApi
import data.artist.ArtistRepositoryApi
import data.artist.CurrentVersionState
import di.ContentSource
import di.OSPlatform
import di.ProgramKoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import models.DisplayPerformance
import org.koin.core.parameter.parametersOf
import ui.screens.FestivalDay
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.DirectToPublishingType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.draftSchedule.editing.AddEditPerformanceScreen
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.draftSchedule.importexport.PerformanceCsvRow
import ui.screens.home.HomeViewModel
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** The draft editor's view model as the program's Koin module builds it, over the in-process backend. */
class DraftViewModelTest {
    /**
     * Each test instance builds its own program. Every Koin lookup below takes a ContentSource
     * parameter: liveRemote reads the published copy of the event, while artists and accounts work
     * on the draft.
     */
    private val program = ProgramKoin()
    private val server = program.server
    private val draftRemote = program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Draft) }
    private val liveRemote = program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Live) }
    private val artists = program.koin.get<ArtistRepositoryApi> { parametersOf(ContentSource.Draft) }
    private val accounts = program.koin.get<AccountRepositoryApi> { parametersOf(ContentSource.Draft) }

    /**
     * The only stage; the import rows name it by its display name, and a row naming another stage
     * is expected to fail validation.
     */
    private val main = Stage("main", "Main Stage", "#3F51B5")
    /**
     * Two festival days, both at noon. These dates bound what an import may use, as the import
     * test's row on the day before shows.
     */
    private val yearData = YearData(
        eventId = "fest-2031", year = 2031, version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"), stageList = listOf(main),
    )
    /**
     * The account's event reference takes its first and last dates and its zone from yearData, so
     * the two describe the same event.
     */
    private val account = Account(
        accountId = "acc-1", accountName = "Lakeside Fest",
        eventList = listOf(EventReference("fest-2031", yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, false)),
        isCommunityEvent = false,
    )
    /**
     * Screen context for the first day (selectedDayIndex 0): no performances are loaded and the
     * festival has not started. Every add, edit and find-next call on the editor takes it.
     */
    private val festivalDay = FestivalDay(
        account = account, yearData = yearData,
        currentVersionState = CurrentVersionState.createBlank(ContentSource.Draft).copy(eventId = yearData.eventId, artistVersion = 1),
        festivalName = account.accountName, festivalNameDateAppendix = null, dayNameList = listOf("Fri", "Sat"),
        selectedDayIndex = 0, previousDayIndex = 0, startTime = yearData.dateList.first(),
        startInstant = yearData.dateList.first().toInstant(TimeZone.UTC), zoneId = yearData.zoneId,
        performanceList = emptyList(), allPerformancesForConflictChecks = emptyList(), stageList = listOf(main),
        stageListForDay = listOf(main), currentMinuteDuringFestival = -1,
        festivalActiveState = FestivalActiveState.NotActive(FestivalNotActiveState.BeforeFestival),
        timeFormat = TimeFormat.TwentyFour, platform = OSPlatform.IOS, isDarkMode = false, activeThemeColor = Color.Blue,
    )

    /**
     * Parameters are positional: account, event data, not publishing directly, false for the flag
     * the demo test sets to true, and the platform context.
     */
    private val viewModel = program.koin.get<DraftViewModel> {
        parametersOf(account, yearData, DirectToPublishingType.NotPublishing, false, PlatformContext.INSTANCE)
    }

    /**
     * Signs up an owner and stores the account and event in the draft source; tests that sync,
     * publish or check payment need this first.
     */
    private suspend fun createEvent() {
        server.signUp("owner@example.org", "secret12")
        assertEquals(ResultOf.Success(Unit), accounts.addNewAccount(account, yearData))
    }

    /**
     * Polls the editor's state every 20 ms and returns the state read right after the check
     * passes; it fails after ten seconds.
     */
    private suspend fun awaitState(editor: DraftViewModel = viewModel, check: (EditorViewUiState) -> Boolean): EditorViewUiState =
        withTimeout(10_000) {
            while (!check(editor.editorViewUiState.value)) delay(20)
            editor.editorViewUiState.value
        }

    /** What the draft editor's home view model does when the draft's version changes: load the changes into the draft. */
    private suspend fun syncDraft() {
        // The cast to Success fails the test if the draft's version state cannot be read.
        val state = (artists.getRemoteCurrentVersionState(ContentSource.Draft, account.accountId, yearData.eventId) as ResultOf.Success).result
        // The version is acknowledged only when checkForUpdates, run against an empty local list,
        // reports any changes; otherwise the draft is left as it is.
        if (artists.checkForUpdates(emptyList(), ContentSource.Draft, account.accountId, yearData, state).isNotEmpty()) {
            artists.scheduleChangeAcknowledged(ContentSource.Draft, account.accountId, yearData, state.artistVersion)
        }
    }

    @AfterTest
    fun stop() {
        // The view model is disposed before the program stops, so it is torn down while the
        // backend still runs.
        viewModel.onDispose()
        program.stop()
    }

    @Test
    fun everySaveAndAnImportReachTheDraftTheReviewTheExportAndLive(): Unit = runBlocking {
        createEvent()
        syncDraft()
        // The editor starts with an empty list. The live-update listener is started so that the
        // end of the test can check exitDialogFlow after its own publish.
        viewModel.loadCurrentPerformances(emptyList())
        viewModel.listenForLiveUpdates(account, festivalDay)
        // The second set runs from 23:30 on the first day past midnight until 00:45.
        listOf(Triple("Aurora Vale", 13, 14), Triple("Bram Kettle", 23, 0)).forEach { (name, startHour, endHour) ->
            viewModel.addNewArtist(festivalDay, AddPerformanceType.New(main))
            // addNewArtist sets the Editing state before returning, so it can be read at once and
            // passed back to addArtist.
            val editing = assertIs<EditorViewUiState.Editing>(viewModel.editorViewUiState.value)
            // A fresh entry has no artist name yet, so it is not saveable.
            assertFalse(viewModel.editedChanges.value.isContentSaveable(null, festivalDay), "no name yet")
            // Both sets start at :30 and end at :45, with endDay 0. For the second, endHour 0 is
            // below startHour 23, and the assertion further down expects the end on the next day
            // at 00:45.
            viewModel.updateEditedChanges(festivalDay, viewModel.editedChanges.value.copy(
                artistName = name, startHour = startHour, startMinute = 30, endDay = 0, endHour = endHour, endMinute = 45))
            // Passing null as the last argument saves a new performance; the edit test passes the
            // existing one instead.
            viewModel.addArtist(festivalDay, editing, viewModel.editedChanges.value, null)
            awaitState { it is EditorViewUiState.Explorer }
            assertFalse(viewModel.editedChanges.value.isEditing())
            // Syncing after each save keeps the draft current, so all sets are present when the
            // draft is read.
            syncDraft()
        }
        // A one-hour row on the known stage inside the first day. It must pass validation, because
        // saveImport is handed the ValidateImport state read straight afterwards.
        viewModel.importPerformances(EditorViewUiState.Explorer(null),
            listOf(PerformanceCsvRow("", "Cedar Lines", "Main Stage", LocalDateTime(2031, 7, 4, 16, 0), LocalDateTime(2031, 7, 4, 17, 0))))
        viewModel.saveImport(assertIs<EditorViewUiState.ValidateImport>(viewModel.editorViewUiState.value))
        awaitState { it is EditorViewUiState.Explorer }
        syncDraft()

        val names = setOf("Aurora Vale", "Bram Kettle", "Cedar Lines")
        val draft = artists.getArtistList(account.accountId, yearData)
        assertEquals(names, draft.map { it.name }.toSet())
        // The late set must span midnight: start at 23:30 on the first day, end at 00:45 on the
        // second.
        val lateSet = draft.single { it.name == "Bram Kettle" }.performanceList.single()
        assertEquals(LocalDateTime(2031, 7, 4, 23, 30) to LocalDateTime(2031, 7, 5, 0, 45), lateSet.startTime to lateSet.endTime)
        // Saved performances are expected to get ids beginning with PID-.
        assertTrue(lateSet.performanceId.startsWith("PID-"))
        // The editor's list as its home view model builds it from the draft.
        viewModel.loadCurrentPerformances(draft.flatMap { artist ->
            artist.performanceList.map { DisplayPerformance.from(yearData, TimeFormat.TwentyFour, yearData.stageList, artist, it, emptyList(), emptyList(), emptyList(), mapOf(main.key to main)) }
        })
        // exportRows is built from the list just loaded, so it must name the same three artists.
        assertEquals(names, viewModel.exportRows().map { it.artistName }.toSet())

        // Marks the event as paid directly on the server; without this record, publishing is
        // refused, as publishingIsRefusedWhileUnpaid checks.
        server.firestore.collection("accounts").document(account.accountId).collection("payments").document(yearData.eventId)
            .set(PaymentStatusNetwork(isPaid = true))
        // Nothing is live yet, so the review is expected to list all three artists as changes.
        viewModel.reviewChanges()
        val changes = assertIs<EditorViewUiState.Changes>(awaitState { it is EditorViewUiState.Changes })
        assertEquals(names, changes.changes.map { it.artistName }.toSet())
        // A first publish stops at ShowFirstTimePublishDialog. Confirming with that Changes state
        // finishes it and returns the editor to Explorer.
        viewModel.publishChanges(changes)
        viewModel.confirmFirstTimePublish(assertIs(awaitState { (it as? EditorViewUiState.Changes)?.editorActionState is EditorActionState.ShowFirstTimePublishDialog }))
        awaitState { it is EditorViewUiState.Explorer }
        assertEquals(names, (liveRemote.getArtistList(account.accountId, yearData) as ResultOf.Success).result.map { it.name }.toSet())
        // The review named the versions the publish wrote.
        val live = (artists.getRemoteCurrentVersionStateWithoutCaching(ContentSource.Live, account.accountId, yearData.eventId) as ResultOf.Success).result
        // The versions named in the review must equal those in the live version state. That state
        // is read without caching, so the check sees the server's value.
        assertEquals(changes.artistVersion to changes.yearDataVersion, live.artistVersion to live.yearDataVersion)
        // Gives the live listener time to react before checking that no exit dialog was raised.
        delay(300)
        assertFalse(viewModel.exitDialogFlow.value, "our own publish is not someone else's")
    }

    /** An edit keeps the artist's stored image size; the find-next list keeps only unplaced sets as its term shrinks. */
    @Test
    fun editingKeepsTheImageSizeAndFindNextListsUnplacedSets(): Unit = runBlocking {
        createEvent()
        syncDraft()
        viewModel.loadCurrentPerformances(emptyList())
        viewModel.addNewArtist(festivalDay, AddPerformanceType.New(main))
        val adding = assertIs<EditorViewUiState.Editing>(viewModel.editorViewUiState.value)
        // The image is given as a URL with a size of 400 by 300, which the later edit must keep.
        viewModel.updateEditedChanges(festivalDay, viewModel.editedChanges.value.copy(
            artistName = "Aurora Vale", startHour = 13, endHour = 14, imageType = ImageType.URL("https://img.example/aurora.png", 400, 300)))
        viewModel.addArtist(festivalDay, adding, viewModel.editedChanges.value, null)
        awaitState { it is EditorViewUiState.Explorer }
        syncDraft()
        val placed = artists.getArtistList(account.accountId, yearData).single().let { artist ->
            DisplayPerformance.from(yearData, TimeFormat.TwentyFour, yearData.stageList, artist, artist.performanceList.single(), emptyList(), emptyList(), emptyList(), mapOf(main.key to main))
        }
        // A copy of the placed set with an empty stageKey is unplaced. It exists only in the
        // editor's list, not in the draft.
        val unplaced = placed.copy(performanceId = "PID-unplaced", artistName = "Aurora Unplaced", stageKey = "")
        viewModel.loadCurrentPerformances(listOf(placed, unplaced))

        // Editing the placed set; passing placed as addArtist's last argument updates it rather
        // than adding a second one.
        viewModel.editArtist(festivalDay, placed)
        val editing = assertIs<EditorViewUiState.Editing>(viewModel.editorViewUiState.value)
        // Only the description changes; the image fields are left as they were.
        viewModel.updateEditedChanges(festivalDay, viewModel.editedChanges.value.copy(description = "Live with strings"))
        viewModel.addArtist(festivalDay, editing, viewModel.editedChanges.value, placed)
        awaitState { it is EditorViewUiState.Explorer }
        syncDraft()
        val edited = artists.getArtistList(account.accountId, yearData).single()
        // The stored width and height are Longs and must still be 400 and 300 after the edit.
        assertEquals(400L to 300L, edited.width to edited.height)

        viewModel.addNewArtist(festivalDay, AddPerformanceType.New(main))
        val finding = assertIs<EditorViewUiState.Editing>(viewModel.editorViewUiState.value)
        // Opens the find-next dialog from a new entry. dialog() rereads the action state after
        // each update, since each update replaces it.
        viewModel.findNextArtistToPlace(finding, false)
        fun dialog() = assertIs<EditorActionState.ShowPlaceExistingPerformanceDialog>(
            assertIs<EditorViewUiState.Editing>(viewModel.editorViewUiState.value).editorActionState)
        // The placed set's name also starts with "Aurora", yet after both terms only the unplaced
        // set is expected in the list.
        viewModel.updateFindNextSearchTerm(finding, dialog(), "Aurora U")
        viewModel.updateFindNextSearchTerm(finding, dialog(), "Aurora")
        assertEquals(listOf("PID-unplaced"), dialog().findNextList.map { it.performanceId })
    }

    /** The find-next dialog, opened from the editor, puts the cursor in its search field. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theFindNextDialogFocusesItsSearchField() = runComposeUiTest {
        // The edit screen takes a home view model, built here for dark mode and the draft source.
        val home = program.koin.get<HomeViewModel> { parametersOf(DarkModeState.Dark, ContentSource.Draft, false) }
        viewModel.loadCurrentPerformances(emptyList())
        viewModel.addNewArtist(festivalDay, AddPerformanceType.New(main))
        setContent {
            // The editor was opened before setContent, so the state is cast to Editing, the state
            // this screen renders.
            val state = viewModel.editorViewUiState.collectAsState().value as EditorViewUiState.Editing
            val scaffoldState = rememberScaffoldState()
            BoxWithConstraints { AddEditPerformanceScreen(this, state, viewModel, festivalDay, scaffoldState, 0.dp, home) }
        }
        // The dialog is opened after the content is set, so it only appears on recomposition; the
        // wait below polls for it.
        viewModel.findNextArtistToPlace(assertIs(viewModel.editorViewUiState.value), false)
        // Only the dialog's search field has the Go key.
        waitUntil(timeoutMillis = 5_000) { onAllNodes(hasImeAction(ImeAction.Go)).fetchSemanticsNodes().isNotEmpty() }
        onNode(hasImeAction(ImeAction.Go)).assertIsFocused()
    }

    /** A demo keeps one version row that each draft save raises: the saves are no publish made elsewhere. */
    @Test
    fun demoDraftSavesAreNoPublishMadeElsewhere(): Unit = runBlocking {
        // The demo source gets its own account and event, without the sign-up that createEvent
        // makes.
        assertEquals(ResultOf.Success(Unit), program.koin.get<AccountRepositoryApi> { parametersOf(ContentSource.Demo) }.addNewAccount(account, yearData))
        // true in the fourth position builds the demo editor over the Demo account created above.
        val demo = program.koin.get<DraftViewModel> {
            parametersOf(account, yearData, DirectToPublishingType.NotPublishing, true, PlatformContext.INSTANCE)
        }
        demo.loadCurrentPerformances(emptyList())
        demo.listenForLiveUpdates(account, festivalDay)
        // Three saves, each an hour later than the last: index 0 runs 13 to 14, index 1 runs 14 to
        // 15, index 2 runs 15 to 16.
        repeat(3) { index ->
            demo.addNewArtist(festivalDay, AddPerformanceType.New(main))
            val editing = assertIs<EditorViewUiState.Editing>(demo.editorViewUiState.value)
            demo.updateEditedChanges(festivalDay, demo.editedChanges.value.copy(artistName = "Band $index", startHour = 13 + index, endHour = 14 + index))
            demo.addArtist(festivalDay, editing, demo.editedChanges.value, null)
            awaitState(demo) { it is EditorViewUiState.Explorer }
        }
        // Leaves time for the version changes to reach the listener, then expects no exit dialog.
        delay(300)
        assertFalse(demo.exitDialogFlow.value)
        // Disposed here because stop disposes only the main viewModel.
        demo.onDispose()
    }

    @Test
    fun publishingIsRefusedWhileUnpaid(): Unit = runBlocking {
        // The event exists, but no payment record is written.
        createEvent()
        viewModel.loadCurrentPerformances(emptyList())
        // Even a state that claims publishing is enabled is checked against the backend again.
        val changes = EditorViewUiState.Changes(
            editorActionState = EditorActionState.Idle, changes = emptyList(), conflicts = emptyList(),
            isPublishingEnabled = true, isPublishingDisabled = false, isYearDataChanged = true, artistVersion = 2, yearDataVersion = 2,
        )
        viewModel.publishChanges(changes)
        // Waits past Processing to the settled state: publishing is now disabled and the action
        // state is an Error.
        val refused = assertIs<EditorViewUiState.Changes>(awaitState { it is EditorViewUiState.Changes && it.editorActionState !is EditorActionState.Processing })
        assertFalse(refused.isPublishingEnabled)
        assertIs<EditorActionState.Error>(refused.editorActionState)
        // Nothing reached the live copy: its artist list is an empty success.
        assertEquals(ResultOf.Success(emptyList()), liveRemote.getArtistList(account.accountId, yearData))
    }

    /** An imported row needs a known stage, an end after its start and times inside the festival; only the valid rows are imported. */
    @Test
    fun importValidationKeepsOnlyValidRows() {
        // The first row is valid. The second names an unknown stage, the third ends before it
        // starts, and the fourth falls on the day before the festival. The result is read
        // synchronously right after the call.
        viewModel.importPerformances(EditorViewUiState.Explorer(null), listOf(
            PerformanceCsvRow("", "The Lake Band", "Main Stage", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0)),
            PerformanceCsvRow("", "Nowhere Act", "Side Stage", LocalDateTime(2031, 7, 4, 20, 0), LocalDateTime(2031, 7, 4, 21, 0)),
            PerformanceCsvRow("", "Backwards", "main", LocalDateTime(2031, 7, 4, 22, 0), LocalDateTime(2031, 7, 4, 21, 0)),
            PerformanceCsvRow("", "Early Bird", "main", LocalDateTime(2031, 7, 3, 20, 0), LocalDateTime(2031, 7, 3, 21, 0)),
        ))
        val validate = assertIs<EditorViewUiState.ValidateImport>(viewModel.editorViewUiState.value)
        // Both lists keep the rows' input order, and only the valid row becomes an artist to
        // import.
        assertEquals(listOf("The Lake Band"), validate.validatedList.map { it.artistName })
        assertEquals(listOf("Nowhere Act", "Backwards", "Early Bird"), validate.hardErrorList.map { it.artistName })
        assertEquals(listOf("The Lake Band"), validate.artistListToImport.map { it.name })
    }
}
