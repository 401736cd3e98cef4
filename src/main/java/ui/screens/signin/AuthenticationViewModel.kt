/*
 * Keeps the sign-in flow as one AuthenticationState in a state flow that the screens draw from.
 * Navigation methods set a state at once. Those that call a repository first set a busy state
 * (SigningIn, ForgotPasswordProcessing or CreateAccount with Processing), then replace it with the
 * outcome in a coroutine on screenModelScope. The screen moves on from a result by calling the
 * matching close, clear or complete method.
 */
package ui.screens.signin

import cafe.adriel.voyager.core.model.ScreenModel
import cafe.adriel.voyager.core.model.screenModelScope
import com.russhwolf.settings.Settings
import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.user.EmailNotVerified
import data.user.FirebaseSignupResponse
import data.user.NetworkException
import data.user.UserRepositoryApi
import di.MultiLogger
import di.OSPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Drives the signed-out screens: the welcome choice, organiser sign-in, account creation and the
 * password reset.
 */
class AuthenticationViewModel(
    private val settings: Settings,
    private val userRepositoryApi: UserRepositoryApi,
    private val platform: OSPlatform,
    private val logger: MultiLogger,
    private val myEventRepositoryApi: MyEventRepositoryApi,
) : ScreenModel {

    private val _authenticationState =
        MutableStateFlow<AuthenticationState>(AuthenticationState.SignedOut())
    val authenticationState: StateFlow<AuthenticationState> = _authenticationState.asStateFlow()

    init {
        // The choice screen's My Event flag is worked out as soon as the model is made.
        showChoiceScreen()
    }

    fun showChoiceScreen() {
        _authenticationState.value = AuthenticationState.SignedOut()
        screenModelScope.launch {
            val myEvents = myEventRepositoryApi.getMyEventList()
            // A failed read and an empty list both hide the My Event button.
            val isMyEventAvailable = myEvents is ResultOf.Success && myEvents.result.isNotEmpty()
            // The user may have moved on while the list was read.
            if (_authenticationState.value is AuthenticationState.SignedOut) {
                // SignedOut is a data class, so SignedOut(false) equals the state already set and
                // the flow emits nothing when there are no saved events.
                _authenticationState.value = AuthenticationState.SignedOut(isMyEventAvailable)
            }
        }
    }

    fun showSignInScreen() {
        _authenticationState.value = AuthenticationState.SignIn
    }

    fun signIn(userId: String, password: String) {
        // Set before the call so the form shows progress at once; the result replaces it whatever
        // the state is by then.
        _authenticationState.value = AuthenticationState.SigningIn
        screenModelScope.launch {
            // An unverified email gets its own state; a network failure becomes Error with
            // NetworkError, and any other exception Error with Other.
            _authenticationState.value = when (val result = userRepositoryApi.signIn(userId, password)) {
                is ResultOf.Success -> {
                    logger.i("Signed in as $userId")
                    AuthenticationState.SignedIn
                }

                is ResultOf.Failure -> when (result.exception) {
                    is EmailNotVerified -> AuthenticationState.EmailNotVerified
                    is NetworkException -> AuthenticationState.Error(SignInError.NetworkError)
                    else -> AuthenticationState.Error(SignInError.Other)
                }
            }
        }
    }

    fun signInComplete() {
        _authenticationState.value = AuthenticationState.SignInComplete
    }

    fun closeEmailNotVerifiedDialog() {
        // Closing the unverified-email dialog goes back to the sign-in form.
        _authenticationState.value = AuthenticationState.SignIn
    }

    fun showForgotPasswordScreen() {
        _authenticationState.value = AuthenticationState.ForgotPassword
    }

    fun sendPasswordResetEmail(email: String) {
        _authenticationState.value = AuthenticationState.ForgotPasswordProcessing
        screenModelScope.launch {
            // Only whether the send succeeded matters; the result's content is not read.
            _authenticationState.value = when (userRepositoryApi.sendPasswordResetEmail(email)) {
                is ResultOf.Success -> AuthenticationState.ForgotPasswordComplete
                is ResultOf.Failure -> AuthenticationState.ForgotPasswordError
            }
        }
    }

    fun clearForgotPasswordDialog() {
        // Back to the reset form after its result dialog.
        _authenticationState.value = AuthenticationState.ForgotPassword
    }

    fun onSignUpClicked() {
        _authenticationState.value = AuthenticationState.CreateAccount(CreateAccountState.Creation)
    }

    fun createAccount(email: String, password: String) {
        _authenticationState.value = AuthenticationState.CreateAccount(CreateAccountState.Processing)
        screenModelScope.launch {
            // A network failure gets a fixed hint; any other failure uses the exception's message,
            // or a general text when it has none.
            val createAccountState = when (val result = userRepositoryApi.createAccount(email, password)) {
                is ResultOf.Success -> confirmationState(result.result)
                is ResultOf.Failure -> CreateAccountState.CreateAccountError(
                    when (result.exception) {
                        is NetworkException -> "Check your internet connection and try again"
                        else -> result.exception.message ?: "The account could not be created"
                    }
                )
            }
            // The outcome stays inside CreateAccount, so only the creation screen's inner state
            // changes.
            _authenticationState.value = AuthenticationState.CreateAccount(createAccountState)
        }
    }

    fun resendEmailVerification(firebaseSignupResponse: FirebaseSignupResponse) {
        _authenticationState.value = AuthenticationState.CreateAccount(CreateAccountState.Processing)
        screenModelScope.launch {
            // A failed resend keeps the earlier response in ConfirmationError so a further resend
            // can use it.
            val createAccountState =
                when (val result = userRepositoryApi.resendEmailVerification(firebaseSignupResponse)) {
                    is ResultOf.Success -> confirmationState(result.result)
                    is ResultOf.Failure -> CreateAccountState.ConfirmationError(firebaseSignupResponse)
                }
            _authenticationState.value = AuthenticationState.CreateAccount(createAccountState)
        }
    }

    fun closeCreateErrorDialog() {
        // Closing the error dialog reopens the creation form.
        _authenticationState.value = AuthenticationState.CreateAccount(CreateAccountState.Creation)
    }

    /**
     * didSendPasswordSucceed picks PendingConfirmation or ConfirmationError; both keep the
     * response for a later resend.
     */
    private fun confirmationState(response: FirebaseSignupResponse): CreateAccountState =
        if (response.didSendPasswordSucceed) {
            CreateAccountState.PendingConfirmation(response)
        } else {
            CreateAccountState.ConfirmationError(response)
        }
}
