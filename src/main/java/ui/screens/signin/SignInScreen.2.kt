/*
 * Renders the authentication card and picks its content from the current AuthenticationState: a
 * welcome screen when signed out, the sign-up screen when creating an account, a password-reset
 * form for the four forgot-password states, and an email and password form for every other state.
 * User input flows from the remembered userName and password states into AuthenticationViewModel
 * calls such as signIn and sendPasswordResetEmail. The next authState passed in then decides what
 * is drawn. The email text is held above the state switch, so what the user typed survives moving
 * between the sign-in and reset forms. AuthButton and NonBrandedTextFieldColors give both forms
 * the same button and field styling.
 */
package ui.screens.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.russhwolf.settings.Settings
import common.isMultiPaneUi
import common.analytics.AnalyticsLogger
import di.OSPlatform
import di.createSignUpButton
import di.createSignUpScreen
import models.customColorsPalette
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.OkDialog
import ui.elements.SpacerHeight
import ui.screens.accountoverview.OnOpenLocationType
import ui.screens.accountoverview.account.AccountManagementScreen
import ui.screens.draftSchedule.editing.emailNextTextKeyboardFields
import ui.screens.draftSchedule.editing.submitTextKeyboardFields
import ui.screens.initialLoading.AnimatedLogo
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.signin_open_as_attendee
import myapplication.shared.generated.resources.signin_return_to_event

/**
 * Builds outlined-field colors from the custom palette so both forms share them. The field
 * background is the toolbar color at half opacity, so the card color partly shows through.
 */
@Composable
fun NonBrandedTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
    textColor = MaterialTheme.customColorsPalette.primaryTextColor,
    unfocusedBorderColor = MaterialTheme.customColorsPalette.primaryTextColor,
    placeholderColor = MaterialTheme.customColorsPalette.secondaryTextColor,
    backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.5f),
    unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
    cursorColor = MaterialTheme.customColorsPalette.secondaryTextColor,
    trailingIconColor = MaterialTheme.customColorsPalette.primaryTextColor
)

