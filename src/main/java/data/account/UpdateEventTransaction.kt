/*
 * Queues three writes on one Firestore transaction: the account, the year data and the
 * current-version record, so they commit together or not at all. The class only holds the target
 * references and new values, and invoke returns the transaction from the last set.
 */
package data.account

import data.account.model.Account
import data.account.model.YearData
import data.artist.CurrentVersionState
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Transaction
import extensions.plus
import kotlinx.datetime.DateTimeUnit

class UpdateEventTransaction(
    private val accountRef: CollectionReference,
    private val updatedAccount: Account,
    private val yearDataRef: CollectionReference,
    private val newYearData: YearData,
    private val currentVersionRef: DocumentReference,
    private val currentVersionState: CurrentVersionState,
) {
    /**
     * newYearData.dateList must not be empty: last() throws on an empty list.
     */
    suspend operator fun invoke(transaction: Transaction): Transaction {
        // merge = true keeps stored account fields that mapToFirestore leaves out.
        transaction.set(
            documentRef = accountRef.document(updatedAccount.accountId),
            data = updatedAccount.mapToFirestore(),
            merge = true
        )

        // Always the same fixed document, and merge = false replaces it whole.
        transaction.set(
            documentRef = yearDataRef.document("yeardata"),
            data = newYearData.mapToFirestore(),
            merge = false
        )

        // The current version stays valid until 48 hours after the last event date
        return transaction.set(
            documentRef = currentVersionRef,
            data = currentVersionState.mapToFirestore(
                name = updatedAccount.accountName,
                isCommunityEvent = updatedAccount.isCommunityEvent,
                endDateForScheduleChanges = newYearData.dateList.last().plus(48, DateTimeUnit.HOUR)
            ),
            merge = false
        )
    }
}
