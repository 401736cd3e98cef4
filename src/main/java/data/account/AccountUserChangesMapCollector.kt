/*
 * Turns each account document snapshot into a ResultOf holding the seat count and user list, then
 * passes it to the downstream collector. A missing document becomes a Failure value instead of an
 * exception.
 */
package data.account

import data.account.model.PermissionAndSeatsNetwork
import data.user.AccountUsers
import data.user.AccountUsersAndSeats
import data.user.PermissionLevelType
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class AccountUserChangesMapCollector(
    private val downstream: FlowCollector<ResultOf<AccountUsersAndSeats>>,
    private val activeUser: String
): FlowCollector<DocumentSnapshot> {
    override suspend fun emit(value: DocumentSnapshot) {
        val accountData = if(value.exists) {
            val data =
                value.data(PermissionAndSeatsNetwork.serializer(), ServerTimestampBehavior.NONE)
            ResultOf.Success(
                result =
                    AccountUsersAndSeats(
                        seats = data.seats,
                        accountUsers = data.users.map { entry ->
                            AccountUsers(
                                isActiveUser =
                                    activeUser == entry.key,
                                userId = entry.key,
                                userEmail = entry.value.email,
                                permissionLevel = PermissionLevelType.from(entry.value)
                            )
                        }
                    )
            )
        } else {
            ResultOf.Failure(
                exception = IllegalStateException("Snapshot did not exist")
            )
        }
        // Exactly one value is emitted per snapshot, in the order the snapshots arrive.
        this.downstream.emit(accountData)
    }
}
