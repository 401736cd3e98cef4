package ui.screens.draftSchedule

import models.DisplayPerformance
import ui.screens.draftSchedule.publishing.payment.PaymentReviewData

/**
 * What the editor, publishing or draft lineup screen is doing on top of its content: nothing,
 * a request in flight, an error to show, or one of its dialogs.
 */
sealed class EditorActionState {
    data object Idle : EditorActionState()
    data object Processing : EditorActionState()
    data class Error(val message: String) : EditorActionState()
    data class ShowDeleteDialog(val displayPerformance: DisplayPerformance) : EditorActionState()
    data class ShowPlaceExistingPerformanceDialog(
        val isSaving: Boolean,
        val findNextList: List<DisplayPerformance>,
        val searchTerm: String,
        val isSwap: Boolean = false,
    ) : EditorActionState()
    data class ShowPlaceExistingPerformanceConfirmDialog(val displayPerformance: DisplayPerformance, val isSwap: Boolean = false) : EditorActionState()
    data object ShowDiscardDialog : EditorActionState()
    data class ShowDragDropDiscardDialog(val displayPerformance: DisplayPerformance) : EditorActionState()
    data object ShowFirstTimePublishDialog : EditorActionState()
    data class ShowReviewPaymentDialog(val paymentReviewData: PaymentReviewData) : EditorActionState()
}
