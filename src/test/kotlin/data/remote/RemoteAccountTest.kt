/*
 * Exercises the account repository that ProgramKoin builds for the Draft source, against the
 * program's test backend. The tests sign an organiser up and create the account with its first
 * event through the repository. They then check results that come back as ResultOf: failures carry
 * an exception, and the tests assert on the exception's type rather than catching anything thrown.
 * One test also follows a payment-status flow across a later backend write. The program is stopped
 * after each test so its Koin context and HTTP server do not outlive the test.
 */
package data.remote

import data.account.AccountRepositoryApi
import data.account.DataRetrievalException
import data.account.NotSignedIn
import data.account.ResultOf
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.PaymentStatus
import data.account.model.Stage
import data.account.model.YearData
import data.artist.CurrentVersionState
import di.ContentSource
import di.ProgramKoin
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import org.koin.core.parameter.parametersOf
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/** Organiser accounts through the program's account repository against the backend stand-in. */
class RemoteAccountTest {
    /**
     * One program per test-class instance. The stop method below releases it after each test.
     */
    private val program = ProgramKoin()
    private val server = program.server
    /**
     * The account repository resolved with ContentSource.Draft as its Koin parameter.
     */
    private val repository = program.koin.get<AccountRepositoryApi> { parametersOf(ContentSource.Draft) }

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
     * The organiser signs up, which also signs them in, before the account is written.
     * addNewAccount must report Success(Unit), or the test fails here.
     */
    private suspend fun createAccount() {
        server.signUp("owner@example.org", "secret12")
        assertEquals(ResultOf.Success(Unit), repository.addNewAccount(account, yearData))
    }

    @AfterTest
    fun stop() = program.stop()

    @Test
    fun missingDocumentsAndSigningOut(): Unit = runBlocking {
        createAccount()
        // An unknown account id comes back as a Failure that wraps DataRetrievalException, not as
        // an exception thrown to the caller.
        assertIs<DataRetrievalException>((repository.getAccount("nobody") as ResultOf.Failure).exception)
        // A blank Live state aimed at this event, with yearDataVersion 1 matching the first year
        // data.
        val state = CurrentVersionState.createBlank(ContentSource.Live).copy(eventId = yearData.eventId, yearDataVersion = 1)
        // Live year data is read from the file store first; with no export there it falls back to Firestore,
        // which has no live year data before the event is published.
        val live = repository.getRemoteYearData(ContentSource.Live, account.accountId, yearData.eventId, state)
        assertIs<DataRetrievalException>((live as ResultOf.Failure).exception)

        // Signing out directly on the auth object makes the repository's next account-list read
        // fail with NotSignedIn.
        server.auth.signOut()
        assertIs<NotSignedIn>((repository.getUserAccountList() as ResultOf.Failure).exception)
    }

    @Test
    fun thePaymentListenerOutlivesAMissingRecord(): Unit = runBlocking {
        createAccount()
        // produceIn collects the flow into a channel inside this runBlocking scope, so each
        // emission can be received in turn with its own timeout.
        val statuses = repository.listenForEventPaymentStatus(account.accountId, yearData.eventId).produceIn(this)
        // Until the backend writes the payment record, the listener reports its absence and keeps listening.
        assertIs<ResultOf.Failure>(withTimeout(10_000) { statuses.receive() })
        // Writing the record straight into Firestore at accounts/acc-1/payments/fest-2031 triggers
        // the listener's next emission.
        server.firestore.collection("accounts").document(account.accountId).collection("payments").document(yearData.eventId)
            .set(mapOf("isPaid" to true))
        assertEquals(ResultOf.Success(PaymentStatus(isPaid = true)), withTimeout(10_000) { statuses.receive() })
        // The channel's collector runs as a child of runBlocking, so it must be cancelled or the
        // test would never finish.
        statuses.cancel()
    }
}
