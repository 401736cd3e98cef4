/*
 * Renders the program's first screen in a Compose UI test and walks from the welcome screen to the
 * log-in form and then the create-account form, checking when the create button becomes enabled.
 * Before each test, Koin starts with commonModule plus an override that binds Settings to a fresh
 * java.util.prefs node, and backend.data names a new temporary folder. After each test, Koin stops
 * and the node is removed. The test builds its own PreferencesSettings on the same node and passes
 * it to firstScreen.
 */
package ui.signin

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import cafe.adriel.voyager.navigator.Navigator
import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import di.commonModule
import firstScreen
import java.nio.file.Files
import java.util.prefs.Preferences
import kotlinx.coroutines.runBlocking
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.signin_open_as_attendee
import org.jetbrains.compose.resources.getString
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import ui.screens.home.LocalIsSystemDarkMode
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test

/** The first screen a new user sees, opened as main() opens it: the program's Koin module and its first screen. */
@OptIn(ExperimentalTestApi::class)
class WelcomeScreenTest {
    /**
     * The nanoTime suffix gives each instance its own preferences node, which stop removes again.
     */
    private val preferences = Preferences.userRoot().node("welcome-test-${System.nanoTime()}")

    @BeforeTest
    fun startProgramModule() {
        // A new, empty temporary folder is named in backend.data before Koin starts.
        System.setProperty("backend.data", Files.createTempDirectory("welcome-backend").toString())
        startKoin {
            // This lets the Settings definition in the second module override one that is already
            // declared.
            allowOverride(true)
            modules(commonModule, module { single<Settings> { PreferencesSettings(preferences) } })
        }
    }

    @AfterTest
    fun stop() {
        stopKoin()
        preferences.removeNode()
    }

    @Test
    fun welcomeThenSignInFormThenCreateAccountRules() = runComposeUiTest {
        // The attendee label is read from the string resources, so the assertion matches whatever
        // text the resource holds. getString suspends, hence runBlocking.
        val openAsAttendee = runBlocking { getString(Res.string.signin_open_as_attendee) }
        // This uses the same node as the Koin Settings override, so firstScreen and the
        // Koin-provided Settings share stored values.
        val settings = PreferencesSettings(preferences)
        setContent {
            CompositionLocalProvider(LocalIsSystemDarkMode provides true) {
                Navigator(firstScreen(settings))
            }
        }
        onNodeWithText("Let’s Dance!").assertExists()
        onNodeWithText(openAsAttendee).assertExists()
        onNodeWithText("Demo").assertExists()

        onNodeWithText("Log In").performClick()
        onNodeWithText("Organizer Log In").assertExists()
        onNodeWithText("Forgot Password").assertExists()

        // Create account needs a 16-character password with upper and lower case typed twice, an email and the
        // terms box.
        onNodeWithText("Create New Account").performClick()
        // Requiring a click action picks the button rather than other nodes that show the same
        // text.
        val createButton = onNode(hasText("Create Account") and hasClickAction())
        // Text fields are found by their label text plus a click action.
        onNode(hasText("Email") and hasClickAction()).performTextInput("organiser@example.com")
        // fifteen-letters is 15 characters, all lower case.
        onNode(hasText("Password") and hasClickAction()).performTextInput("fifteen-letters")
        onNode(hasText("Conform Password") and hasClickAction()).performTextInput("fifteen-letters")
        onNode(isToggleable()).performClick()
        // Fifteen characters, an email and the ticked box still leave the button disabled.
        createButton.assertIsNotEnabled()
        // Sixteen characters still need an upper-case letter.
        onNode(hasText("Password") and hasClickAction()).performTextInput("x")
        onNode(hasText("Conform Password") and hasClickAction()).performTextInput("x")
        createButton.assertIsNotEnabled()

        // Both fields now hold 17 characters including an upper-case X, so every rule is met.
        onNode(hasText("Password") and hasClickAction()).performTextInput("X")
        onNode(hasText("Conform Password") and hasClickAction()).performTextInput("X")
        createButton.assertIsEnabled()
    }
}
