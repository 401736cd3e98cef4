package ui.screens.draftSchedule.publishing.payment

/**
 * What an invoice for extra account seats is made from.
 */
data class SeatPaymentReviewData(
    val isTermsChecked: Boolean,
    val currency: PaymentType,
    val seats: Int,
)
