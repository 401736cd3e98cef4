package data.account.model

import data.DomainMapper
import kotlinx.serialization.Serializable

/**
 * The event's payment document; a missing field reads as unpaid.
 */
@Serializable
data class PaymentStatusNetwork(
    val isPaid: Boolean = false,
) : DomainMapper<PaymentStatus> {
    override fun mapToDomain(vararg param: String): PaymentStatus = PaymentStatus(isPaid = isPaid)
}
