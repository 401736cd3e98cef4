/*
 * Declares the remote operations for accounts, their per-event year data, payments and account
 * users. One-shot calls return ResultOf, and ongoing updates are returned as Flow. Year data can
 * be read through two calls, one of which also takes a CurrentVersionState. Updates to events and
 * year data carry the version state to record. Both invoice calls return a String result.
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

interface AccountRemoteApi {

    suspend fun getAccount(accountId: String): ResultOf<Account>
    /**
     * Returns a plain Flow of Account rather than ResultOf, so failures are not wrapped per
     * emission, unlike the payment and user listeners.
     */
    fun listenForUpdates(account: Account): Flow<Account>

    suspend fun getUserAccountList(): ResultOf<List<Account>>
    suspend fun addNewAccount(newAccount: Account, yearData: YearData): ResultOf<Unit>
    suspend fun addEventToAccount(newAccount: Account, yearData: YearData): ResultOf<Unit>
    /**
     * Takes the caller's CurrentVersionState together with the updated account and the new year
     * data.
     */
    suspend fun updateEvent(
        currentVersionState: CurrentVersionState,
        updatedAccount: Account,
        newYearData: YearData
    ): ResultOf<Unit>

    suspend fun editAccount(
        account: Account,
        newPublishedEvent: PublishedEvent?
    ): ResultOf<Unit>


    suspend fun getYearDataFirebase(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<YearData>

    /**
     * Unlike getYearDataFirebase, this read also takes a CurrentVersionState.
     */
    suspend fun getYearDataR2(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData>

    /**
     * The nextCurrentVersionState is passed in with the year data being written.
     */
    suspend fun updateYearData(
        contentSource: ContentSource,
        account: Account,
        yearData: YearData,
        nextCurrentVersionState: CurrentVersionState
    ): ResultOf<Unit>

    //payment
    suspend fun getPaymentStatus(
        accountId: String,
        eventId: String,
    ): ResultOf<PaymentStatus>

    suspend fun generateInvoice(
        accountId: String,
        eventId: String,
        paymentReviewData: PaymentReviewData,
    ): ResultOf<String>

    /**
     * Suspends to obtain the stream; each emission is a ResultOf, so individual failures arrive as
     * values in the flow.
     */
    suspend fun listenForEventPaymentStatus(
        accountId: String,
        eventId: String
    ): Flow<ResultOf<PaymentStatus>>

    /**
     * The five Boolean flags are passed alongside the email of the user being added.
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

    suspend fun removeUserFromAccount(
        accountId: String,
        accountUsers: AccountUsers
    ): ResultOf<Unit>

    /**
     * Not suspending: returns the stream directly, with each emission wrapped in ResultOf.
     */
    fun getAccountUserChangesFlow(account: Account): Flow<ResultOf<AccountUsersAndSeats>>

    suspend fun generateSeatInvoice(
        accountId: String,
        seatPaymentReviewData: SeatPaymentReviewData
    ): ResultOf<String>


}
