package ui.account

import com.russhwolf.settings.Settings
import common.R2ImageUploaderDemo
import common.TimeProvider
import data.account.AccountLocalSource
import data.account.AccountRemoteSource
import data.account.AccountRepository
import data.account.AccountRepositoryApi
import data.account.AccountRepositoryDemo
import data.account.model.Account
import data.account.model.Stage
import data.user.AccountUsers
import data.user.PermissionLevelType
import data.festivalexport.FestivalExportRemoteSource
import data.local.TestDatabase
import data.remote.RemoteTestBackend
import data.user.UserRepositoryDemo
import di.AppMode
import di.createStoreLauncher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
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

    private fun viewModel(appMode: AppMode = AppMode.Normal, apiAccount: AccountRepositoryApi = accountRepository(db.settings)) =
        AccountViewModel(
            appMode = appMode,
            apiConfig = db.settings,
            apiUser = UserRepositoryDemo(remote.logger),
            apiAccount = apiAccount,
            logger = remote.logger,
            apiArtist = unused(),
            imageUploader = R2ImageUploaderDemo(),
            eventRepo = unused(),
            notifViewModel = ScheduledNotificationsSubViewModel(unused(), remote.logger, db.settings),
            analyticsViewModel = AnalyticsSubViewModel(unused(), unused(), remote.logger, db.settings, FileKit),
            storeLauncher = createStoreLauncher(),
        )

    private suspend inline fun <reified S : AccountUiState> AccountViewModel.await(): S =
        withTimeout(10_000) { accountUiStateFlow.first { it is S } as S }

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

    @Test
    fun addingAUserWithoutAFreeSeatAsksToBuySeats() {
        val account = Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false)
        val owner = AccountUsers(true, "u-1", "organiser@example.com", listOf(PermissionLevelType.Owner))
        val vm = viewModel()
        val manage = AccountUiState.ManageAccountUsers(account, listOf(account), listOf(owner), AppMode.Normal, seats = 1)
        vm.addUserToAccount(manage, AddUserDialogType.AddNewOrEdit(), "helper@example.com", false, true, false, false, false)
        assertIs<AddUserDialogType.PurchaseSeat>((vm.accountUiStateFlow.value as AccountUiState.ManageAccountUsers).addUserDialogType)
        assertTrue(vm.errorMessageStateFlow.value != null)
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
