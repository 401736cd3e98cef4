/*
 * Wraps a Firestore snapshot flow so that each collection maps every snapshot through
 * AccountUserChangesMapCollector into account users and seats for activeUser.
 */
package data.account

import data.user.AccountUsersAndSeats
import dev.gitlive.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AccountUserChangesFlow(
    private val source: Flow<DocumentSnapshot>,
    private val activeUser: String
): Flow<ResultOf<AccountUsersAndSeats>> {

    override suspend fun collect(collector: FlowCollector<ResultOf<AccountUsersAndSeats>>) {
        this.source.collect(AccountUserChangesMapCollector(collector, activeUser))
    }

}
