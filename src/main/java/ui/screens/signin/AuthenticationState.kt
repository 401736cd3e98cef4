package ui.screens.signin

sealed class AuthenticationState {
    /**
     * The welcome (choice) screen. The My Event button shows only when the attendee has saved
     * events.
     */
    data class SignedOut(private val isMyEventSaved: Boolean = false) : AuthenticationState() {
        fun isMyEventAvailable(): Boolean = isMyEventSaved
    }

    /** The organiser sign-in form, before anything was sent. */
    data object SignIn : AuthenticationState()
    data object SigningIn : AuthenticationState()
    data object SignedIn : AuthenticationState()
    data object SignInComplete : AuthenticationState()
    data object EmailNotVerified : AuthenticationState()
    data class Error(val signInError: SignInError) : AuthenticationState()
    data class CreateAccount(val createAccountState: CreateAccountState) : AuthenticationState()
    data object ForgotPassword : AuthenticationState()
    data object ForgotPasswordProcessing : AuthenticationState()
    data object ForgotPasswordError : AuthenticationState()
    data object ForgotPasswordComplete : AuthenticationState()
}
