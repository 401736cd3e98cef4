/*
 * Drives the sign-in view model through sign-up, email verification, sign-in, wrong credentials, a
 * stopped server, a taken email and password reset, reading the states it publishes on
 * authenticationState. JUnit builds a new instance for each test, so every test gets its own
 * ProgramKoin and view model, and tearDown disposes and stops them. Mail is caught by redirecting
 * System.out while a block runs and picking the printed action links out of it. Opening a link
 * with the program's HttpClient applies it the way following it would. Each step that starts work
 * is followed by awaitState before the next step.
 */
package ui.signin

import di.ProgramKoin
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import ui.screens.signin.AuthenticationState
import ui.screens.signin.AuthenticationViewModel
import ui.screens.signin.CreateAccountState
import ui.screens.signin.SignInError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull

/** The sign-in flow through the authentication view model as the program's Koin module builds it, against the backend stand-in. */
class AuthenticationViewModelTest {
    /**
     * The view model, HTTP client and server used below all come from this one container, which
     * tearDown stops after every test.
     */
    private val program = ProgramKoin()
    private val viewModel = program.koin.get<AuthenticationViewModel>()
    private val httpClient = program.koin.get<HttpClient>()
    /**
     * Never cleared, so each mailLinks call returns every link printed during all earlier
     * mailLinks blocks of the same test; that is why callers take last() or count links by mode.
     */
    private val mailOut = ByteArrayOutputStream()

    @AfterTest
    fun tearDown() {
        viewModel.onDispose()
        program.stop()
    }

    /**
     * Takes the first published state that matches. After 10 000 ms withTimeout throws, so a state
     * that never arrives fails the test instead of hanging it.
     */
    private suspend fun awaitState(predicate: (AuthenticationState) -> Boolean): AuthenticationState =
        withTimeout(10_000) { viewModel.authenticationState.first(predicate) }

    /** Runs [block] and returns the mail links the backend printed meanwhile. */
    private suspend fun mailLinks(block: suspend () -> Unit): List<String> {
        val out = System.out
        // Autoflush is on so each println lands in mailOut as soon as it is written. System.out is
        // global, so output from other threads during the block is captured too.
        System.setOut(PrintStream(mailOut, true))
        try {
            block()
        } finally {
            // Restored in finally so a failing block doesn't leave stdout redirected for later
            // tests.
            System.setOut(out)
        }
        // Matches both verifyEmail and resetPassword action links, each running up to the next
        // whitespace, in the order they were printed.
        return Regex("http://\\S+/__/auth/action\\?\\S+").findAll(mailOut.toString()).map { it.value }.toList()
    }

    private suspend fun createVerifiedAccount(email: String, password: String) {
        viewModel.onSignUpClicked()
        viewModel.createAccount(email, password)
        // The wait for sign-up to leave Processing runs inside the capture, so the verification
        // mail printed meanwhile is caught. last() picks the newest link because mailOut may
        // already hold older ones.
        val link = mailLinks {
            awaitState { it is AuthenticationState.CreateAccount && it.createAccountState !is CreateAccountState.Processing }
        }.last()
        // Opening the link marks the email verified on the server, so later sign-ins with this
        // account are accepted.
        httpClient.get(link)
    }

    @Test
    fun signUpVerifyAndSignIn() = runBlocking {
        viewModel.onSignUpClicked()
        viewModel.createAccount("organiser@example.com", "Sixteen-Chars-Pw")
        // Processing is passed over; the next CreateAccount state carries the outcome of the
        // sign-up.
        val created = awaitState { it is AuthenticationState.CreateAccount && it.createAccountState !is CreateAccountState.Processing }
        assertIs<CreateAccountState.PendingConfirmation>((created as AuthenticationState.CreateAccount).createAccountState)

        viewModel.showSignInScreen()
        val links = mailLinks {
            viewModel.signIn("organiser@example.com", "Sixteen-Chars-Pw")
            // The sign-in screen and the in-progress state are passed over, and the first other
            // state must be EmailNotVerified.
            assertEquals(AuthenticationState.EmailNotVerified, awaitState { it != AuthenticationState.SigningIn && it != AuthenticationState.SignIn })
        }
        // Sign-up ran outside any capture, so the single verifyEmail link counted here is the one
        // sent when sign-in was refused.
        assertEquals(1, links.count { "mode=verifyEmail" in it }, "the refused sign-in sends another verification mail")

        // That link is the only one captured, so last() opens it and verifies the email before the
        // second attempt.
        httpClient.get(links.last())
        viewModel.closeEmailNotVerifiedDialog()
        viewModel.signIn("organiser@example.com", "Sixteen-Chars-Pw")
        assertEquals(AuthenticationState.SignedIn, awaitState { it != AuthenticationState.SigningIn && it != AuthenticationState.SignIn })
    }

