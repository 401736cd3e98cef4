package ui.account

import backend.DocWrite
import com.russhwolf.settings.Settings
import common.R2ImageUploaderDemo
import common.TimeProvider
import data.account.AccountLocalSource
import data.account.AccountRemoteSource
import data.account.AccountRepository
import data.account.AccountRepositoryApi
import data.account.AccountRepositoryDemo
import data.account.ResultOf
import data.account.model.Account
import data.account.model.Faq
import data.artist.ArtistLocalSource
import data.artist.ArtistRemoteSource
import data.artist.ArtistRepository
import data.artist.ArtistRepositoryApi
import data.account.model.Stage
import data.artist.ArtistRepositoryDemo
import data.artist.CurrentVersionState
import data.user.AccountUsers
import data.user.PermissionLevelType
import data.festivalexport.FestivalExportRemoteSource
import data.local.TestDatabase
import data.remote.RemoteTestBackend
import data.user.UserRepositoryDemo
import di.AppMode
import di.ContentSource
import di.createStoreLauncher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.accountoverview.FestivalCreationData
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel
import io.github.vinceglb.filekit.FileKit
import java.lang.reflect.Proxy
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** A collaborator these tests never reach: any call fails the test. */
private inline fun <reified T> unused(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    if (m.name == "toString") "unused ${T::class.simpleName}" else error("unexpected call ${m.name}")
} as T

class AccountViewModelTest {
    private val remote = RemoteTestBackend()
    private val db = TestDatabase()

    @AfterTest
    fun stop() = remote.stop()

    private fun accountRepository(settings: Settings): AccountRepositoryApi = AccountRepository(
        AccountLocalSource(db.db.accountQueries, db.db.yearDataQueries, db.db.currentVersionStateQueries, settings),
        AccountRemoteSource(remote.auth, remote.firestore, remote.logger,
            FestivalExportRemoteSource(remote.httpClient, remote.logger, remote.baseUrl), remote.functions),
        remote.logger, settings, TimeProvider
    )

    private fun viewModel(appMode: AppMode = AppMode.Normal, apiAccount: AccountRepositoryApi = accountRepository(db.settings),
                          apiArtist: ArtistRepositoryApi = unused()) =
        AccountViewModel(
            appMode = appMode,
            apiConfig = db.settings,
            apiUser = UserRepositoryDemo(remote.logger),
            apiAccount = apiAccount,
            logger = remote.logger,
            apiArtist = apiArtist,
            imageUploader = R2ImageUploaderDemo(),
            eventRepo = unused(),
            notifViewModel = ScheduledNotificationsSubViewModel(unused(), remote.logger, db.settings),
            analyticsViewModel = AnalyticsSubViewModel(unused(), unused(), remote.logger, db.settings, FileKit),
            storeLauncher = createStoreLauncher(),
        )

    private suspend inline fun <reified S : AccountUiState> AccountViewModel.await(): S =
        withTimeout(10_000) { accountUiStateFlow.first { it is S } as S }

    private fun draftArtists() = ArtistRepository(
        ArtistLocalSource(db.db.artistQueries, db.db.favoritePerformanceQueries, db.db.currentVersionStateQueries, db.settings, ContentSource.Draft),
        ArtistRemoteSource(remote.firestore, remote.logger, ContentSource.Draft, R2ImageUploaderDemo(),
            FestivalExportRemoteSource(remote.httpClient, remote.logger, remote.baseUrl)),
        remote.logger, db.settings
    )

    private suspend fun signIn() {
        remote.auth.createUserWithEmailAndPassword("organiser@example.com", "secret1")
    }

    private fun firstEvent() = FestivalCreationData(
        startDate = LocalDate(2030, 7, 1),
        endDate = LocalDate(2030, 7, 3),
        startOfDay = LocalTime(10, 0),
        timeZone = "Europe/Berlin",
        stageList = listOf(Stage("s1", "Main", "#FF0000")),
    )

    private suspend fun AccountViewModel.addFirstAccount(): AccountUiState.AccountOpened {
        loadInitialUserAccounts()
        openAddNewAccount(await<AccountUiState.NoAccountFound>().accountList)
        updateNewAccountData(await<AccountUiState.AddNewAccount>(), "Summer Fest", firstEvent())
        addNewAccount(await<AccountUiState.AddNewAccount>())
        return await<AccountUiState.AccountOpened>()
    }

    @Test
    fun noAccountYetShowsTheEmptyScreen() = runBlocking {
        signIn()
        val vm = viewModel()
        vm.loadInitialUserAccounts()
        assertEquals(AppMode.Normal, vm.await<AccountUiState.NoAccountFound>().appMode)
    }

