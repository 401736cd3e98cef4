/*
 * Holds whether the current account's event may publish, as a StateFlow that two sources write to.
 * listenForPaymentStatus starts one collector on a live payment-status stream. isPaid queries once
 * and overwrites the same flow. createInvoice passes the review data straight to the repository
 * with this account and event.
 */
package ui.screens.draftSchedule.publishing.payment

import com.russhwolf.settings.Settings
import data.account.AccountRepositoryApi
import data.account.ResultOf
import di.MultiLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The event's payment status for the draft editor. Publishing stays disabled until the backend
 * reports the event paid; a failed lookup counts as unpaid.
 */
class PaymentSubViewModel(
    private val accountRepositoryApi: AccountRepositoryApi,
    private val multiLogger: MultiLogger,
    private val settings: Settings,
    private val accountId: String,
    private val eventId: String,
) {
    /**
     * Starts false, so publishing stays off until the first success result says the event is paid.
     */
    private val _isPublishingEnabled = MutableStateFlow(false)
    val isPublishingEnabled: StateFlow<Boolean> = _isPublishingEnabled.asStateFlow()

    /**
     * Stops a second collector from starting. It is never reset, so a later call with a different
     * scope is ignored as well.
     */
    private var isListening = false

    fun listenForPaymentStatus(scope: CoroutineScope) {
        if (isListening) return
        isListening = true
        scope.launch {
            // Each emission overwrites the flag, so a later failure turns publishing off again
            // even after a paid result.
            accountRepositoryApi.listenForEventPaymentStatus(accountId, eventId).collect { result ->
                when (result) {
                    is ResultOf.Success -> _isPublishingEnabled.value = result.result.isPaid
                    is ResultOf.Failure -> {
                        multiLogger.e("listenForPaymentStatus: error", result.exception)
                        _isPublishingEnabled.value = false
                    }
                }
            }
        }
    }

    /**
     * Asks the backend again, so a stale listener never lets an unpaid event publish.
     */
    suspend fun isPaid(): Boolean {
        val paid = when (val result = accountRepositoryApi.getEventPaymentStatus(accountId, eventId)) {
            is ResultOf.Success -> result.result.isPaid
            is ResultOf.Failure -> {
                multiLogger.e("isPaid: error", result.exception)
                false
            }
        }
        // The fresh answer also updates the flow, so anything watching isPublishingEnabled matches
        // what this check returned.
        _isPublishingEnabled.value = paid
        return paid
    }

    suspend fun createInvoice(paymentReviewData: PaymentReviewData): ResultOf<String> =
        accountRepositoryApi.generateInvoice(accountId, eventId, paymentReviewData)
}
