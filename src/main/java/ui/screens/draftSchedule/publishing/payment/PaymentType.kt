package ui.screens.draftSchedule.publishing.payment

/**
 * The currency an invoice is made out in; toString() gives the code that is shown and sent.
 */
sealed class PaymentType(val key: String) {
    data object CAD : PaymentType("CAD")
    data object USD : PaymentType("USD")
}
