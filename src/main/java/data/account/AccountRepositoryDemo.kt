/*
 * Implements AccountRepositoryApi only over AccountLocalApi. Year data is always read and written
 * under ContentSource.Demo, whatever source the caller passes. A missing account or year data
 * comes back as DataRetrievalException, and every write returns Success. Payment and user calls
 * answer fixed values or failures without touching storage. A new event also gets a first version
 * state written.
 */
package data.account

import data.account.model.Account
import data.account.model.PaymentStatus
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.publishedevents.models.PublishedEvent
import data.user.AccountUsers
import data.user.AccountUsersAndSeats
import data.user.PermissionLevelType
import di.ContentSource
import extensions.plus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.DateTimeUnit
import ui.screens.draftSchedule.publishing.payment.PaymentReviewData
import ui.screens.draftSchedule.publishing.payment.SeatPaymentReviewData

/**
 * The demo accounts: kept in the local demo database only. The demo user owns every demo account
 * alone; demo events are unpaid and nothing can be bought or shared.
 */
class AccountRepositoryDemo(
    private val localSource: AccountLocalApi
) : AccountRepositoryApi {

    override suspend fun getActiveAccount(): Account? = localSource.getActiveAccount()

    /**
     * Takes the list's current emission, then searches it by accountId.
     */
    override suspend fun getAccount(accountId: String): ResultOf<Account> =
        localSource.getAccountList().first().find { it.accountId == accountId }
            ?.let { ResultOf.Success(it) }
            ?: ResultOf.Failure(DataRetrievalException())

    /**
     * Writes in this order: account, year data, then the first version state.
     */
    override suspend fun addEventToAccount(updatedAccount: Account, newYearData: YearData): ResultOf<Unit> {
        localSource.insertAccount(updatedAccount)
        localSource.insertYearData(ContentSource.Demo, newYearData)
        // That state is built from the last entry of dateList plus 48 hours, so dateList must not
        // be empty; last() throws otherwise.
        insertFirstVersionState(updatedAccount, newYearData)
        return ResultOf.Success(Unit)
    }

    /**
     * Unlike adding an event, this stores the caller's version state instead of building one.
     */
    override suspend fun updateEvent(
        currentVersionState: CurrentVersionState,
        updatedAccount: Account,
        newYearData: YearData
    ): ResultOf<Unit> {
        localSource.insertAccount(updatedAccount)
        localSource.insertYearData(ContentSource.Demo, newYearData)
        localSource.updateCurrentVersionState(currentVersionState)
        return ResultOf.Success(Unit)
    }

    override suspend fun getUserAccountList(): ResultOf<List<Account>> =
        ResultOf.Success(localSource.getAccountList().first())

    /**
     * The new account becomes active after the add; addEventToAccount always succeeds here.
     */
    override suspend fun addNewAccount(newAccount: Account, yearData: YearData): ResultOf<Unit> =
        addEventToAccount(newAccount, yearData).also { localSource.setActiveAccount(newAccount.accountId) }

    /**
     * newPublishedEvent is ignored. Saving an account also makes it the active one.
     */
    override suspend fun editAccount(account: Account, newPublishedEvent: PublishedEvent?): ResultOf<Unit> {
        localSource.insertAccount(account)
        localSource.setActiveAccount(account.accountId)
        return ResultOf.Success(Unit)
    }

    /**
     * Emits the account each time the local list emits and contains it. Emissions without it are
     * dropped, and repeats are not filtered out.
     */
    override suspend fun listenForUpdates(account: Account, contentSource: ContentSource): Flow<Account> =
        localSource.getAccountList().mapNotNull { list -> list.find { it.accountId == account.accountId } }

    override suspend fun getActiveAccountId(): String? = localSource.getActiveAccountId()

    override fun clearActiveAccount() {
        localSource.clearActiveAccount()
    }

    /**
     * Looks up by eventId only, under Demo; contentSource, accountId and currentVersionState are
     * unused.
     */
    override suspend fun getYearData(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData> =
        localSource.getYearData(ContentSource.Demo, eventId)
            ?.let { ResultOf.Success(it) }
            ?: ResultOf.Failure(DataRetrievalException())

    /**
     * There is no remote copy, so this reads the same local data.
     */
    override suspend fun getRemoteYearData(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData> = getYearData(contentSource, accountId, eventId, currentVersionState)

    /**
     * The account parameter is unused. Year data is written before the version state.
     */
    override suspend fun updateYearData(
        contentSource: ContentSource,
        account: Account,
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        localSource.insertYearData(ContentSource.Demo, yearData)
        localSource.updateCurrentVersionState(currentVersionState)
        return ResultOf.Success(Unit)
    }

    /**
     * Emits one default PaymentStatus, then the flow completes.
     */
    override suspend fun listenForEventPaymentStatus(
        accountId: String,
        eventId: String
    ): Flow<ResultOf<PaymentStatus>> = flowOf(ResultOf.Success(PaymentStatus()))

    override suspend fun getEventPaymentStatus(accountId: String, eventId: String): ResultOf<PaymentStatus> =
        ResultOf.Success(PaymentStatus())

    /**
     * Always fails, so no invoice is ever created for a demo event.
     */
    override suspend fun generateInvoice(
        accountId: String,
        eventId: String,
        paymentReviewData: PaymentReviewData
    ): ResultOf<String> = ResultOf.Failure(Exception("Demo events can't be paid for"))

    override suspend fun generateSeatInvoice(
        accountId: String,
        seatPaymentReviewData: SeatPaymentReviewData
    ): ResultOf<String> = ResultOf.Failure(Exception("Demo accounts can't buy seats"))

    /**
     * Always one seat, held by the active user "demo" with a blank email as the only owner.
     */
    override suspend fun listenForAccountUsersChanges(account: Account): Flow<ResultOf<AccountUsersAndSeats>> =
        flowOf(
            ResultOf.Success(
                AccountUsersAndSeats(
                    seats = 1,
                    accountUsers = listOf(
                        AccountUsers(
                            isActiveUser = true,
                            userId = "demo",
                            userEmail = "",
                            permissionLevel = listOf(PermissionLevelType.Owner)
                        )
                    )
                )
            )
        )

    /**
     * Every flag is ignored, and the call always fails.
     */
    override suspend fun addUserToAccount(
        accountId: String,
        userEmail: String,
        adminChecked: Boolean,
        scheduleEditorChecked: Boolean,
        eventEditorChecked: Boolean,
        isMessagingChecked: Boolean,
        isAnalyticsChecked: Boolean
    ): ResultOf<Unit> = ResultOf.Failure(Exception("Demo accounts can't add users"))

    /**
     * Always fails, whichever user is given.
     */
    override suspend fun removeUserFromAccount(accountId: String, accountUsers: AccountUsers): ResultOf<Unit> =
        ResultOf.Failure(Exception("Demo accounts can't remove users"))

    /** A new event's first version state, as the live path writes it for its draft and live, kept under Demo. */
    private fun insertFirstVersionState(account: Account, yearData: YearData) = localSource.updateCurrentVersionState(
        createNewCurrentVersionState(yearData.eventId, account.accountName, account.isCommunityEvent, yearData.dateList.last().plus(48, DateTimeUnit.HOUR))
            .mapToDomain(ContentSource.Demo.named)
    )
}
