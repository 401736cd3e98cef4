/*
 * Sealed states of account creation; both confirmation states keep the signup response, while the
 * earlier error carries only a message.
 */
package ui.screens.signin

import data.user.FirebaseSignupResponse

sealed class CreateAccountState {
    data class CreateAccountError(val message: String) : CreateAccountState()
    data object Processing : CreateAccountState()
    data object Creation : CreateAccountState()
    data class PendingConfirmation(val firebaseSignupResponse: FirebaseSignupResponse) :
        CreateAccountState()
    data class ConfirmationError(val firebaseSignupResponse: FirebaseSignupResponse) :
        CreateAccountState()
}
