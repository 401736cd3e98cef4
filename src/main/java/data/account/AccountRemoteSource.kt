/*
 * Reads and writes an organiser's accounts, events, year data, payments and users in Firestore,
 * and calls backend functions for invoices and user changes. Each multi-document write runs inside
 * one Firestore transaction, so its writes commit together or not at all. The ref helpers build
 * every document path from the account id, the event id and the content source. Reads report a
 * missing document as a Failure. Errors thrown by Firestore or the functions are not caught,
 * except in listenForEventPaymentStatus, so they reach the caller.
 */
package data.account

import data.account.model.Account
import data.account.model.AccountNetwork
import data.account.model.PaymentStatus
import data.account.model.PaymentStatusNetwork
import data.account.model.PermissionAndSeatsNetwork
import data.account.model.UserPermissionsNetwork
import data.account.model.YearData
import data.account.model.YearDataNetwork
import data.artist.CurrentVersionState
import data.artist.CurrentVersionStateNetwork
import data.festivalexport.FestivalExportRemoteSource
import data.publishedevents.models.PublishedEvent
import data.user.AccountUsers
import data.user.AccountUsersAndSeats

import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.FirebaseFirestore
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds
import dev.gitlive.firebase.functions.FirebaseFunctions

import di.ContentSource
import di.MultiLogger

import extensions.plus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.serialization.Serializable

import ui.screens.draftSchedule.publishing.payment.PaymentReviewData
import ui.screens.draftSchedule.publishing.payment.SeatPaymentReviewData

/**
 * Builds the first version state of a new event, numbered version 1 with year data version 1.
 */
fun createNewCurrentVersionState(
    eventId: String,
    accountName: String,
    isCommunityEvent: Boolean,
    notificationEndDate: LocalDateTime,
): CurrentVersionStateNetwork {
    // A fixed timestamp of 1900-01-01 00:00 UTC, stored as the last message time of a version that
    // has had no messages.
    val dummyNotificationDate = LocalDateTime(
        date = LocalDate(1900, 1, 1),
        time = LocalTime(hour = 0, minute = 0, second = 0, nanosecond = 0)
    ).toInstant(TimeZone.UTC).toEpochMilliseconds().let {
        Timestamp.fromMilliseconds(it)
    }

    // Both timestamps read their LocalDateTime as UTC, so an end date of 20:00 is stored as 20:00
    // UTC.
    return CurrentVersionStateNetwork(
        eventId = eventId,
        versionName = "1",
        versionNumber = 1,
        lastMessageTimestamp = dummyNotificationDate,
        yearDataVersionNumber = 1,
        artistName = accountName,
        isCommunityEvent = isCommunityEvent,
        notificationsStopDate = notificationEndDate.toInstant(TimeZone.UTC)
            .toEpochMilliseconds()
            .let { Timestamp.fromMilliseconds(it) }
    )
}

/**
 * The organiser's accounts in Firestore. Layout:
 * - accounts/{accountId}: the account ([AccountNetwork]) plus `userList`, the ids of its users;
 * - accounts/{accountId}/{eventId}/draft and /live: the version state of each event;
 * - accounts/{accountId}/{eventId}/draft|live/yeardata/yeardata: the event's year data;
 * - accounts/{accountId}/payments/{eventId}: the event's payment record (written by the backend only);
 * - accountUsers/{accountId}: the seats bought and each user's permissions;
 * - publishedEvents/{accountId}: the account's entry in the published events list.
 * Users, invoices and seats go through the callable functions addUserToAccount, removeUserFromAccount,
 * generateInvoice and generateSeatInvoice.
 */
