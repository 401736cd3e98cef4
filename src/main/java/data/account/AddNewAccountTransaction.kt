package data.account

import data.account.model.Account
import data.account.model.YearData

import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.Transaction

import extensions.plus

import kotlin.time.Clock

import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Writes the initial documents for one event under an account, using a Firestore transaction
 * supplied by the caller; nothing is committed here.
 */
class AddNewAccountTransaction(
    private val eventId: String,
    private val newAccount: Account,
    private val accountRemoteSource: AccountRemoteSource,
    private val accountRef: CollectionReference,
    private val yearData: YearData,
) {

    /**
     * Queues three set operations on the transaction and returns it, so the writes take effect
     * only when the surrounding transaction commits.
     */
    operator fun invoke(transaction: Transaction): Transaction {
        // Creating new event, so adding first draft at same time
        val eventName = newAccount.accountName
        val communityEvent = newAccount.isCommunityEvent

        // This is null when eventList has no entry with this eventId, or when that entry has no
        // endDate.
        val endDate = newAccount.eventList
            .find { it.eventId == eventId }
            ?.endDate

        // The elvis fallback applies only when there is no end date, and then uses the current
        // instant as UTC local time; otherwise the end date is moved 48 hours later.
        val endDateTime = endDate?.plus(48, DateTimeUnit.HOUR) ?: Clock.System.now()
            .toLocalDateTime(TimeZone.UTC)

        val currentVersion = createNewCurrentVersionState(eventId, eventName, communityEvent, endDateTime)

        accountRemoteSource.logger.e("About to write first Draft")
        // merge = false replaces any existing draft document entirely instead of merging fields
        // into it.
        transaction.set(
            documentRef = accountRef
                .document(newAccount.accountId)
                .collection(eventId)
                .document("draft"),
            data = currentVersion,
            merge = false
        )

        // Year data goes in a yeardata subcollection beneath the draft document and is also fully
        // overwritten.
        transaction.set(
            documentRef = accountRef
                .document(newAccount.accountId)
                .collection(eventId)
                .document("draft")
                .collection("yeardata")
                .document("yeardata"),
            data = yearData.mapToFirestore(),
            merge = false
        )

        // The live document gets the same state object as the draft, so both start identical.
        return transaction.set(
            documentRef = accountRef
                .document(newAccount.accountId)
                .collection(eventId)
                .document("live"),
            data = currentVersion,
            merge = false
        )
    }
}
