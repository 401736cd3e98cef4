/*
 * Drives AccountViewModel, built by ProgramKoin with an AppMode and a platform context, through
 * the organiser's flows. These cover creating an account, editing event info, account details and
 * events, publishing, previews, seats and shared users, plus two Compose screens. Actions are
 * calls on the view model, and results are read from accountUiStateFlow. The await helper waits up
 * to 10 s for the first state of the requested subtype, so each step takes the state that the step
 * before it produced. Most tests sign up and create the first account through addFirstAccount. A
 * few build a UI state by hand and never touch the backend. Settings is the one object the program
 * hands to Koin, so preference writes here are the ones the view model reads.
 */
package ui.account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import backend.DocWrite
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.navigator.Navigator
import coil3.PlatformContext
import data.account.AccountRepositoryApi
import data.account.ResultOf
import data.account.model.Account
import data.account.model.AdditionalContentType
import data.account.model.EventReference
import data.account.model.Faq
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistRemoteApi
import data.artist.ArtistRepositoryApi
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.Performance
import data.user.AccountUsers
import data.user.PermissionLevelType
import di.AppMode
import di.ContentSource
import di.ProgramKoin
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.readRawBytes
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_header_content_section_message
import myapplication.shared.generated.resources.additional_content_reorder_sections_text
import myapplication.shared.generated.resources.error_preview_live_app_not_published_error
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.KoinContext
import org.koin.core.parameter.parametersOf
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.accountoverview.FestivalCreationData
import ui.screens.accountoverview.event.AccountAppPreviewScreen
import ui.screens.accountoverview.event.additionalcontent.EditAdditionalContentScreen
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.home.LocalIsIphoneLandscape
import ui.screens.home.LocalIsSystemDarkMode
import ui.screens.home.PreviewHomeScreenNavigator
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** The organiser's account screens through the account view model as the program's Koin module builds it. */
class AccountViewModelTest {
    /**
     * A new program per test instance, stopped after each test.
     */
    private val program = ProgramKoin()
    /**
     * The program's backend object, used for sign-ups, sign-ins and direct writes that bypass the
     * view model.
     */
    private val remote = program.server
    private val settings = program.settings

    @AfterTest
    fun stop() = program.stop()

    /**
     * Resolves the view model with Normal mode unless a test asks for another.
     */
    private fun viewModel(appMode: AppMode = AppMode.Normal) =
        program.koin.get<AccountViewModel> { parametersOf(appMode, PlatformContext.INSTANCE) }

    /**
     * reified S lets the helper filter the flow by subtype and cast the match. The current value
     * counts as well, so an earlier state of the same subtype can satisfy the wait.
     */
    private suspend inline fun <reified S : AccountUiState> AccountViewModel.await(): S =
        withTimeout(10_000) { accountUiStateFlow.first { it is S } as S }

    /**
     * Fixed organiser credentials. signUp also leaves this user signed in, and later tests switch
     * users by signing in again.
     */
    private suspend fun signIn() {
        remote.signUp("organiser@example.com", "secret1")
    }

    /**
     * A three-day event, Jul 1 to Jul 3 2030, whose days start at 10:00 Berlin time, with one
     * stage named Main.
     */
    private fun firstEvent() = FestivalCreationData(
        startDate = LocalDate(2030, 7, 1),
        endDate = LocalDate(2030, 7, 3),
        startOfDay = LocalTime(10, 0),
        timeZone = "Europe/Berlin",
        stageList = listOf(Stage("s1", "Main", "#FF0000")),
    )

    /**
     * The states must arrive in order: NoAccountFound, then AddNewAccount, then AddNewAccount
     * again with the filled data, then AccountOpened. Each call is given the state the previous
     * one produced.
     */
    private suspend fun AccountViewModel.addFirstAccount(): AccountUiState.AccountOpened {
        loadInitialUserAccounts()
        openAddNewAccount(await<AccountUiState.NoAccountFound>().accountList)
        updateNewAccountData(await<AccountUiState.AddNewAccount>(), "Summer Fest", firstEvent())
        addNewAccount(await<AccountUiState.AddNewAccount>())
        return await<AccountUiState.AccountOpened>()
    }

