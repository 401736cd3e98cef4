package ui.account

import common.R2ImageUploaderDemo
import data.account.AccountLocalSource
import data.account.AccountRepositoryDemo
import data.account.model.Account
import data.local.TestDatabase
import data.remote.RemoteTestBackend
import data.user.UserRepositoryDemo
import di.AppMode
import di.createStoreLauncher
import io.github.vinceglb.filekit.FileKit
import java.lang.reflect.Proxy
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.analytics.AnalyticsSubViewModel
import ui.screens.scheduledNotifications.ScheduledNotificationsSubViewModel

private inline fun <reified T> notCalled(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
    if (m.name == "toString") "notCalled ${T::class.simpleName}" else error("unexpected call ${m.name}")
} as T

/** Multi-pane shows the account list on the left; the right pane must not show it a second time. */
class AccountListMultiPaneTest {
    private val remote = RemoteTestBackend()
    private val db = TestDatabase()

    @AfterTest
    fun stop() = remote.stop()

    @Test
    fun showingTheListInMultiPaneOpensTheFirstAccount() {
        val local = AccountLocalSource(db.db.accountQueries, db.db.yearDataQueries, db.db.currentVersionStateQueries, db.settings)
        val vm = AccountViewModel(
            appMode = AppMode.Demo,
            apiConfig = db.settings,
            apiUser = UserRepositoryDemo(remote.logger),
            apiAccount = AccountRepositoryDemo(local),
            logger = remote.logger,
            apiArtist = notCalled(),
            imageUploader = R2ImageUploaderDemo(),
            eventRepo = notCalled(),
            notifViewModel = ScheduledNotificationsSubViewModel(notCalled(), remote.logger, db.settings),
            analyticsViewModel = AnalyticsSubViewModel(notCalled(), notCalled(), remote.logger, db.settings, FileKit),
            storeLauncher = createStoreLauncher(),
        )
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
