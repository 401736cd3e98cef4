/*
 * Shows the sign-in flow inside a signed-out theme and leaves it once a demo flag or a signed-in
 * state is seen. The authentication state comes from a screen-scoped view model and is read as
 * Compose state, so each change recomposes both the toolbar title and the body. The demo flag is
 * checked before the auth state, so it wins when both hold. Either exit stores the Admin start
 * location, clears this navigator and its parent, then replaces the parent's top with
 * AccountManagementScreen. The body itself is drawn by SignInScreenContent.
 */
package ui.screens.signin

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.getScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.russhwolf.settings.Settings
import models.customColorsPalette
import org.koin.compose.koinInject
import ui.screens.accountoverview.OnOpenLocationType
import ui.screens.accountoverview.account.AccountManagementScreen
import ui.screens.settings.getStatusNavigationColorsModifier

class SignInScreen : Screen {
    override val key: ScreenKey
        get() = super.key

    @Composable
    override fun Content() {
        println("SIGN IN SCREEN")
        // The lambda receives isDark from the themed wrapper and only forwards it to
        // SignInScreenContent.
        SignedOutThemedScreen { isDark: Boolean ->
            val navigator = LocalNavigator.currentOrThrow
            val settings = koinInject<Settings>()

            // getScreenModel ties the view model to this screen through Koin, so recompositions
            // reuse one instance and its state.
            val authViewModel = getScreenModel<AuthenticationViewModel>()
            // The collection is lifecycle-aware, and the delegate makes every read below see the
            // latest emitted state.
            val authState by authViewModel.authenticationState.collectAsStateWithLifecycle()

            // An opened demo, or a completed sign-in, leaves the sign-in flow for account management.
            if (settings.getBoolean("isDemoOpened", false)) {
                // The effect runs once while the flag stays true, so recompositions do not repeat
                // it; nothing here clears the flag. The start location is saved as Admin before
                // navigating.
                LaunchedEffect(Unit) {
                    settings.putString(
                        "onOpenAppLocationKey",
                        OnOpenLocationType.Admin.key,
                    )
                    // The inner stack is cleared first, then the parent's, so the replacement
                    // lands on the parent navigator.
                    navigator.popAll()
                    // With no parent navigator, this call and the replace below are both skipped.
                    navigator.parent?.popAll()
                    // Passes true, where the sign-in path passes false, so the next screen can
                    // tell the two exits apart.
                    navigator.parent?.replace(AccountManagementScreen(true))
                }
            } else if (authState is AuthenticationState.SignedIn || authState is AuthenticationState.SignInComplete) {
                LaunchedEffect(Unit) {
                    println("XXX Replacing Parent AccountNavigator")
                    settings.putString(
                        "onOpenAppLocationKey",
                        OnOpenLocationType.Admin.key,
                    )
                    // This uses the same clearing order as the demo path: inner stack first, then
                    // the parent.
                    navigator.popAll()
                    navigator.parent?.popAll()
                    navigator.parent?.replace(AccountManagementScreen(false))
                    // Called only after navigation is issued; the effect runs once while this
                    // branch stays in composition, so recompositions do not repeat it.
                    authViewModel.signInComplete()
                }
            }

            BoxWithConstraints {
                // The pager background colour used here is the same one the Scaffold gets below,
                // so the bars and the page share a colour.
                val statusNavigationColorsModifier =
                    getStatusNavigationColorsModifier(
                        true,
                        MaterialTheme.customColorsPalette.pagerBackgroundColor,
                    )
                // The title follows authState. For example, CreateAccount gives "Create Account"
                // and any of the four forgot-password states gives "Forgot Password".
                // SignInComplete gives an empty title, and every other state, including SignedIn,
                // falls to "Organizer Log In".
                Scaffold(
                    modifier = statusNavigationColorsModifier,
                    topBar = {
                        TopAppBar(
                            title = {
                                Text(
                                    text = when (authState) {
                                        is AuthenticationState.SignInComplete -> {
                                            ""
                                        }

                                        is AuthenticationState.CreateAccount -> {
                                            "Create Account"
                                        }

                                        is AuthenticationState.ForgotPassword,
                                        is AuthenticationState.ForgotPasswordComplete,
                                        is AuthenticationState.ForgotPasswordProcessing,
                                        is AuthenticationState.ForgotPasswordError,
                                        -> {
                                            "Forgot Password"
                                        }

                                        is AuthenticationState.SignedOut -> {
                                            "Dancing Decibels"
                                        }

                                        else -> {
                                            "Organizer Log In"
                                        }
                                    },
                                    color = MaterialTheme.customColorsPalette.toolbarIconColors,
                                )
                            },
                            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                        )
                    },
                    backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
                ) {
                    // The BoxWithConstraints scope is passed on so the content can size itself
                    // from the available width and height.
                    SignInScreenContent(
                        isDark,
                        this@BoxWithConstraints,
                        authViewModel,
                        authState,
                    )
                }
            }
        }
    }
}