    @Test
    fun firstAccountWithItsEventIsInTheList() = runBlocking {
        signIn()
        val vm = viewModel()
        val opened = vm.addFirstAccount()
        assertEquals("Summer Fest", opened.loadedAccount.accountName)
        // The single event's endDate day minus startDate day plus one gives 3 - 1 + 1 = 3 days,
        // matching the Jul 1 to Jul 3 input.
        assertEquals(3, opened.loadedAccount.eventList.single().let { it.endDate.dayOfMonth - it.startDate.dayOfMonth + 1 })

        // A fresh screen finds it on the backend.
        val again = viewModel()
        again.loadInitialUserAccounts()
        val reloaded = withTimeout(10_000) {
            // A reload may end on the opened account or on the list, so either state is accepted
            // and its account list read.
            again.accountUiStateFlow.first { it is AccountUiState.AccountOpened || it is AccountUiState.AccountListLoaded }
        }
        val list = (reloaded as? AccountUiState.AccountOpened)?.accountList ?: (reloaded as AccountUiState.AccountListLoaded).accountList
        assertTrue(list.any { it.accountName == "Summer Fest" })
    }

    /** Event info: a first FAQ question is added and saved; leaving an editor with edits for another asks first. */
    @Test
    fun eventInfoIsEditedAndSaved() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        val opened = vm.addFirstAccount()
        // Opens the account's only event, which leads to EventLoaded.
        vm.eventSelected(opened, opened.loadedAccount, opened.accountList, opened.loadedAccount.eventList.single())

        vm.editFaq(vm.await<AccountUiState.EventLoaded>())
        val faq = vm.await<AccountUiState.EditFaq>()
        // A new FAQ editor starts with one empty Faq and no unsaved changes.
        assertEquals(listOf(Faq()), faq.updatedFaqList)
        assertFalse(faq.isUnsavedChanges)
        vm.updateFaqList(faq, listOf(Faq("When?", "From ten")))
        // await's type is inferred from saveFaq's parameter, so it takes the editor state that
        // updateFaqList produced.
        vm.saveFaq(vm.await(), listOf(Faq("When?", "From ten")))
        val saved = vm.await<AccountUiState.EventLoaded>()
        // After saving, the year data holds the one entered question and no empty placeholder.
        assertEquals(listOf(Faq("When?", "From ten")), saved.yearData.faqList)

