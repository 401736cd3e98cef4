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
        // Unlike the account users collector, there is no exists check here, and every decoded
        // snapshot is emitted as Success.
        val paymentStatusNetwork =
            value.data(
                strategy = PaymentStatusNetwork.serializer(),
                serverTimestampBehavior = ServerTimestampBehavior.NONE
            )
        downstream.emit(ResultOf.Success(paymentStatusNetwork.mapToDomain()))
    }
}