/**
 * Must be called with a BoxWithConstraints scope, which decides between the multi-pane layout
 * (fixed-width card, double margin) and the single-pane layout (card filling the screen). It reads
 * settings, platform and analytics through Koin and the navigator through Voyager, and
 * currentOrThrow fails if no navigator is provided above it.
 */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterialApi::class,
    ExperimentalComposeUiApi::class
)
@Composable
fun SignInScreenContent(
    isDarkMode: Boolean,
    constraints: BoxWithConstraintsScope,
    authViewModel: AuthenticationViewModel,
    authState: AuthenticationState,
) {
    val settings : Settings = koinInject()
    val navigator = LocalNavigator.currentOrThrow
    val textFieldColors = NonBrandedTextFieldColors()

    // Remembered at this level rather than inside a branch, so the email and password keep their
    // text when authState switches between the sign-in form and the reset form. They are reset
    // only when this composable leaves composition.
    val userName = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val clipboard = LocalClipboardManager.current
    val osPlatform = koinInject<OSPlatform>()
    val analytics: AnalyticsLogger = koinInject()
    val isLoginScreen =
        authState is AuthenticationState.SignedOut

    // Read once on first composition and not refreshed, so saving or clearing activeAccount while
    // this screen is shown does not change the attendee button's label until the screen is
    // recreated.
    val isAccountLoaded: Boolean = remember{settings.getStringOrNull("activeAccount") != null}
    // Back handling is enabled for every state except SignedOut, so on the welcome screen back
    // goes to whatever handler sits further out. From any other state, such as the sign-in or
    // reset form, back returns to the choice screen through showChoiceScreen.
    BackHandler(isLoginScreen.not()) {
        if (authState is AuthenticationState.SignedOut) {
        } else {
            authViewModel.showChoiceScreen()
        }
    }

    val isButtonEnabled = userName.value.isNotEmpty() && password.value.isNotEmpty()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
        contentAlignment = Alignment.Center
    ) {
        // Inner padding is a double margin on wide layouts. On narrow layouts the welcome screen
        // gets no padding so it can use the full card, and the forms get the default margin.
        val mainBoxModifier =
            if (constraints.isMultiPaneUi) {
                Modifier.padding(doubleDefaultMargin)
            } else {
                when (authState) {
                    is AuthenticationState.SignedOut -> Modifier
                    else -> Modifier.padding(defaultMargin)
                }
            }
        // On wide layouts the card is 400dp wide and at least 400dp tall; on narrow ones it fills
        // the screen. In both cases imePadding keeps the content above the on-screen keyboard.
        Card(
            modifier = if (constraints.isMultiPaneUi) Modifier
                .width(400.dp)
                .heightIn(400.dp).imePadding()
            else Modifier.fillMaxSize().imePadding(),
            backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor,
            elevation = 5.dp,
        ) {
            Box(
                modifier = mainBoxModifier,
                contentAlignment = Alignment.Center
            ) {
                // The four forgot-password states share one form; only the dialogs and the
                // progress bar inside it depend on which of the four is active.
                when (authState) {
                    is AuthenticationState.ForgotPassword,
                    is AuthenticationState.ForgotPasswordProcessing,
                    is AuthenticationState.ForgotPasswordError,
                    is AuthenticationState.ForgotPasswordComplete -> {
                        // Remembered inside this branch, so a new requester is created each time
                        // the reset form enters composition.
                        val focusRequestor = remember { FocusRequester() }
                        // Shown over the form once the reset email has been sent. The message
                        // names the address still held in userName, and OK returns to the sign-in
                        // form.
                        if (authState is AuthenticationState.ForgotPasswordComplete) {
                            OkDialog(
                                title = null,
                                message = "An email was sent to ${userName.value} with instructions to reset the password.  " +
                                    "Change your password and then attempt to sign in again",
                                onOkClicked = {
                                    authViewModel.showSignInScreen()
                                }
                            )
                        }
                        // OK only clears the error through the view model. This leaves the user on
                        // the reset form with the email kept, so they can retry.
                        if (authState is AuthenticationState.ForgotPasswordError) {
                            OkDialog(
                                title = null,
                                message = "An error occurred. Check your internet connection " +
                                    "and try again",
                                onOkClicked = {
                                    authViewModel.clearForgotPasswordDialog()
                                }
                            )
                        }
                        // Keyed on Unit, so it runs once each time this branch enters composition,
                        // not on every recomposition. It calls requestFocusOnStart on the
                        // requester bound to the email field.
                        LaunchedEffect(Unit) {
                            focusRequestor.requestFocusOnStart()
                        }
                        Column(
                            modifier = Modifier.verticalScroll(rememberScrollState()),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Only desktop shows the logo, in a fixed 300dp area above the field.
                            if (osPlatform is OSPlatform.Desktop) {
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .height(300.dp),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    AnimatedLogo(
                                        showProgress = false,
                                        isSigningIn = false,
                                        showLogo = true
                                    )
                                }
                            }
                            // Writes to the shared userName, so an address typed here is also
                            // present in the sign-in form. Edits are ignored while authState is
                            // SigningIn.
                            TextField(
                                value = userName.value,
                                onValueChange = {
                                    if (authState !is AuthenticationState.SigningIn) {
                                        userName.value = it
                                    }
                                },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .focusRequester(focusRequestor),
                                label = {
                                    Text("Email")
                                },
                                placeholder = {
                                    Text("Enter your email")
                                },
                                keyboardOptions = emailNextTextKeyboardFields,
                                singleLine = true,
                                colors = textFieldColors
                            )
                            SpacerHeight(defaultMargin)

                            // While the reset request is processing, a 48dp box holds the progress
                            // bar. This matches the button height, so the layout does not jump
                            // when the two swap.
                            if (authState is AuthenticationState.ForgotPasswordProcessing) {
                                Box(
                                    modifier = Modifier.height(48.dp),
                                    contentAlignment = Alignment.Center
                                ) {
                                    LinearProgressIndicator(
                                        modifier = Modifier.fillMaxWidth(),
                                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                                        trackColor = MaterialTheme.customColorsPalette.toolbarIconColors
                                    )
                                }
                            } else {
                                // Enabled regardless of the field's content. The current email
                                // text is passed to sendPasswordResetEmail as is, and the state
                                // the view model moves to decides which dialog appears.
                                AuthButton(
                                    isButtonEnabled = true,
                                    text = "Send Password Reset Email",
                                    onAction = {
                                        authViewModel.sendPasswordResetEmail(userName.value)
                                    }
                                )
                            }
                            // Leaves the reset flow without clearing userName, so the sign-in form
                            // reopens with the same email.
                            TextButton(
                                onClick = {
                                    authViewModel.showSignInScreen()
                                },
                                modifier = Modifier.padding(top = halfDefaultMargin)
                            ) {
                                Text("Back to Sign In")
                            }
                        }
                    }

                    else -> {
                        // For the remaining states, the welcome and sign-up screens take over the
                        // card. Every other state, including SigningIn, Error and
                        // EmailNotVerified, shows the sign-in form.
                        when (authState) {
                            is AuthenticationState.SignedOut -> {
                                // Receives this composable's inputs unchanged and draws the whole
                                // card content for the signed-out state.
                                SignedOutWelcomeScreen(isDarkMode, constraints, authViewModel, authState)
                            }

                            is AuthenticationState.CreateAccount -> {
                                createSignUpScreen(authState, authViewModel)
                            }

                            else -> {
                                // This is a separate requester from the reset branch's one, so
                                // focus lands on the email field again after switching from the
                                // reset form back to sign-in.
                                val focusRequestor = remember { FocusRequester() }
                                LaunchedEffect(Unit) {
                                    focusRequestor.requestFocusOnStart()
                                }

                                // Drawn above the form while the state is EmailNotVerified, and
                                // dismissed through closeEmailNotVerifiedDialog. The form stays
                                // usable underneath for the next sign-in attempt.
                                if (authState is AuthenticationState.EmailNotVerified) {
                                    OkDialog(
                                        title = "Email Not Verified",
                                        message = "An email has been sent to verify your email. If the email does not arrive within 60 seconds, please try signing in again to send another email.\n\nOnce verified sign in may continue",
                                        onOkClicked = {
                                            authViewModel.closeEmailNotVerifiedDialog()
                                        },
                                    )
                                }
                                Column(
                                    modifier = Modifier.verticalScroll(rememberScrollState()),
                                    verticalArrangement = Arrangement.Top,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    if (osPlatform is OSPlatform.Desktop) {
                                        Column(
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .height(300.dp),
                                            verticalArrangement = Arrangement.Top,
                                            horizontalAlignment = Alignment.Start
                                        ) {
                                            // On desktop the logo stands in for the progress bar:
                                            // isSigningIn follows the state, and the linear
                                            // indicator further down is skipped on that platform.
                                            AnimatedLogo(showProgress = false,
                                                isSigningIn = authState is AuthenticationState.SigningIn,
                                                showLogo = true)
                                        }
                                    }
                                    // Same email field as in the reset form, bound to the shared
                                    // userName. Edits are ignored while a sign-in request is in
                                    // flight, so the field keeps showing the address that was
                                    // submitted.
                                    TextField(
                                        value = userName.value,
                                        onValueChange = {
                                            if (authState !is AuthenticationState.SigningIn) {
                                                userName.value = it
                                            }
                                        },
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .focusRequester(focusRequestor),
                                        label = {
                                            Text("Email")
                                        },
                                        placeholder = {
                                            Text("Enter your email")
                                        },
                                        keyboardOptions = emailNextTextKeyboardFields,
                                        singleLine = true,
                                        colors = textFieldColors
                                    )
                                    SpacerHeight(defaultMargin)
                                    // Wraps only the password field. The text toolbar is replaced,
                                    // and the clipboard is swapped for one whose reads still go
                                    // through.
                                    CompositionLocalProvider(
                                        LocalTextToolbar provides EmptyTextToolbar,
                                        LocalClipboardManager provides object : ClipboardManager {
                                            // Delegates to the clipboard captured before this
                                            // provider. Reads therefore reach the outer clipboard
                                            // instead of this override calling itself.
                                            override fun getText(): AnnotatedString? = clipboard.getText()

                                            // Pasting into the password field works, copying out of it does nothing
                                            override fun setText(annotatedString: AnnotatedString) {}
                                        },
                                    ) {
                                        // Masked with PasswordVisualTransformation. Like the email
                                        // field, it ignores edits during SigningIn.
                                        TextField(
                                            value = password.value,
                                            onValueChange = {
                                                if (authState !is AuthenticationState.SigningIn) {
                                                    password.value = it
                                                }
                                            },
                                            modifier = Modifier
                                                .fillMaxWidth(),
                                            label = {
                                                Text("Password")
                                            },
                                            placeholder = {
                                                Text("Enter your password")
                                            },
                                            visualTransformation = PasswordVisualTransformation(),
                                            keyboardOptions = submitTextKeyboardFields,
                                            keyboardActions = KeyboardActions(onGo = {
                                                if (isButtonEnabled && authState !is AuthenticationState.SigningIn) {
                                                    // The keyboard Go action repeats both conditions of
                                                    // the Sign In button, because it can fire while that
                                                    // button is disabled or replaced by the progress
                                                    // bar. For example, pressing Go with an empty
                                                    // password does nothing.
                                                    authViewModel.signIn(
                                                        userId = userName.value,
                                                        password = password.value
                                                    )
                                                }
                                            }),
                                            singleLine = true,
                                            colors = textFieldColors
                                        )
                                    }
                                    SpacerHeight(defaultMargin)

                                    // While signing in, the Sign In button is replaced. Mobile
                                    // platforms get a 48dp progress bar; desktop draws nothing
                                    // here and relies on the animated logo above.
                                    if (authState is AuthenticationState.SigningIn) {
                                        if (osPlatform !is OSPlatform.Desktop) {
                                            Box(
                                                modifier = Modifier.height(48.dp),
                                                contentAlignment = Alignment.Center
                                            ) {
                                                LinearProgressIndicator(
                                                    modifier = Modifier.fillMaxWidth(),
                                                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                                                    trackColor = MaterialTheme.customColorsPalette.toolbarIconColors
                                                )
                                            }
                                        }
                                    } else {
                                        // Enabled only when both fields have text. signIn receives
                                        // the current values of userName and password.
                                        AuthButton(
                                            isButtonEnabled = isButtonEnabled,
                                            text = "Sign In",
                                            onAction = {
                                                authViewModel.signIn(
                                                    userId = userName.value,
                                                    password = password.value
                                                )
                                            })
                                    }

                                    // The error carries a string resource, which is resolved here
                                    // and shown centered under the button for as long as the state
                                    // is Error.
                                    if (authState is AuthenticationState.Error) {
                                        Text(
                                            stringResource(authState.signInError.message),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = MaterialTheme.customColorsPalette.primaryTextColor,
                                            textAlign = TextAlign.Center
                                        )
                                    }

                                    // All secondary actions are hidden while a request is in
                                    // flight, so sign-up, password reset, demo and attendee
                                    // navigation cannot start mid sign-in.
                                    if (authState !is AuthenticationState.SigningIn) {
                                        createSignUpButton {
                                            authViewModel.onSignUpClicked()
                                        }
                                        SpacerHeight(defaultMargin)

                                        // Forgot Password Link
                                        Button(
                                            onClick = {
                                                authViewModel.showForgotPasswordScreen()
                                            },
                                            modifier = Modifier
                                                .height(48.dp)
                                                .fillMaxWidth(),
                                            colors = ButtonDefaults.buttonColors(
                                                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                                                    .copy(alpha = 0.6f),
                                                disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                                                    .copy(alpha = 0.25f)
                                            )
                                        ) {
                                            Text("Forgot Password")
                                        }
                                        // Two buttons at weight 0.5 each split the row width
                                        // evenly.
                                        Row(
                                            modifier = Modifier.fillMaxWidth(),
                                            horizontalArrangement = Arrangement.Start,
                                            verticalAlignment = Alignment.Top
                                        ) {
                                            // Demo mode logs the event and stores isDemoOpened and
                                            // the Admin open location in settings. It then pops
                                            // this navigator and, if there is one, its parent, and
                                            // replaces the parent's top screen with
                                            // AccountManagementScreen(true). Without a parent,
                                            // only the local pop happens.
                                            TextButton(
                                                onClick = {
                                                    analytics.logDemoOpened()
                                                    settings.putBoolean("isDemoOpened", true)
                                                    settings.putString("onOpenAppLocationKey", OnOpenLocationType.Admin.key)
                                                    navigator.popAll()
                                                    navigator.parent?.popAll()
                                                    navigator.parent?.replace(
                                                        AccountManagementScreen(true)
                                                    )
                                                },
                                                modifier = Modifier
                                                    .padding(top = halfDefaultMargin)
                                                    .weight(.5f)
                                            ) {
                                                Text("Demo")
                                            }
                                            // Navigation is left entirely to
                                            // openAccountOrSearchForAccount, which receives the
                                            // settings and this navigator.
                                            TextButton(
                                                onClick = {
                                                    openAccountOrSearchForAccount(settings, navigator)
                                                },
                                                modifier = Modifier
                                                    .padding(top = halfDefaultMargin)
                                                    .weight(.5f)
                                            ) {
                                                // The label is chosen by isAccountLoaded as read at
                                                // first composition. It shows return-to-event when
                                                // activeAccount was set, and open-as-attendee
                                                // otherwise.
                                                Text(
                                                    if (isAccountLoaded) {
                                                        stringResource(Res.string.signin_return_to_event)
                                                    } else {
                                                        stringResource(Res.string.signin_open_as_attendee)
                                                    },
                                                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                                                    textAlign = TextAlign.Center
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }
}

/**
 * Full-width 48dp button used by both forms. Its text color is set here from isButtonEnabled:
 * toolbar icon color when enabled, secondary text color when disabled. The disabled background is
 * the toolbar color at 25% opacity, so a disabled button reads as faded.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AuthButton(
    isButtonEnabled: Boolean,
    text: String,
    onAction: () -> Unit
) {
    // onAction is only reached through a click on an enabled button, because Material's Button
    // ignores clicks when enabled is false.
    Button(
        onClick = {
            onAction()
        },
        modifier = Modifier
            .height(48.dp)
            .fillMaxWidth(),
        enabled = isButtonEnabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
            disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                .copy(alpha = 0.25f)
        ),
    ) {
        // fillMaxWidth with centered alignment keeps the label centered across the whole button
        // width rather than only within the text's own bounds.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = if (isButtonEnabled) MaterialTheme.customColorsPalette.toolbarIconColors else MaterialTheme.customColorsPalette.secondaryTextColor,
            textAlign = TextAlign.Center
        )
    }
}