class AccountRemoteSource(
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    val logger: MultiLogger,
    private val exportSource: FestivalExportRemoteSource,
    private val functions: FirebaseFunctions,
) : AccountRemoteApi {

    private val accountRef = firestore.collection("accounts")
    private val accountUsersRef = firestore.collection("accountUsers")
    private val publishedListRef = firestore.collection("publishedEvents")

    /**
     * The document id is contentSource.named, so versionRef(Draft, "a1", "e1") resolves to
     * accounts/a1/e1/{Draft.named}.
     */
    private fun versionRef(contentSource: ContentSource, accountId: String, eventId: String): DocumentReference =
        accountRef.document(accountId).collection(eventId).document(contentSource.named)

    private fun yearDataRef(contentSource: ContentSource, accountId: String, eventId: String): DocumentReference =
        versionRef(contentSource, accountId, eventId).collection("yeardata").document("yeardata")

    private fun paymentRef(accountId: String, eventId: String): DocumentReference =
        accountRef.document(accountId).collection("payments").document(eventId)

    /**
     * Logs a missing account document and returns a Failure for it.
     */
    override suspend fun getAccount(accountId: String): ResultOf<Account> {
        val snapshot = accountRef.document(accountId).get()
        if (!snapshot.exists) {
            logger.e("getAccount: No account $accountId")
            return ResultOf.Failure(DataRetrievalException())
        }
        return ResultOf.Success(snapshot.data<AccountNetwork>().mapToDomain())
    }

    /**
     * mapNotNull drops snapshots of a missing document, so deleting the account emits nothing and
     * the flow stays open.
     */
    override fun listenForUpdates(account: Account): Flow<Account> =
        accountRef.document(account.accountId).snapshots.mapNotNull { snapshot ->
            if (snapshot.exists) snapshot.data<AccountNetwork>().mapToDomain() else null
        }

    /**
     * Finds only the accounts whose userList holds the signed-in uid. No match gives a Success
     * with an empty list.
     */
    override suspend fun getUserAccountList(): ResultOf<List<Account>> {
        val user = auth.currentUser ?: return ResultOf.Failure(NotSignedIn())
        val accounts = accountRef.where { "userList" contains user.uid }.get().documents.map {
            it.data<AccountNetwork>().mapToDomain()
        }
        return ResultOf.Success(accounts)
    }

    /**
     * Writes the account, its first user (the signed-in owner) and the event's first draft and live
     * states in one transaction.
     */
    override suspend fun addNewAccount(newAccount: Account, yearData: YearData): ResultOf<Unit> {
        val user = auth.currentUser ?: return ResultOf.Failure(NotSignedIn())
        // The two merged sets on the account document add userList next to the account fields, so
        // neither write replaces the other.
        firestore.runTransaction {
            set(accountRef.document(newAccount.accountId), newAccount.mapToFirestore(), merge = true)
            set(accountRef.document(newAccount.accountId), UserListNetwork(listOf(user.uid)), merge = true)
            set(
                accountUsersRef.document(newAccount.accountId),
                PermissionAndSeatsNetwork(
                    seats = 0,
                    users = mapOf(
                        user.uid to UserPermissionsNetwork(
                            owner = true,
                            admin = true,
                            artistEditor = true,
                            yearDataEditor = true,
                            canMessage = true,
                            canSeeAnalytics = true,
                            email = user.email ?: "",
                            addedBy = user.uid
                        )
                    )
                ),
                merge = false
            )
            // Runs on the same transaction, so the event's states commit only together with the
            // account and its users.
            AddNewAccountTransaction(yearData.eventId, newAccount, this@AccountRemoteSource, accountRef, yearData)(this)
        }
        // Success is returned only after the transaction commits. A failed commit throws instead.
        return ResultOf.Success(Unit)
    }

    override suspend fun addEventToAccount(newAccount: Account, yearData: YearData): ResultOf<Unit> {
        // The stop date is 48 hours after the last entry of yearData.dateList, so the list needs
        // at least one date.
        val currentVersionState = createNewCurrentVersionState(
            eventId = yearData.eventId,
            accountName = newAccount.accountName,
            isCommunityEvent = newAccount.isCommunityEvent,
            notificationEndDate = yearData.dateList.last().plus(48, DateTimeUnit.HOUR)
        )
        firestore.runTransaction {
            addEventToAccountTransaction(accountRef, newAccount, yearData.eventId, currentVersionState, yearData)
        }
        return ResultOf.Success(Unit)
    }

    override suspend fun updateEvent(
        currentVersionState: CurrentVersionState,
        updatedAccount: Account,
        newYearData: YearData
    ): ResultOf<Unit> {
        // Writes only to the draft version. The live version is left unchanged.
        val draftRef = versionRef(ContentSource.Draft, updatedAccount.accountId, newYearData.eventId)
        firestore.runTransaction {
            // yearDataRef is passed the yeardata collection, not its document.
            UpdateEventTransaction(
                accountRef = accountRef,
                updatedAccount = updatedAccount,
                yearDataRef = draftRef.collection("yeardata"),
                newYearData = newYearData,
                currentVersionRef = draftRef,
                currentVersionState = currentVersionState
            )(this)
        }
        return ResultOf.Success(Unit)
    }

    override suspend fun editAccount(account: Account, newPublishedEvent: PublishedEvent?): ResultOf<Unit> {
        firestore.runTransaction {
            // Calls a different four-argument editAccount on the transaction, not this method. It
            // writes the account and the published events entry together.
            editAccount(accountRef, account, newPublishedEvent, publishedListRef.document(account.accountId))
        }
        return ResultOf.Success(Unit)
    }

    override suspend fun getYearDataFirebase(
        contentSource: ContentSource,
        accountId: String,
        eventId: String
    ): ResultOf<YearData> {
        val snapshot = yearDataRef(contentSource, accountId, eventId).get()
        if (!snapshot.exists) {
            logger.e("getYearDataFirebase: No ${contentSource.named} year data for $eventId")
            return ResultOf.Failure(DataRetrievalException())
        }
        return ResultOf.Success(snapshot.data<YearDataNetwork>().mapToDomain())
    }

    /**
     * contentSource is not used here, and the year data comes from the export source.
     */
    override suspend fun getYearDataR2(
        contentSource: ContentSource,
        accountId: String,
        eventId: String,
        currentVersionState: CurrentVersionState
    ): ResultOf<YearData> = exportSource.getYearData(accountId, eventId, currentVersionState)

    override suspend fun updateYearData(
        contentSource: ContentSource,
        account: Account,
        yearData: YearData,
        nextCurrentVersionState: CurrentVersionState
    ): ResultOf<Unit> {
        // The year data and the next version state are written under the same content source, in
        // one transaction.
        firestore.runTransaction {
            UpdateYearDataTransaction(
                yearDataRef = yearDataRef(contentSource, account.accountId, yearData.eventId),
                yearData = yearData,
                currentVersionRef = versionRef(contentSource, account.accountId, yearData.eventId),
                nextCurrentVersionState = nextCurrentVersionState,
                account = account
            )(this)
        }
        return ResultOf.Success(Unit)
    }

    /**
     * An event without a payment record is unpaid.
     */
    override suspend fun getPaymentStatus(accountId: String, eventId: String): ResultOf<PaymentStatus> {
        val snapshot = paymentRef(accountId, eventId).get()
        return ResultOf.Success(
            if (snapshot.exists) snapshot.data<PaymentStatusNetwork>().mapToDomain() else PaymentStatus()
        )
    }

    override suspend fun generateInvoice(
        accountId: String,
        eventId: String,
        paymentReviewData: PaymentReviewData,
    ): ResultOf<String> {
        // The callable's returned data is read as a String and passed back unchanged. A failed
        // call throws rather than returning a Failure.
        val result = functions.httpsCallable("generateInvoice").invoke(
            mapOf(
                "accountId" to accountId,
                "eventId" to eventId,
                "isTermsChecked" to paymentReviewData.isTermsChecked,
                "websiteUrl" to paymentReviewData.websiteUrl,
                "currency" to paymentReviewData.currency.toString(),
                "regularPrice" to paymentReviewData.regularPrice,
                "earlyEntryPrice" to paymentReviewData.earlyEntryPrice,
            )
        )
        return ResultOf.Success(result.data<String>())
    }

    /**
     * A missing payment record is emitted as a Failure, which leaves publishing refused like an
     * unpaid event until the record appears.
     */
    override suspend fun listenForEventPaymentStatus(
        accountId: String,
        eventId: String
    ): Flow<ResultOf<PaymentStatus>> = flow {
        // The collector emits into this flow, one result for each payment snapshot.
        paymentRef(accountId, eventId).snapshots.collect(PaymentStatusMapCollector(this))
    }.catch { e ->
        logger.e("listenForEventPaymentStatus", e as? Exception ?: Exception(e))
        // Wraps a non-Exception throwable before emitting it. After catch emits, the flow
        // completes and stops listening.
        emit(ResultOf.Failure(e as? Exception ?: Exception(e)))
    }

    override suspend fun addUserToAccount(
        accountId: String,
        userEmail: String,
        adminChecked: Boolean,
        scheduleEditorChecked: Boolean,
        eventEditorChecked: Boolean,
        isMessagingChecked: Boolean,
        isAnalyticsChecked: Boolean,
    ): ResultOf<Unit> {
        // scheduleEditorChecked is sent as artistEditor and eventEditorChecked as yearDataEditor.
        // Owner cannot be granted through this call, and the callable's result is ignored.
        functions.httpsCallable("addUserToAccount").invoke(
            mapOf(
                "accountId" to accountId,
                "email" to userEmail,
                "admin" to adminChecked,
                "artistEditor" to scheduleEditorChecked,
                "yearDataEditor" to eventEditorChecked,
                "canMessage" to isMessagingChecked,
                "canSeeAnalytics" to isAnalyticsChecked,
            )
        )
        return ResultOf.Success(Unit)
    }

    override suspend fun removeUserFromAccount(accountId: String, accountUsers: AccountUsers): ResultOf<Unit> {
        // Identifies the user to remove only by accountUsers.userId.
        functions.httpsCallable("removeUserFromAccount").invoke(
            mapOf("accountId" to accountId, "uid" to accountUsers.userId)
        )
        return ResultOf.Success(Unit)
    }

    /**
     * Passes an empty uid when no user is signed in.
     */
    override fun getAccountUserChangesFlow(account: Account): Flow<ResultOf<AccountUsersAndSeats>> =
        AccountUserChangesFlow(
            accountUsersRef.document(account.accountId).snapshots,
            auth.currentUser?.uid ?: ""
        )

    override suspend fun generateSeatInvoice(
        accountId: String,
        seatPaymentReviewData: SeatPaymentReviewData
    ): ResultOf<String> {
        // The seat details are sent as seatPaymentReviewData.toString(), not as separate fields.
        val result = functions.httpsCallable("generateSeatInvoice").invoke(
            mapOf("accountId" to accountId, "details" to seatPaymentReviewData.toString())
        )
        return ResultOf.Success(result.data<String>())
    }
}

/**
 * Merged into the account document so the account can be found by its users.
 */
@Serializable
private data class UserListNetwork(val userList: List<String>)
