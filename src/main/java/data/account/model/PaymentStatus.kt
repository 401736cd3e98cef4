package data.account.model

/**
 * Whether the event has been paid for; unpaid unless the payment record says otherwise.
 */
data class PaymentStatus(
    val isPaid: Boolean = false,
)
