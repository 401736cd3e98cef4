/*
 * Declares the suspend operations an account repository offers: reading and editing accounts,
 * per-event year data, payment status, invoices and account users. Most calls report success or
 * failure through ResultOf instead of throwing. The listen methods return Flows that emit over
 * time. Several reads and writes also take a ContentSource and a CurrentVersionState, which
 * callers must supply for each call.
 */
package data.account

import data.account.model.Account
import data.account.model.PaymentStatus
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.publishedevents.models.PublishedEvent
import data.user.AccountUsers
import data.user.AccountUsersAndSeats
import di.ContentSource
import kotlinx.coroutines.flow.Flow
import ui.screens.draftSchedule.publishing.payment.PaymentReviewData
import ui.screens.draftSchedule.publishing.payment.SeatPaymentReviewData

interface AccountRepositoryApi {

    /**
     * Unlike getAccount, this reports absence as null rather than through ResultOf, so callers
     * must null-check instead of matching a Failure.
     */
    suspend fun getActiveAccount(): Account?

    suspend fun getAccount(accountId: String): ResultOf<Account>

    /**
     * Takes the already updated Account together with the new YearData, so callers prepare both
     * before the call.
     */
    suspend fun addEventToAccount(
        updatedAccount: Account,
        newYearData: YearData
    ): ResultOf<Unit>

    /**
     * Takes the same pair as addEventToAccount, plus the CurrentVersionState the write is made
     * against.
     */
    suspend fun updateEvent(
        currentVersionState: CurrentVersionState,
        updatedAccount: Account,
        newYearData: YearData
    ): ResultOf<Unit>

    suspend fun getUserAccountList(): ResultOf<List<Account>>

    suspend fun addNewAccount(newAccount: Account, yearData: YearData): ResultOf<Unit>

    suspend fun editAccount(account: Account, newPublishedEvent: PublishedEvent?): ResultOf<Unit>

    /**
     * The Flow emits plain Account values with no ResultOf, so a failure can surface only as an
     * exception thrown during collection, not as an emitted value.
     */
    suspend fun listenForUpdates(account: Account, contentSource: ContentSource): Flow<Account>

    /**
     * Returns a bare String, with no ResultOf to carry a failure; null when no account is active.
     */
    suspend fun getActiveAccountId(): String?

    fun clearActiveAccount()

    suspend fun getYearData(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData>

    suspend fun getRemoteYearData(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData>

    suspend fun updateYearData(
        contentSource: ContentSource,
        account: Account,
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit>

    suspend fun listenForEventPaymentStatus(
        accountId: String,
        eventId: String
    ): Flow<ResultOf<PaymentStatus>>

    suspend fun getEventPaymentStatus(accountId: String, eventId: String): ResultOf<PaymentStatus>

    /**
     * On success the result carries a String built from the event and its PaymentReviewData.
     */
    suspend fun generateInvoice(
        accountId: String,
        eventId: String,
        paymentReviewData: PaymentReviewData
    ): ResultOf<String>

    /**
     * Unlike generateInvoice, this takes no eventId, so only the account and the seat review data
     * shape the request.
     */
    suspend fun generateSeatInvoice(
        accountId: String,
    seatPaymentReviewData: SeatPaymentReviewData
    ): ResultOf<String>

    suspend fun listenForAccountUsersChanges(
        account: Account
    ): Flow<ResultOf<AccountUsersAndSeats>>

    /**
     * Each Boolean is a separate permission flag. Swapping two of them still compiles, so callers
     * should pass them in this order or use named arguments.
     */
    suspend fun addUserToAccount(
        accountId: String,
        userEmail: String,
        adminChecked: Boolean,
        scheduleEditorChecked: Boolean,
        eventEditorChecked: Boolean,
        isMessagingChecked: Boolean,
        isAnalyticsChecked: Boolean,
    ): ResultOf<Unit>

    suspend fun removeUserFromAccount(accountId: String, accountUsers: AccountUsers): ResultOf<Unit>
}
