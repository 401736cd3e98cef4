/*
 * Keeps accounts and their year data in step between a remote service and a local store, and acts
 * as the repository the rest of the app calls. Most write and fetch methods call the remote first
 * and copy the result into the local store only on success, so a remote failure leaves the cache
 * untouched. Thrown exceptions become ResultOf.Failure, except coroutine cancellation, which is
 * always rethrown so callers still see it. A per-account timestamp in settings, written by
 * getAccount and listenForUpdates, lets listenForUpdates skip a remote subscription for Live
 * content refreshed within the last two hours.
 */
package data.account

import com.russhwolf.settings.Settings
import common.TimeProvider
import data.account.model.Account
import data.account.model.PaymentStatus
import data.account.model.YearData
import data.artist.CurrentVersionState
import data.publishedevents.models.PublishedEvent
import data.user.AccountUsers
import data.user.AccountUsersAndSeats
import di.ContentSource
import di.MultiLogger
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ui.screens.draftSchedule.publishing.payment.PaymentReviewData
import ui.screens.draftSchedule.publishing.payment.SeatPaymentReviewData

class AccountRepository(
    internal val local: AccountLocalApi,
    private val remote: AccountRemoteApi,
    private val logger: MultiLogger,
    internal val settings: Settings,
    internal val timeProvider: TimeProvider
) : AccountRepositoryApi {

    /**
     * Compared against the age of the stored timestamp: with a timestamp 1,000,000 ms old,
     * 1,000,000 < 7,200,000, so listenForUpdates returns the given account without subscribing.
     */
    private val accountCheckPeriodInMillis = 7_200_000 // 2 Hours

    /**
     * Reads only the local store; no remote call is made, so the result can be null until an
     * account has been cached and set active.
     */
    override suspend fun getActiveAccount(): Account? {
        return local.getActiveAccount()
    }

    override suspend fun getRemoteYearData(contentSource: ContentSource, accountId: String, eventId: String, currentVersionState: CurrentVersionState): ResultOf<YearData> {
        return try {
            logger.i("getRemoteYearData ${contentSource.named}: Getting Remote Year Data")
            // The route depends on source and version. Live with yearDataVersion 5 tries the R2
            // fetch first. Live with version 0 logs an error and uses Firebase. Draft always uses
            // Firebase.
            val remoteYearDataResult = if (contentSource is ContentSource.Live && currentVersionState.yearDataVersion != 0L) {
                try {
                    remote.getYearDataR2(contentSource, accountId, eventId, currentVersionState)
                } catch (e: Exception) {
                    // Catching Exception would otherwise swallow coroutine cancellation and start
                    // a Firebase fetch for a cancelled job.
                    if (e is CancellationException) throw e
                    logger.e("getRemoteYearData: Error Fetching Cloudflare Year Data, reverting to Firebase", e)
                    // Only a thrown exception triggers this fallback; a ResultOf.Failure returned
                    // by the R2 call is passed on unchanged.
                    remote.getYearDataFirebase(contentSource, accountId, eventId)
                }
            } else {
                if (currentVersionState.yearDataVersion == 0L) {
                    logger.e("getRemoteYearData has a 0 yearData currentVersionState")
                }
                logger.i("getRemoteYearData: Draft or Empty Live Data - Fetching Firebase Year Data")
                remote.getYearDataFirebase(contentSource, accountId, eventId)
            }
            // Only successful results are cached, under the same contentSource that was requested,
            // so Live and Draft copies are stored separately.
            if (remoteYearDataResult is ResultOf.Success) {
                local.insertYearData(contentSource, remoteYearDataResult.result)
            }
            remoteYearDataResult
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun getYearData(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData> {
        return try {
            // A local hit is returned without contacting the remote. On a miss, getRemoteYearData
            // fetches the data and also caches it, so the next call is served locally.
            local.getYearData(contentSource, eventId)?.let {
                ResultOf.Success(it)
            } ?: getRemoteYearData(contentSource, accountId, eventId, currentVersionState)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun getAccount(accountId: String): ResultOf<Account> {
        return try {
            when (val accountResult = remote.getAccount(accountId)) {
                is ResultOf.Failure -> {
                    // A failure skips both the timestamp write and the local insert.
                    ResultOf.Failure(accountResult.exception)
                }
                is ResultOf.Success -> {
                    // This uses the same key that listenForUpdates reads, so a successful fetch
                    // here restarts its two-hour window.
                    settings.putLong("accountUpdated-${accountId}", timeProvider.getSystemMillis())
                    local.insertAccount(accountResult.result)
                    accountResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override fun clearActiveAccount() {
        local.clearActiveAccount()
    }

    override suspend fun getActiveAccountId(): String? {
        return local.getActiveAccountId()
    }

    /**
     * On success, the whole remote list is written to the local store before it is returned.
     */
    override suspend fun getUserAccountList(): ResultOf<List<Account>> {
        return try {
            when (val userAccountsResult = remote.getUserAccountList()) {
                is ResultOf.Failure -> {
                    userAccountsResult
                }
                is ResultOf.Success -> {
                    local.insertAccountList(userAccountsResult.result)
                    userAccountsResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun addEventToAccount(updatedAccount: Account, newYearData: YearData): ResultOf<Unit> {
        return try {
            when (val addEventResult = remote.addEventToAccount(updatedAccount, newYearData)) {
                is ResultOf.Failure -> {
                    addEventResult
                }
                is ResultOf.Success -> {
                    // The account and its new year data are cached only after the remote accepted
                    // both. The year data is stored as Draft regardless of where it will later be
                    // published.
                    local.insertAccount(updatedAccount)
                    local.insertYearData(ContentSource.Draft, newYearData)
                    addEventResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun addNewAccount(newAccount: Account, yearData: YearData): ResultOf<Unit> {
        return try {
            when (val addAccountResult = remote.addNewAccount(newAccount, yearData)) {
                is ResultOf.Failure -> {
                    addAccountResult
                }
                is ResultOf.Success -> {
                    local.insertAccount(newAccount)
                    local.insertYearData(ContentSource.Draft, yearData)
                    // The newly created account also becomes the active account, so
                    // getActiveAccount returns it afterwards.
                    local.setActiveAccount(newAccount.accountId)
                    addAccountResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun editAccount(account: Account, newPublishedEvent: PublishedEvent?): ResultOf<Unit> {
        return try {
            when (val editAccountResult = remote.editAccount(account, newPublishedEvent)) {
                is ResultOf.Failure -> {
                    editAccountResult
                }
                is ResultOf.Success -> {
                    local.insertAccount(account)
                    // Editing also makes the edited account the active one locally.
                    local.setActiveAccount(account.accountId)
                    editAccountResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun updateEvent(currentVersionState: CurrentVersionState, updatedAccount: Account, newYearData: YearData): ResultOf<Unit> {
        return try {
            when (val addEventResult = remote.updateEvent(currentVersionState, updatedAccount, newYearData)) {
                is ResultOf.Failure -> {
                    addEventResult
                }
                is ResultOf.Success -> {
                    println("QQQ Updating Year Data Version ${newYearData.version}")
                    // Only the year data is written locally here; the updatedAccount sent to the
                    // remote is not inserted into the local store by this method.
                    local.insertYearData(ContentSource.Draft, newYearData)
                    addEventResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun updateYearData(
        contentSource: ContentSource,
        account: Account,
        yearData: YearData,
        currentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        return try {
            when (val updateEventResult = remote.updateYearData(contentSource, account, yearData, currentVersionState)) {
                is ResultOf.Failure -> {
                    updateEventResult
                }
                is ResultOf.Success -> {
                    // The year data is stored locally as Draft whatever contentSource was passed,
                    // and the version state is saved only after that insert.
                    local.insertYearData(ContentSource.Draft, yearData)
                    // Saving the version state here lets later getRemoteYearData calls see the
                    // current yearDataVersion when choosing between R2 and Firebase.
                    local.updateCurrentVersionState(currentVersionState)
                    updateEventResult
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }

    }

    /**
     * Draft content always subscribes to the remote. There is no try/catch here, so errors from
     * the remote flow reach the collector.
     */
    override suspend fun listenForUpdates(account: Account, contentSource: ContentSource): Flow<Account> {
        val key = "accountUpdated-${account.accountId}"
        if (contentSource is ContentSource.Live) {
            // With no stored timestamp the default 0 makes the difference the full current time,
            // so the first check always proceeds to the remote.
            val lastUpdate = settings.getLong(key, 0L)
            val difference = timeProvider.getSystemMillis() - lastUpdate
            if (difference < accountCheckPeriodInMillis) {
                logger.i("Aborting Account Update For ${account.accountId}. Last Updated ${difference / 1000} seconds ago")
                // flowOf emits the passed-in account once and completes, so collectors get a value
                // without any remote traffic.
                return flowOf(account)
            }
        }
        // Each emitted account refreshes the timestamp and replaces the cached copy before it is
        // passed downstream.
        return remote.listenForUpdates(account).map { updatedAccount ->
            // Remember when the account was last refreshed and cache it locally
            settings.putLong(key, timeProvider.getSystemMillis())
            local.insertAccount(updatedAccount)
            updatedAccount
        }
    }

    /**
     * This is a pass-through: the payment status is neither cached nor timestamped, and only
     * thrown exceptions are converted to Failure.
     */
    override suspend fun getEventPaymentStatus(accountId: String, eventId: String): ResultOf<PaymentStatus> {
        return try {
            remote.getPaymentStatus(accountId, eventId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    /**
     * On success the remote's String result is returned as is; nothing is stored locally.
     */
    override suspend fun generateInvoice(
        accountId: String,
        eventId: String,
        paymentReviewData: PaymentReviewData
    ): ResultOf<String> {
        return try {
            remote.generateInvoice(accountId, eventId, paymentReviewData)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun generateSeatInvoice(
        accountId: String,
        seatPaymentReviewData: SeatPaymentReviewData
    ): ResultOf<String> {
        return try {
            remote.generateSeatInvoice(accountId, seatPaymentReviewData)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    /**
     * The remote flow is returned directly without exception wrapping, so failures surface either
     * as ResultOf values or as errors in the flow.
     */
    override suspend fun listenForEventPaymentStatus(accountId: String, eventId: String): Flow<ResultOf<PaymentStatus>> {
        return remote.listenForEventPaymentStatus(accountId, eventId)
    }

    /**
     * Changes to account users and seats come straight from the remote flow; none are cached
     * locally.
     */
    override suspend fun listenForAccountUsersChanges(account: Account): Flow<ResultOf<AccountUsersAndSeats>> {
        return remote.getAccountUserChangesFlow(account)
    }

    override suspend fun addUserToAccount(
        accountId: String,
        userEmail: String,
        adminChecked: Boolean,
        scheduleEditorChecked: Boolean,
        eventEditorChecked: Boolean,
        isMessagingChecked: Boolean,
        isAnalyticsChecked: Boolean
    ): ResultOf<Unit> {
        return try {
            // Each permission flag is forwarded by name, so the argument order here cannot mix up
            // the flags. The local store is not updated.
            remote.addUserToAccount(
                accountId = accountId,
                userEmail = userEmail,
                adminChecked = adminChecked,
                scheduleEditorChecked = scheduleEditorChecked,
                eventEditorChecked = eventEditorChecked,
                isMessagingChecked = isMessagingChecked,
                isAnalyticsChecked = isAnalyticsChecked
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }

    override suspend fun removeUserFromAccount(
        accountId: String,
        accountUsers: AccountUsers
    ): ResultOf<Unit> {
        return try {
            // Removal is remote only; any local view of account users depends on the change flow
            // from listenForAccountUsersChanges.
            remote.removeUserFromAccount(
                accountId = accountId,
                accountUsers = accountUsers
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ResultOf.Failure(e)
        }
    }
}
