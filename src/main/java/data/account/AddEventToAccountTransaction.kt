/*
 * Queues four Firestore writes in one transaction: it merges the account document, overwrites the
 * event's draft and live documents with the same version state, and overwrites a year-data
 * document nested under the draft.
 */
package data.account

import data.account.model.Account
import data.account.model.YearData
import data.artist.CurrentVersionStateNetwork
import dev.gitlive.firebase.firestore.CollectionReference
import dev.gitlive.firebase.firestore.Transaction

/**
 * eventId becomes a subcollection name under the account document, so each event gets its own
 * draft and live pair.
 */
fun Transaction.addEventToAccountTransaction(accountRef: CollectionReference, newAccount: Account,eventId:String,currentVersionState:CurrentVersionStateNetwork,yearData: YearData):Transaction{
    set(
        accountRef.document(newAccount.accountId),
        newAccount.mapToFirestore(),
        merge = true
    )
    set(
        accountRef
            .document(newAccount.accountId)
            .collection(eventId)
            .document("draft"),
        currentVersionState,
        merge = false
    )
    set(
        accountRef
            .document((newAccount.accountId))
            .collection(eventId)
            .document("live"),
        currentVersionState,
        merge = false
    )
    // Year data goes only under the draft path; the live document gets none.
    val transaction = set(
        accountRef
            .document((newAccount.accountId))
            .collection(eventId)
            .document("draft")
            .collection("yeardata").document("yeardata"),
        yearData.mapToFirestore(),
        merge = false
    )
    // Returns the Transaction from the last set so callers can chain further writes.
    return transaction
}
