package data.account

import data.account.model.PaymentStatus
import data.account.model.PaymentStatusNetwork
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.ServerTimestampBehavior
import kotlinx.coroutines.flow.FlowCollector

class PaymentStatusMapCollector(
    private val downstream: FlowCollector<ResultOf<PaymentStatus>>

): FlowCollector<DocumentSnapshot> {
    override suspend fun emit(value: DocumentSnapshot) {
        // As in the account users collector, a missing document is emitted as a Failure value
        // rather than thrown, so the collection keeps running for later snapshots.
        if (!value.exists) {
            downstream.emit(ResultOf.Failure(IllegalStateException("Snapshot did not exist")))
            return
        }
        val paymentStatusNetwork =
            value.data(
                strategy = PaymentStatusNetwork.serializer(),
                serverTimestampBehavior = ServerTimestampBehavior.NONE
            )
        downstream.emit(ResultOf.Success(paymentStatusNetwork.mapToDomain()))
    }
}