    @Test
    fun wrongPasswordAndUnknownUserShowCredentialError() = runBlocking {
        createVerifiedAccount("wrong@example.com", "Sixteen-Chars-Pw")
        viewModel.showSignInScreen()
        viewModel.signIn("wrong@example.com", "Not-The-Password")
        // A wrong password and an unknown email both end in the same SignInError.Other state.
        assertEquals(AuthenticationState.Error(SignInError.Other), awaitState { it is AuthenticationState.Error })

        viewModel.signIn("nobody@example.com", "Sixteen-Chars-Pw")
        assertEquals(AuthenticationState.Error(SignInError.Other), awaitState { it is AuthenticationState.Error })
    }

    @Test
    fun aFailedVerificationLookupLeavesNoOneSignedIn() = runBlocking {
        createVerifiedAccount("offline@example.com", "Sixteen-Chars-Pw")
        viewModel.showSignInScreen()
        // The server is stopped after the account is verified but before sign-in starts, so the
        // sign-in's requests to it go unanswered.
        program.server.stop()
        viewModel.signIn("offline@example.com", "Sixteen-Chars-Pw")
        // SignedIn also ends the wait, so a wrongful success fails assertIs at once rather than
        // timing out.
        assertIs<AuthenticationState.Error>(awaitState { it is AuthenticationState.Error || it == AuthenticationState.SignedIn })
        // The error must also leave program.server.auth with no current user.
        assertNull(program.server.auth.currentUser)
    }

    @Test
    fun signUpWithTakenEmailIsAnError() = runBlocking {
        createVerifiedAccount("taken@example.com", "Sixteen-Chars-Pw")
        // This is the same email as the account just created and verified.
        viewModel.createAccount("taken@example.com", "Sixteen-Chars-Pw")
        val state = awaitState { it is AuthenticationState.CreateAccount && it.createAccountState !is CreateAccountState.Processing }
        // EMAIL_EXISTS is the code LocalBackend.createUser raises for an email that is already
        // registered.
        assertEquals(CreateAccountState.CreateAccountError("EMAIL_EXISTS"), (state as AuthenticationState.CreateAccount).createAccountState)
    }

    @Test
    fun passwordResetMailsALink() = runBlocking {
        createVerifiedAccount("reset@example.com", "Sixteen-Chars-Pw")
        viewModel.showForgotPasswordScreen()
        val links = mailLinks {
            viewModel.sendPasswordResetEmail("reset@example.com")
            assertEquals(AuthenticationState.ForgotPasswordComplete, awaitState { it is AuthenticationState.ForgotPasswordComplete || it is AuthenticationState.ForgotPasswordError })
        }
        // mailOut still holds the verification link from createVerifiedAccount, so only
        // resetPassword links are counted.
        assertEquals(1, links.count { "mode=resetPassword" in it })

        viewModel.clearForgotPasswordDialog()
        viewModel.sendPasswordResetEmail("nobody@example.com")
        // An address with no account must end in ForgotPasswordError instead of
        // ForgotPasswordComplete.
        assertEquals(AuthenticationState.ForgotPasswordError, awaitState { it is AuthenticationState.ForgotPasswordComplete || it is AuthenticationState.ForgotPasswordError })
    }
}
