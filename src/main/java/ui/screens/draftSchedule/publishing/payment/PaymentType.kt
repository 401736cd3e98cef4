package ui.screens.draftSchedule.publishing.payment

/**
 * The currency an invoice is made out in; toString() gives the code that is shown and sent.
 */
sealed class PaymentType {
    data object CAD : PaymentType()
    data object USD : PaymentType()
}