        vm.editAbout(saved)
        // The same type inference applies here, taking the About editor state from
        // aboutTextChanged's parameter.
        vm.aboutTextChanged(vm.await(), "A weekend by the lake")
        val about = vm.await<AccountUiState.EditAbout>()
        // With unsaved About edits, switching editors does not navigate. The pending About state
        // is placed in discardChangesDialogStateFlow and the screen stays on EditAbout.
        vm.editDirections(about)
        assertEquals<AccountUiState?>(about, vm.discardChangesDialogStateFlow.value)
        assertIs<AccountUiState.EditAbout>(vm.accountUiStateFlow.value)
        // Confirming the discard lets the switch to directions go through.
        vm.discardUnsavedChanges(about)
        vm.await<AccountUiState.EditDirections>()
    }

    @Test
    fun aPublishReachesTheOpenedAccount() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        val account = vm.addFirstAccount().loadedAccount
        val event = account.eventList.single()
        // A newly created event starts unpublished.
        assertTrue(!vm.isEventPublished(account, event.eventId))
        // The draft editor's publish marks the event published in the account document.
        remote.firestore.collection("accounts").document(account.accountId)
            .set(account.copy(eventList = listOf(event.copy(isPublished = true))).mapToFirestore(), merge = true)
        // Waits for the account listener to deliver an AccountOpened state in which the event
        // shows as published, with no reload call from the test.
        withTimeout(10_000) {
            vm.accountUiStateFlow.first { it is AccountUiState.AccountOpened && vm.isEventPublished(it.loadedAccount, event.eventId) }
        }
    }

    /** Editing the account: its name and links are saved trimmed, a picked banner is uploaded, and the account reopens with them. */
    @Test
    fun anEditedAccountIsSavedWithItsLinksAndBanner() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        vm.editAccount(vm.addFirstAccount())
        val editing = vm.await<AccountUiState.EditAccount>()
        // Three bytes passed as a picked png file of 1 by 1.
        val banner = byteArrayOf(1, 2, 3)
        // The name and the website carry surrounding spaces that the saved account must not keep.
        vm.saveAccountDetails(editing, editing.updatedFestivalAccountSpecificData.copy(
            festivalName = " Lakeside Fest ", websiteUrl = "https://lake.example ", socialList = listOf("https://social.example/lake"),
            bannerImageType = ImageType.File(banner, "png", 1, 1),
        ))
        val saved = vm.await<AccountUiState.AccountOpened>().loadedAccount
        assertEquals(listOf("Lakeside Fest", "https://lake.example"), listOf(saved.accountName, saved.websiteUrl))
        assertEquals(listOf("https://social.example/lake"), saved.socialList)
        // The banner is downloaded from its saved URL with the program's HttpClient, and must
        // return exactly the uploaded bytes.
        assertContentEquals(banner, program.koin.get<HttpClient>().get(saved.bannerImageUrl).readRawBytes())
        // Reading the account through the Draft repository must give exactly what the screen
        // shows.
        val stored = program.koin.get<AccountRepositoryApi> { parametersOf(ContentSource.Draft) }.getAccount(saved.accountId)
        assertEquals(saved, assertIs<ResultOf.Success<Account>>(stored).result)
    }

    /** The draft preview shows the draft schedule in the attendee app; the live preview waits for a publish. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theDraftPreviewShowsTheDraftSchedule() = runComposeUiTest {
        // The view model is created outside runBlocking. The setup runs inside runBlocking because
        // the Compose test body is not a suspend function.
        val vm = viewModel()
        val preview = runBlocking {
            signIn()
            val opened = vm.addFirstAccount()
            vm.eventSelected(opened, opened.loadedAccount, opened.accountList, opened.loadedAccount.eventList.single())
            val event = vm.await<AccountUiState.EventLoaded>()
            // Reads the draft version state so the schedule update can go one artistVersion above
            // it.
            val state = program.koin.get<ArtistRepositoryApi> { parametersOf(ContentSource.Draft) }
                .getRemoteCurrentVersionState(ContentSource.Draft, event.loadedAccount.accountId, event.yearData.eventId)
            // One artist on stage s1, from 20:00 to 21:00 on the first event day.
            val band = Artist("artist-1", event.yearData.eventId, 2030, 2, "The Lake Band", null, null, emptyList(), emptyList(),
                listOf(Performance("PID-1", "s1", LocalDateTime(2030, 7, 1, 20, 0), LocalDateTime(2030, 7, 1, 21, 0))), true, 0, 0)
            val draftState = assertIs<ResultOf.Success<CurrentVersionState>>(state).result
            program.koin.get<ArtistRemoteApi> { parametersOf(ContentSource.Draft) }
                .updateDraftSchedule(event.loadedAccount, event.yearData, listOf(band), draftState.copy(artistVersion = draftState.artistVersion + 1))
            // Nothing is published yet, so opening the live app sets the not-published error
            // instead of a preview state.
            vm.openLiveApp(event)
            assertEquals(Res.string.error_preview_live_app_not_published_error, vm.errorMessageStateFlow.value?.messageResource)
            // The draft preview needs no publish and moves to PreviewDraftApp.
            vm.previewDraftApp(event)
            vm.await<AccountUiState.PreviewDraftApp>()
        }
        setContent {
            KoinContext(program.koin) {
                CompositionLocalProvider(LocalIsSystemDarkMode provides true, LocalIsIphoneLandscape provides false) {
                    // DraftPreview puts the preview state into the Navigator as its only screen.
                    Navigator(DraftPreview(preview))
                }
            }
        }
        // Waits up to 20 s for the draft artist's name to appear in the rendered attendee app.
        waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("The Lake Band").fetchSemanticsNodes().isNotEmpty() }
    }

    /** A second event is added to the account; editing its dates saves them, an end before the start is refused. */
    @Test
    fun anAddedEventIsEditedAndSaved() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        val opened = vm.addFirstAccount()
        // Opens AddNewEvent for the same account.
        vm.addNewEvent(opened, opened.loadedAccount, opened.accountList)
        // Next year's event, Jul 1 to Jul 2 2031, otherwise the same as the first.
        val nextYear = firstEvent().copy(startDate = LocalDate(2031, 7, 1), endDate = LocalDate(2031, 7, 2))
        vm.addEditEvent(vm.await<AccountUiState.AddNewEvent>(), nextYear)
        val withTwo = withTimeout(10_000) {
            // Waits until the account shows two events, not just any AccountOpened state.
            vm.accountUiStateFlow.first { it is AccountUiState.AccountOpened && it.loadedAccount.eventList.size == 2 }
        } as AccountUiState.AccountOpened
        // The added event is picked out by its 2031 start year.
        vm.eventSelected(withTwo, withTwo.loadedAccount, withTwo.accountList, withTwo.loadedAccount.eventList.single { it.startDate.year == 2031 })
        val event = vm.await<AccountUiState.EventLoaded>()
        vm.editEvent(event, null, event.yearData, null, event.accountList)
        val editing = vm.await<AccountUiState.EditEvent>()
        // An end on Jun 30, before the Jul 1 start, flags the dates invalid and stays in
        // EditEvent.
        vm.addEditEvent(editing, nextYear.copy(endDate = LocalDate(2031, 6, 30)))
        assertTrue(vm.await<AccountUiState.EditEvent>().isChosenDatesInvalid)
        // The earlier editing state is reused with a valid end of Jul 4, covering four days from
        // Jul 1 to Jul 4.
        vm.addEditEvent(editing, nextYear.copy(endDate = LocalDate(2031, 7, 4)))
        val saved = vm.await<AccountUiState.EventLoaded>()
        // dateList holds one entry per day, so 4, and the account's event reference ends on the
        // 4th.
        assertEquals(4, saved.yearData.dateList.size)
        assertEquals(4, saved.loadedAccount.eventList.single { it.eventId == event.yearData.eventId }.endDate.dayOfMonth)
    }

    @Test
    fun anEventNeedsANamedStage() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        vm.loadInitialUserAccounts()
        vm.openAddNewAccount(vm.await<AccountUiState.NoAccountFound>().accountList)
        val adding = vm.await<AccountUiState.AddNewAccount>()
        // A stage name of only a space counts as no name.
        vm.updateNewAccountData(adding, "Summer Fest", firstEvent().copy(stageList = listOf(Stage("s1", " ", "#FF0000"))))
        val invalid = vm.await<AccountUiState.AddNewAccount>()
        assertTrue(!invalid.isSaveValid())
        // The add is attempted anyway. The state stays on AddNewAccount rather than opening an
        // account.
        vm.addNewAccount(invalid)
        assertIs<AccountUiState.AddNewAccount>(vm.accountUiStateFlow.value)
    }

    @Test
    fun signOutEndsInSignedOut() = runBlocking {
        signIn()
        // Set to true so the test can see sign-out reset it.
        settings.putBoolean("isDemoOpened", true)
        val vm = viewModel()
        vm.signOut()
        vm.await<AccountUiState.SignedOut>()
        // The read defaults to true, so false here shows that a false value was written.
        assertEquals(false, settings.getBoolean("isDemoOpened", true))
    }

    /** The owner takes no seat: the one seat bought is taken by the one other user. */
    @Test
    fun addingAUserWithoutAFreeSeatAsksToBuySeats() {
        // The account and users are built by hand, so no backend is involved.
        val account = Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false)
        val owner = AccountUsers(true, "u-1", "organiser@example.com", listOf(PermissionLevelType.Owner))
        val helper = AccountUsers(false, "u-2", "helper@example.com", listOf(PermissionLevelType.Messaging))
        val vm = viewModel()
        // One seat bought, which the helper already takes. The owner is not counted against seats.
        val manage = AccountUiState.ManageAccountUsers(account, listOf(account), listOf(owner, helper), AppMode.Normal, seats = 1)
        vm.addUserToAccount(manage, AddUserDialogType.AddNewOrEdit(), "helper@example.com", false, true, false, false, false)
        // With no free seat, the dialog switches to PurchaseSeat and an error message is set.
        assertIs<AddUserDialogType.PurchaseSeat>((vm.accountUiStateFlow.value as AccountUiState.ManageAccountUsers).addUserDialogType)
        assertTrue(vm.errorMessageStateFlow.value != null)
    }

    /** With one seat the owner adds a user, who then finds the shared account, until removed again. */
    @Test
    fun oneSeatSharesTheAccountWithAnotherUser() = runBlocking<Unit> {
        // The helper is signed up first, then signIn leaves the organiser signed in.
        remote.signUp("helper@example.com", "secret1")
        signIn()
        val vm = viewModel()
        val accountId = vm.addFirstAccount().loadedAccount.accountId
        // Grants one seat by merging seats 1 directly into accountUsers/{accountId} through a
        // backend commit.
        remote.backend.commit(listOf(DocWrite.Set("accountUsers/$accountId", buildJsonObject { put("seats", 1) }, merge = true)))
        vm.openManageUsers(vm.await<AccountUiState.AccountOpened>())
        // Waits for the user-management state once it shows the one seat and the given number of
        // users.
        suspend fun team(size: Int) = withTimeout(10_000) {
            vm.accountUiStateFlow.first { it is AccountUiState.ManageAccountUsers && it.seats == 1 && it.accountUsers.size == size }
        } as AccountUiState.ManageAccountUsers
        // Adds the helper by email while the team has one member.
        vm.addUserToAccount(team(1), AddUserDialogType.AddNewOrEdit(), "helper@example.com", false, true, false, false, false)
        val helper = team(2).accountUsers.single { it.userEmail == "helper@example.com" }

        // Switched to the helper, a new view model opens the shared account directly.
        remote.auth.signInWithEmailAndPassword("helper@example.com", "secret1")
        val helperScreen = viewModel()
        helperScreen.loadInitialUserAccounts()
        assertEquals(accountId, helperScreen.await<AccountUiState.AccountOpened>().loadedAccount.accountId)

        // The organiser signs back in, because the removal is made from the owner's screen.
        remote.auth.signInWithEmailAndPassword("organiser@example.com", "secret1")
        vm.removeUserFromAccount(team(2), helper)
        team(1)
        remote.auth.signInWithEmailAndPassword("helper@example.com", "secret1")
        // After removal, the helper's new screen finds no account.
        viewModel().apply { loadInitialUserAccounts() }.await<AccountUiState.NoAccountFound>()
    }

    /**
     * Fixtures for the Compose tests below, which write nothing to the backend.
     */
    private val account = Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false)
    private val yearData = YearData("e-1", 2030, 1, listOf(LocalDateTime(2030, 7, 1, 10, 0)), TimeZone.UTC, emptyList())
    private val eventReference = EventReference("e-1", yearData.dateList.first(), yearData.dateList.last(), TimeZone.UTC, false)

    /** The reorder button of a page with two sections opens one reorder dialog, not one per section. */
    @OptIn(ExperimentalTestApi::class)
    @Test
    fun reorderingTwoSectionsOpensOneDialog() = runComposeUiTest {
        // One page with two header-and-content sections.
        val page = AdditionalContentType.AdditionalContent("Info", ImageType.None,
            listOf(AdditionalContentType.HeaderAndContent("Parking"), AdditionalContentType.HeaderAndContent("Camping")))
        val uiState = AccountUiState.EditAdditionalContent(yearData, eventReference, account, listOf(account), AppMode.Normal, emptyList(),
            updatedAdditionalContentList = listOf(page))
        val vm = viewModel()
        var reorderText = ""
        var dialogTitle = ""
        setContent {
            // stringResource only works inside composition, so both labels are captured there into
            // the outer variables.
            reorderText = stringResource(Res.string.additional_content_header_content_section_message)
            dialogTitle = stringResource(Res.string.additional_content_reorder_sections_text)
            // The page's image picker takes its logger from Koin.
            KoinContext(program.koin) { EditAdditionalContentScreen(false, uiState, vm) }
        }
        // onNodeWithText needs exactly one match, so the page must show a single reorder control
        // for its two sections.
        onNodeWithText(reorderText).performClick()
        // Exactly one dialog title is on screen after the click.
        assertEquals(1, onAllNodesWithText(dialogTitle).fetchSemanticsNodes().size)
    }

    /** Multi-pane shows the account list on the left; the right pane opens the first account instead of the list. */
    @Test
    fun showingTheListInMultiPaneOpensTheFirstAccount() {
        // Demo mode with no sign-in.
        val vm = viewModel(AppMode.Demo)
        val accounts = listOf(
            Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false),
            Account("a-2", "Winter Fest", emptyList(), isCommunityEvent = false),
        )
        // The result is read from the flow's current value right after the call, with no waiting.
        vm.showAccountList(accounts)
        val opened = assertIs<AccountUiState.AccountOpened>(vm.accountUiStateFlow.value)
        // The first account in the list, a-1, is the one opened.
        assertEquals("a-1", opened.loadedAccount.accountId)
        assertEquals(accounts, opened.accountList)
    }
}

/**
 * Wraps the PreviewDraftApp state as a Voyager Screen so the attendee preview runs inside a
 * Navigator. It passes "Draft" and two no-op callbacks.
 */
private class DraftPreview(val uiState: AccountUiState.PreviewDraftApp) : Screen {
    @Composable
    override fun Content() = AccountAppPreviewScreen(false, uiState.eventReference, uiState.loadedAccount,
        PreviewHomeScreenNavigator(false, false), "Draft", {}, {})
}
