/*
 * Groups payment review inputs: terms consent, website URL, currency type and price strings.
 */
package ui.screens.draftSchedule.publishing.payment

data class PaymentReviewData(
    val isTermsChecked: Boolean,
    val websiteUrl: String,
    val currency: PaymentType,
    val regularPrice: String,
    val earlyEntryPrice: String,
)