    @Test
    fun firstAccountWithItsEventIsInTheList() = runBlocking {
        signIn()
        val vm = viewModel()
        vm.loadInitialUserAccounts()
        vm.openAddNewAccount(vm.await<AccountUiState.NoAccountFound>().accountList)
        val adding = vm.await<AccountUiState.AddNewAccount>()
        vm.updateNewAccountData(adding, "Summer Fest", firstEvent())
        vm.addNewAccount(vm.await<AccountUiState.AddNewAccount>())
        val opened = vm.await<AccountUiState.AccountOpened>()
        assertEquals("Summer Fest", opened.loadedAccount.accountName)
        assertEquals(3, opened.loadedAccount.eventList.single().let { it.endDate.dayOfMonth - it.startDate.dayOfMonth + 1 })

        // A fresh screen finds it on the backend.
        val again = viewModel()
        again.loadInitialUserAccounts()
        val reloaded = withTimeout(10_000) {
            again.accountUiStateFlow.first { it is AccountUiState.AccountOpened || it is AccountUiState.AccountListLoaded }
        }
        val list = (reloaded as? AccountUiState.AccountOpened)?.accountList ?: (reloaded as AccountUiState.AccountListLoaded).accountList
        assertTrue(list.any { it.accountName == "Summer Fest" })
    }

    /** Event info: a first FAQ question is added and saved; leaving an editor with edits for another asks first. */
    @Test
    fun eventInfoIsEditedAndSaved() = runBlocking<Unit> {
        signIn()
        val vm = viewModel(apiArtist = draftArtists())
        vm.loadInitialUserAccounts()
        vm.openAddNewAccount(vm.await<AccountUiState.NoAccountFound>().accountList)
        vm.updateNewAccountData(vm.await<AccountUiState.AddNewAccount>(), "Summer Fest", firstEvent())
        vm.addNewAccount(vm.await<AccountUiState.AddNewAccount>())
        val opened = vm.await<AccountUiState.AccountOpened>()
        vm.eventSelected(opened, opened.loadedAccount, opened.accountList, opened.loadedAccount.eventList.single())

        vm.editFaq(vm.await<AccountUiState.EventLoaded>())
        val faq = vm.await<AccountUiState.EditFaq>()
        assertEquals(listOf(Faq()), faq.updatedFaqList)
        assertFalse(faq.isUnsavedChanges)
        vm.updateFaqList(faq, listOf(Faq("When?", "From ten")))
        vm.saveFaq(vm.await(), listOf(Faq("When?", "From ten")))
        val saved = vm.await<AccountUiState.EventLoaded>()
        assertEquals(listOf(Faq("When?", "From ten")), saved.yearData.faqList)

        vm.editAbout(saved)
        vm.aboutTextChanged(vm.await(), "A weekend by the lake")
        val about = vm.await<AccountUiState.EditAbout>()
        vm.editDirections(about)
        assertEquals<AccountUiState?>(about, vm.discardChangesDialogStateFlow.value)
        assertIs<AccountUiState.EditAbout>(vm.accountUiStateFlow.value)
        vm.discardUnsavedChanges(about)
        vm.await<AccountUiState.EditDirections>()
    }

