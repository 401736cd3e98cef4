/*
 * Writes new year data and the next version state for one content source in a single transaction.
 * The stop date for schedule-change notifications is derived from the year data's last date.
 */
package data.account

import data.account.model.Account
import data.account.model.YearData
import data.artist.CurrentVersionState

import dev.gitlive.firebase.firestore.DocumentReference
import dev.gitlive.firebase.firestore.Transaction

import extensions.plus

import kotlinx.datetime.DateTimeUnit

internal class UpdateYearDataTransaction(
    private val yearDataRef: DocumentReference,
    private val yearData: YearData,
    private val currentVersionRef: DocumentReference,
    private val nextCurrentVersionState: CurrentVersionState,
    private val account: Account,
) {
    /**
     * set returns the transaction, so both writes are chained and commit together.
     */
    operator fun invoke(transaction: Transaction) = transaction.set(
        documentRef = yearDataRef,
        data = yearData.mapToFirestore(),
    ).set(
        documentRef = currentVersionRef,
        data = nextCurrentVersionState.mapToFirestore(
            name = account.accountName,
            isCommunityEvent = account.isCommunityEvent,
            // notifications stop 48 hours after the last date of the year data
            endDateForScheduleChanges = yearData.dateList.last().plus(48, DateTimeUnit.HOUR),
        )
    )
}
