/*
 * Drives the account view model from the program's Koin graph in demo mode through the whole
 * add-account flow. It then checks where the new account and event end up. Each view-model call is
 * given the state the previous step produced: no account found, then the add form twice, then the
 * opened account. So the calls only work in this order. Afterwards it checks the account name and
 * the event length, that the server's accounts collection stayed empty, and that the demo artist
 * repository reports a version state for the new event.
 */
package ui.account

import coil3.PlatformContext
import data.account.ResultOf
import data.account.model.Stage
import data.artist.ArtistRepositoryApi
import data.artist.CurrentVersionState
import di.AppMode
import di.ContentSource
import di.ProgramKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import org.koin.core.parameter.parametersOf
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.FestivalCreationData
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

/** Demo mode as the program's Koin module builds it: accounts and events kept on this computer, none on the backend. */
class DemoModeTest {
    /**
     * Each test instance builds its own program graph, and stop tears it down after each test.
     */
    private val program = ProgramKoin()

    @AfterTest
    fun stop() = program.stop()

    /**
     * Suspends until the state flow emits a state of type S and returns it cast. The first
     * matching emission wins. If the view model never reaches S, withTimeout fails the test after
     * 10 seconds.
     */
    private suspend inline fun <reified S : AccountUiState> AccountViewModel.await(): S =
        withTimeout(10_000) { accountUiStateFlow.first { it is S } as S }

    @Test
    fun aDemoAccountAndItsEventStayOnThisComputer(): Unit = runBlocking {
        val viewModel = program.koin.get<AccountViewModel> { parametersOf(AppMode.Demo, PlatformContext.INSTANCE) }
        viewModel.loadInitialUserAccounts()
        // The add form is opened with the account list carried by the no-account state.
        viewModel.openAddNewAccount(viewModel.await<AccountUiState.NoAccountFound>().accountList)
        val event = FestivalCreationData(LocalDate(2030, 7, 1), LocalDate(2030, 7, 3), LocalTime(10, 0), "Europe/Berlin", listOf(Stage("s1", "Main", "#FF0000")))
        // Each call gets the AddNewAccount state current at that moment, read fresh from the flow
        // rather than kept from an earlier step.
        viewModel.updateNewAccountData(viewModel.await<AccountUiState.AddNewAccount>(), "Demo Fest", event)
        viewModel.addNewAccount(viewModel.await<AccountUiState.AddNewAccount>())
        val opened = viewModel.await<AccountUiState.AccountOpened>()

        assertEquals(listOf("Demo Fest"), opened.accountList.map { it.accountName })
        // Counts days inclusively: end day 3 minus start day 1 plus 1 gives 3. Subtracting
        // day-of-month only works because both dates fall in the same month.
        assertEquals(3, opened.loadedAccount.eventList.single().let { it.endDate.dayOfMonth - it.startDate.dayOfMonth + 1 })
        // Demo mode must leave no documents in the server's accounts collection.
        assertTrue(program.server.firestore.collection("accounts").get().documents.isEmpty())
        // The event has the version state its screens listen to.
        val state = program.koin.get<ArtistRepositoryApi> { parametersOf(ContentSource.Demo) }
            .listenForLocalEventUpdates(opened.loadedAccount.eventList.single().eventId, ContentSource.Demo).first()
        // assertIs both checks and casts the first emission, which must be a success whose
        // year-data version is 1.
        assertEquals(1L, assertIs<ResultOf.Success<CurrentVersionState>>(state).result.yearDataVersion)
    }
}
