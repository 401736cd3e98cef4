package ui.draft

import androidx.compose.ui.graphics.Color
import coil3.PlatformContext
import common.TimeFormat
import common.states.FestivalActiveState
import common.states.FestivalNotActiveState
import data.account.AccountRepositoryApi
import data.account.ResultOf
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.PaymentStatusNetwork
import data.account.model.Stage
import data.account.model.YearData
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
import org.koin.core.parameter.parametersOf
import ui.screens.FestivalDay
import ui.screens.draftSchedule.AddPerformanceType
import ui.screens.draftSchedule.DirectToPublishingType
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs

/** The draft editor's versions, its view model and repositories taken from the program's Koin module. */
class DraftEditorVersionsTest {
    private val program = ProgramKoin()
    private val main = Stage("main", "Main Stage", "#3F51B5")
    private val yearData = YearData(
        eventId = "fest-2031", year = 2031, version = 1,
        dateList = listOf(LocalDateTime(2031, 7, 4, 12, 0), LocalDateTime(2031, 7, 5, 12, 0)),
        zoneId = TimeZone.of("America/Toronto"), stageList = listOf(main),
    )
    private val account = Account("acc-1", "Lakeside Fest",
        listOf(EventReference(yearData.eventId, yearData.dateList.first(), yearData.dateList.last(), yearData.zoneId, false)), isCommunityEvent = false)
    private val festivalDay = FestivalDay(
        account = account, yearData = yearData, currentVersionState = CurrentVersionState.createBlank(ContentSource.Draft),
        festivalName = account.accountName, festivalNameDateAppendix = null, dayNameList = listOf("Fri", "Sat"),
        selectedDayIndex = 0, previousDayIndex = 0, startTime = yearData.dateList.first(),
        startInstant = yearData.dateList.first().toInstant(TimeZone.UTC), zoneId = yearData.zoneId,
        performanceList = emptyList(), allPerformancesForConflictChecks = emptyList(), stageList = listOf(main),
        stageListForDay = listOf(main), currentMinuteDuringFestival = -1,
        festivalActiveState = FestivalActiveState.NotActive(FestivalNotActiveState.BeforeFestival),
        timeFormat = TimeFormat.TwentyFour, platform = OSPlatform.IOS, isDarkMode = false, activeThemeColor = Color.Blue,
    )

    @AfterTest
    fun stop() = program.stop()

    private suspend fun DraftViewModel.awaitState(check: (EditorViewUiState) -> Boolean): EditorViewUiState = withTimeout(10_000) {
        while (!check(editorViewUiState.value)) delay(20)
        editorViewUiState.value
    }

    /** Opens the event's draft editor (demo or not), following the live schedule, and saves [count] performances. */
    private suspend fun editorAfterSaves(source: ContentSource, count: Int): DraftViewModel {
        if (source == ContentSource.Draft) program.server.auth.createUserWithEmailAndPassword("owner@example.org", "secret12")
        assertEquals(ResultOf.Success(Unit), program.koin.get<AccountRepositoryApi> { parametersOf(source) }.addNewAccount(account, yearData))
        val editor = program.koin.get<DraftViewModel> {
            parametersOf(account, yearData, DirectToPublishingType.NotPublishing, source == ContentSource.Demo, PlatformContext.INSTANCE)
        }
        editor.loadCurrentPerformances(emptyList())
        editor.listenForLiveUpdates(account, festivalDay)
        delay(300)
        val artists = program.koin.get<ArtistRepositoryApi> { parametersOf(source) }
        repeat(count) { index ->
            editor.addNewArtist(festivalDay, AddPerformanceType.New(main))
            val editing = assertIs<EditorViewUiState.Editing>(editor.editorViewUiState.value)
            editor.updateEditedChanges(festivalDay, editor.editedChanges.value.copy(artistName = "Band $index", startHour = 13 + index, endHour = 14 + index))
            editor.addArtist(festivalDay, editing, editor.editedChanges.value, null)
            editor.awaitState { it is EditorViewUiState.Explorer }
            // What the editor's home view model does as the draft's version moves: load the saved artists.
            val draft = (artists.getRemoteCurrentVersionState(source, account.accountId, yearData.eventId) as ResultOf.Success).result
            artists.checkForUpdates(emptyList(), source, account.accountId, yearData, draft)
        }
        delay(300)
        return editor
    }

    @Test
    fun demoDraftSavesAreNoPublishMadeElsewhere(): Unit = runBlocking {
        assertFalse(editorAfterSaves(ContentSource.Demo, 3).exitDialogFlow.value)
    }

    /** The review names the versions the publish then writes to the live schedule. */
    @Test
    fun theReviewNamesTheVersionThePublishWrites(): Unit = runBlocking {
        val editor = editorAfterSaves(ContentSource.Draft, 2)
        assertFalse(editor.exitDialogFlow.value, "a real event's save is no publish elsewhere")
        program.server.firestore.collection("accounts").document(account.accountId).collection("payments").document(yearData.eventId)
            .set(PaymentStatusNetwork(isPaid = true))
        editor.reviewChanges()
        val changes = assertIs<EditorViewUiState.Changes>(editor.awaitState { it is EditorViewUiState.Changes })
        editor.publishChanges(changes)
        editor.confirmFirstTimePublish(assertIs(editor.awaitState { (it as? EditorViewUiState.Changes)?.editorActionState is EditorActionState.ShowFirstTimePublishDialog }))
        editor.awaitState { it is EditorViewUiState.Explorer }
        val live = program.koin.get<ArtistRepositoryApi> { parametersOf(ContentSource.Live) }
            .getRemoteCurrentVersionStateWithoutCaching(ContentSource.Live, account.accountId, yearData.eventId)
        assertEquals(changes.artistVersion to changes.yearDataVersion, (live as ResultOf.Success).result.let { it.artistVersion to it.yearDataVersion })
    }
}
