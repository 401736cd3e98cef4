package ui.signin

import backend.LocalBackend
import com.russhwolf.settings.PreferencesSettings
import data.account.ResultOf
import data.myevents.MyEventRepositoryApi
import data.myevents.model.MyEvent
import data.publishedevents.models.PublishedEvent
import data.user.UserRemoteSource
import data.user.UserRepository
import dev.gitlive.firebase.auth.FirebaseAuth
import di.Logger
import di.OSPlatform
import di.DesktopOS
import di.backendUrl
import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.get
import io.ktor.serialization.kotlinx.json.json
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import ui.screens.signin.AuthenticationState
import ui.screens.signin.AuthenticationViewModel
import ui.screens.signin.CreateAccountState
import ui.screens.signin.SignInError
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

/**
 * The sign-in flow through the real UserRepository and UserRemoteSource against the in-process
 * backend stand-in on a free loopback port.
 */
class AuthenticationViewModelTest {
    private val backend = LocalBackend(Files.createTempDirectory("signin").toFile()).also { it.startServer(0) }
    private val httpClient = HttpClient { install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) } }
    private val preferences = Preferences.userRoot().node("signin-test-${System.nanoTime()}")
    private val viewModel = AuthenticationViewModel(
        settings = PreferencesSettings(preferences),
        userRepositoryApi = UserRepository(remoteSource(), Logger()),
        platform = OSPlatform.Desktop(DesktopOS.Other),
        logger = Logger(),
        myEventRepositoryApi = NoMyEvents,
    )
    private val mailOut = ByteArrayOutputStream()

    private fun remoteSource(): UserRemoteSource {
        val previous = System.setProperty("backend.url", backend.baseUrl!!)
        try {
            val api = "https://identitytoolkit.googleapis.com/v1/accounts:"
            return UserRemoteSource(
                auth = FirebaseAuth(backend),
                logger = Logger(),
                httpClient = httpClient,
                resetEmailUrl = backendUrl("${api}sendOobCode?key=k"),
                signupEmailUrl = backendUrl("${api}signUp?key=k"),
                sendEmailVerificationUrl = backendUrl("${api}sendOobCode?key=k"),
                tokenLookupUrl = backendUrl("${api}lookup?key=k"),
            )
        } finally {
            if (previous == null) System.clearProperty("backend.url") else System.setProperty("backend.url", previous)
        }
    }

    @AfterTest
    fun tearDown() {
        viewModel.onDispose()
        backend.stopServer()
        preferences.removeNode()
    }

    private suspend fun awaitState(predicate: (AuthenticationState) -> Boolean): AuthenticationState =
        withTimeout(10_000) { viewModel.authenticationState.first(predicate) }

    /** Runs [block] and returns the mail links the backend printed meanwhile. */
    private suspend fun mailLinks(block: suspend () -> Unit): List<String> {
        val out = System.out
        System.setOut(PrintStream(mailOut, true))
        try {
            block()
        } finally {
            System.setOut(out)
        }
        return Regex("http://\\S+/__/auth/action\\?\\S+").findAll(mailOut.toString()).map { it.value }.toList()
    }

    private suspend fun createVerifiedAccount(email: String, password: String) {
        viewModel.onSignUpClicked()
        viewModel.createAccount(email, password)
        val link = mailLinks {
            awaitState { it is AuthenticationState.CreateAccount && it.createAccountState !is CreateAccountState.Processing }
        }.last()
        httpClient.get(link)
    }

    @Test
    fun signUpVerifyAndSignIn() = runBlocking {
        viewModel.onSignUpClicked()
        viewModel.createAccount("organiser@example.com", "Sixteen-Chars-Pw")
        val created = awaitState { it is AuthenticationState.CreateAccount && it.createAccountState !is CreateAccountState.Processing }
        assertIs<CreateAccountState.PendingConfirmation>((created as AuthenticationState.CreateAccount).createAccountState)

        viewModel.showSignInScreen()
        val links = mailLinks {
            viewModel.signIn("organiser@example.com", "Sixteen-Chars-Pw")
            assertEquals(AuthenticationState.EmailNotVerified, awaitState { it != AuthenticationState.SigningIn && it != AuthenticationState.SignIn })
        }
        assertEquals(1, links.count { "mode=verifyEmail" in it }, "the refused sign-in sends another verification mail")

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
        assertEquals(AuthenticationState.Error(SignInError.Other), awaitState { it is AuthenticationState.Error })

        viewModel.signIn("nobody@example.com", "Sixteen-Chars-Pw")
        assertEquals(AuthenticationState.Error(SignInError.Other), awaitState { it is AuthenticationState.Error })
    }

    @Test
    fun signUpWithTakenEmailIsAnError() = runBlocking {
        createVerifiedAccount("taken@example.com", "Sixteen-Chars-Pw")
        viewModel.createAccount("taken@example.com", "Sixteen-Chars-Pw")
        val state = awaitState { it is AuthenticationState.CreateAccount && it.createAccountState !is CreateAccountState.Processing }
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
        assertEquals(1, links.count { "mode=resetPassword" in it })

        viewModel.clearForgotPasswordDialog()
        viewModel.sendPasswordResetEmail("nobody@example.com")
        assertEquals(AuthenticationState.ForgotPasswordError, awaitState { it is AuthenticationState.ForgotPasswordComplete || it is AuthenticationState.ForgotPasswordError })
    }

    private object NoMyEvents : MyEventRepositoryApi {
        override suspend fun setActiveEvent(publishedEvent: PublishedEvent) {}
        override suspend fun setActiveEvent(myEvent: MyEvent) {}
        override suspend fun addToMyEvents(publishedEvent: PublishedEvent): ResultOf<Unit> = ResultOf.Success(Unit)
        override suspend fun getMyEventList(): ResultOf<List<MyEvent>> = ResultOf.Success(emptyList())
        override suspend fun removeEvent(event: MyEvent): ResultOf<Unit> = ResultOf.Success(Unit)
    }
}