    @Test
    fun aPublishReachesTheOpenedAccount() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        vm.loadInitialUserAccounts()
        vm.openAddNewAccount(vm.await<AccountUiState.NoAccountFound>().accountList)
        vm.updateNewAccountData(vm.await<AccountUiState.AddNewAccount>(), "Summer Fest", firstEvent())
        vm.addNewAccount(vm.await<AccountUiState.AddNewAccount>())
        val account = vm.await<AccountUiState.AccountOpened>().loadedAccount
        val event = account.eventList.single()
        assertTrue(!vm.isEventPublished(account, event.eventId))
        // The draft editor's publish marks the event published in the account document.
        remote.firestore.collection("accounts").document(account.accountId)
            .set(account.copy(eventList = listOf(event.copy(isPublished = true))).mapToFirestore(), merge = true)
        withTimeout(10_000) {
            vm.accountUiStateFlow.first { it is AccountUiState.AccountOpened && vm.isEventPublished(it.loadedAccount, event.eventId) }
        }
    }

    @Test
    fun anEventNeedsANamedStage() = runBlocking<Unit> {
        signIn()
        val vm = viewModel()
        vm.loadInitialUserAccounts()
        vm.openAddNewAccount(vm.await<AccountUiState.NoAccountFound>().accountList)
        val adding = vm.await<AccountUiState.AddNewAccount>()
        vm.updateNewAccountData(adding, "Summer Fest", firstEvent().copy(stageList = listOf(Stage("s1", " ", "#FF0000"))))
        val invalid = vm.await<AccountUiState.AddNewAccount>()
        assertTrue(!invalid.isSaveValid())
        vm.addNewAccount(invalid)
        assertIs<AccountUiState.AddNewAccount>(vm.accountUiStateFlow.value)
    }

    @Test
    fun signOutEndsInSignedOut() = runBlocking {
        signIn()
        db.settings.putBoolean("isDemoOpened", true)
        val vm = viewModel()
        vm.signOut()
        vm.await<AccountUiState.SignedOut>()
        assertEquals(false, db.settings.getBoolean("isDemoOpened", true))
    }

    /** Demo: a new account's event has the version state its screens listen to. */
    @Test
    fun aDemoEventHasItsVersionState() = runBlocking {
        val vm = viewModel(AppMode.Demo, AccountRepositoryDemo(
            AccountLocalSource(db.db.accountQueries, db.db.yearDataQueries, db.db.currentVersionStateQueries, db.settings)))
        val eventId = vm.addFirstAccount().loadedAccount.eventList.single().eventId
        val artists = ArtistRepositoryDemo(ArtistLocalSource(db.db.artistQueries, db.db.favoritePerformanceQueries,
            db.db.currentVersionStateQueries, db.settings, ContentSource.Demo), remote.logger, db.settings)
        val state = artists.listenForLocalEventUpdates(eventId, ContentSource.Demo).first()
        assertEquals(1L, assertIs<ResultOf.Success<CurrentVersionState>>(state).result.yearDataVersion)
    }

    /** The owner takes no seat: the one seat bought is taken by the one other user. */
    @Test
    fun addingAUserWithoutAFreeSeatAsksToBuySeats() {
        val account = Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false)
        val owner = AccountUsers(true, "u-1", "organiser@example.com", listOf(PermissionLevelType.Owner))
        val helper = AccountUsers(false, "u-2", "helper@example.com", listOf(PermissionLevelType.Messaging))
        val vm = viewModel()
        val manage = AccountUiState.ManageAccountUsers(account, listOf(account), listOf(owner, helper), AppMode.Normal, seats = 1)
        vm.addUserToAccount(manage, AddUserDialogType.AddNewOrEdit(), "helper@example.com", false, true, false, false, false)
        assertIs<AddUserDialogType.PurchaseSeat>((vm.accountUiStateFlow.value as AccountUiState.ManageAccountUsers).addUserDialogType)
        assertTrue(vm.errorMessageStateFlow.value != null)
    }

    /** With one seat the owner adds a user, who then finds the shared account, until removed again. */
    @Test
    fun oneSeatSharesTheAccountWithAnotherUser() = runBlocking<Unit> {
        remote.auth.createUserWithEmailAndPassword("helper@example.com", "secret1")
        signIn()
        val vm = viewModel()
        val accountId = vm.addFirstAccount().loadedAccount.accountId
        remote.backend.commit(listOf(DocWrite.Set("accountUsers/$accountId", buildJsonObject { put("seats", 1) }, merge = true)))
        vm.openManageUsers(vm.await<AccountUiState.AccountOpened>())
        suspend fun team(size: Int) = withTimeout(10_000) {
            vm.accountUiStateFlow.first { it is AccountUiState.ManageAccountUsers && it.seats == 1 && it.accountUsers.size == size }
        } as AccountUiState.ManageAccountUsers
        vm.addUserToAccount(team(1), AddUserDialogType.AddNewOrEdit(), "helper@example.com", false, true, false, false, false)
        val helper = team(2).accountUsers.single { it.userEmail == "helper@example.com" }

        remote.auth.signInWithEmailAndPassword("helper@example.com", "secret1")
        val helperScreen = viewModel()
        helperScreen.loadInitialUserAccounts()
        assertEquals(accountId, helperScreen.await<AccountUiState.AccountOpened>().loadedAccount.accountId)

        remote.auth.signInWithEmailAndPassword("organiser@example.com", "secret1")
        vm.removeUserFromAccount(team(2), helper)
        team(1)
        remote.auth.signInWithEmailAndPassword("helper@example.com", "secret1")
        viewModel().apply { loadInitialUserAccounts() }.await<AccountUiState.NoAccountFound>()
    }

    /** Multi-pane shows the account list on the left; the right pane opens the first account instead of the list. */
    @Test
    fun showingTheListInMultiPaneOpensTheFirstAccount() {
        val vm = viewModel(AppMode.Demo, AccountRepositoryDemo(
            AccountLocalSource(db.db.accountQueries, db.db.yearDataQueries, db.db.currentVersionStateQueries, db.settings)))
        val accounts = listOf(
            Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false),
            Account("a-2", "Winter Fest", emptyList(), isCommunityEvent = false),
        )
        vm.showAccountList(accounts)
        val opened = assertIs<AccountUiState.AccountOpened>(vm.accountUiStateFlow.value)
        assertEquals("a-1", opened.loadedAccount.accountId)
        assertEquals(accounts, opened.accountList)
    }
}
