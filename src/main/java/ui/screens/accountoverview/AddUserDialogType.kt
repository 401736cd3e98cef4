/*
 * Models which user-management dialog the account overview shows: none, add-or-edit, remove, or
 * seat purchase. The two user-bearing cases carry a ProcessingState that starts as NotProcessing.
 */
package ui.screens.accountoverview

import data.user.AccountUsers

sealed class AddUserDialogType {

    data object None : AddUserDialogType() {
        override fun toString(): String {
            return "None"
        }
    }

    /**
     * A null accountUsers is the default, so this case can be built without any user.
     */
    data class AddNewOrEdit(val accountUsers: AccountUsers? = null,
                            val processingState: ProcessingState = ProcessingState.NotProcessing
    ): AddUserDialogType()

    data class RemoveUser(val accountUsers: AccountUsers,
                          val processingState: ProcessingState = ProcessingState.NotProcessing
    ): AddUserDialogType()

    data object PurchaseSeat : AddUserDialogType() {
        override fun toString(): String {
            return "PurchaseSeat"
        }
    }

}
