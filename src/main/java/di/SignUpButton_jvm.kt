/*
 * Builds the account-creation UI in Compose, plus a standalone button for reaching it.
 * createSignUpScreen reads authState.createAccountState and shows one of three layouts: a sign-up
 * form for Creation and CreateAccountError, a message with a rate-limited resend button for
 * PendingConfirmation and ConfirmationError, and only the logo for Processing. The typed values,
 * the checkbox and the resend countdown are remembered at the top of the screen, so they are kept
 * when the state moves between branches. Every user action is handed to AuthenticationViewModel,
 * and the layout changes only when a new authState is passed in.
 */
package di

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import data.user.FirebaseSignupResponse

import kotlinx.coroutines.delay

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.payments_screen_agreement_i_agree_to_publishing_terms
import myapplication.shared.generated.resources.payments_screen_agreement_terms_and_conditions_pattern

import ui.elements.OkDialog
import ui.elements.SpacerHeight
import ui.elements.TextWithLink
import ui.screens.draftSchedule.editing.emailNextTextKeyboardFields
import ui.screens.draftSchedule.editing.submitTextKeyboardFields
import ui.screens.initialLoading.AnimatedLogo
import ui.screens.signin.AuthenticationState
import ui.screens.signin.AuthenticationViewModel
import ui.screens.signin.CreateAccountState
import ui.screens.signin.EmptyTextToolbar
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

/**
 * Puts a defaultMargin spacer above a full-width, 48dp-high button. The button's background is the
 * toolbar colour at 60% alpha, and the caller's onClick is passed straight through.
 */
@Composable
fun createSignUpButton(onClick: () -> Unit) {
    SpacerHeight(defaultMargin)
    Button(
        modifier = Modifier.height(48.dp).fillMaxWidth(),
        onClick = onClick,
        content = { Text(text = "Create New Account") },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.6f),
            disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.25f),
        )
    )
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun createSignUpScreen(
    authState: AuthenticationState.CreateAccount,
    authViewModel: AuthenticationViewModel
) {
    // Attached only to the email field. It is remembered so the LaunchedEffect below targets the
    // same requester on every recomposition.
    val focusRequestor = remember { FocusRequester() }
    // One colour set is shared by all three text fields. It is recreated on each recomposition
    // because it is not remembered.
    val textFieldColors = NonBrandedTextFieldColors()
    // The real clipboard is captured here, outside the CompositionLocalProvider below. This lets
    // the overriding clipboard forward reads to it instead of calling itself.
    val clipboardManager = LocalClipboardManager.current
    var email by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    var passwordConfirm by remember { mutableStateOf("") }
    // Seconds left before the verification email can be re-sent. It counts down from 60 and is set
    // back to 60 only in the Processing branch.
    var remaining by remember { mutableStateOf(60) }
    var isPublishingTermsChecked by remember { mutableStateOf(false) }
    // While true, this flag keeps the countdown effect in composition and disables the resend
    // button.
    var isStartResendVerificationCountdown by remember { mutableStateOf(false) }
    if (isStartResendVerificationCountdown) {
        // The effect exists only while the flag is true, so setting the flag starts the loop once.
        // Clearing the flag at the end removes the effect again.
        LaunchedEffect(Unit) {
            // Each pass waits one second and subtracts one. Starting from 60, the button
            // re-enables after about 60 seconds, when remaining reaches 0.
            while (remaining > 0) {
                delay(1000L)
                remaining -= 1
            }
            isStartResendVerificationCountdown = false
        }
    }

    // Runs once, when the screen first enters composition, so the email field gets focus on entry.
    LaunchedEffect(Unit) {
        focusRequestor.requestFocus()
    }
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier.size(300.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The first argument is true only while the state is Processing, so the logo is told
            // whether work is in progress.
            AnimatedLogo(
                authState.createAccountState is CreateAccountState.Processing,
                showLogo = true,
                false
            )
        }
        // The subject is bound to a local value so the CreateAccountError branch can read its
        // message through a smart cast.
        when (val createAccountState: CreateAccountState = authState.createAccountState) {
            is CreateAccountState.PendingConfirmation,
            is CreateAccountState.ConfirmationError -> {
                // Runs once when this branch enters composition and starts the resend cooldown. A
                // resend is therefore possible only after the first 60 seconds.
                LaunchedEffect(Unit) {
                    if (!isStartResendVerificationCountdown) {
                        isStartResendVerificationCountdown = true
                    }
                }
                // The signup response is taken from whichever of the two states is current, so the
                // resend button can pass it back to the view model.
                val firebaseResponse: FirebaseSignupResponse =
                    if (authState.createAccountState is CreateAccountState.PendingConfirmation) {
                        authState.createAccountState.firebaseSignupResponse
                    } else {
                        (authState.createAccountState as CreateAccountState.ConfirmationError).firebaseSignupResponse
                    }
                // Only the second line differs between the two states: a prompt to verify, or a
                // report that sending the email failed.
                val creationText = if (authState.createAccountState is CreateAccountState.PendingConfirmation) {
                    "Account Created.\nPlease Verify Email Then Sign In."
                } else {
                    "Account Created.\nError Sending Verification Email"
                }
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = creationText,
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    textAlign = TextAlign.Center
                )
                SpacerHeight(doubleDefaultMargin)
                // Enabled only when no countdown is running. While it runs, the label shows the
                // seconds left, for example "(42s)".
                Button(
                    modifier = Modifier.height(48.dp).fillMaxWidth(),
                    onClick = { authViewModel.resendEmailVerification(firebaseResponse) },
                    enabled = !isStartResendVerificationCountdown,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                        disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(
                            alpha = 0.25f
                        ),
                    ),
                    content = {
                        Text(
                            modifier = Modifier.fillMaxWidth(),
                            text = if (isStartResendVerificationCountdown) {
                                "Re-Send Verification Email (${remaining}s)"
                            } else {
                                "Re-Send Verification Email"
                            },
                            color = if (!isStartResendVerificationCountdown) {
                                // Icon colour when the button is usable; secondary text colour
                                // while the cooldown disables it.
                                MaterialTheme.customColorsPalette.toolbarIconColors
                            } else {
                                MaterialTheme.customColorsPalette.secondaryTextColor
                            },
                            textAlign = TextAlign.Center
                        )
                    }
                )
            }
            is CreateAccountState.Creation,
            is CreateAccountState.CreateAccountError -> {
                // The dialog is drawn on top of the form, which stays composed with its typed
                // values. Pressing OK asks the view model to close the error.
                if (createAccountState is CreateAccountState.CreateAccountError) {
                    OkDialog(
                        title = "Could Not Create Account",
                        message = createAccountState.message,
                        onOkClicked = { authViewModel.closeCreateErrorDialog() })
                }
                // After the email is entered, the keyboard options move focus on to the password
                // field.
                TextField(
                    modifier = Modifier.fillMaxWidth().padding(bottom = defaultMargin)
                        .focusRequester(focusRequestor),
                    value = email,
                    onValueChange = { email = it },
                    label = { Text("Email") },
                    placeholder = { Text("username@domain.suffix") },
                    singleLine = true,
                    keyboardOptions = emailNextTextKeyboardFields,
                    colors = textFieldColors
                )
                // Inside this block, the password fields get an empty text toolbar instead of the
                // normal selection toolbar. Their clipboard reads from the captured outer
                // clipboard, so pasting a password still works.
                CompositionLocalProvider(
                    LocalTextToolbar provides EmptyTextToolbar,
                    LocalClipboardManager provides object : ClipboardManager {
                        override fun getText(): AnnotatedString? {
                            return clipboardManager.getText()
                        }

                        // Copying out of the password fields is blocked
                        override fun setText(annotatedString: AnnotatedString) {
                        }
                    }
                ) {
                    TextField(
                        modifier = Modifier.fillMaxWidth().padding(bottom = defaultMargin),
                        value = password,
                        onValueChange = { password = it },
                        label = { Text("Password") },
                        placeholder = { Text("Enter Password") },
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        keyboardOptions = submitTextKeyboardFields,
                        keyboardActions = KeyboardActions(onGo = {}),
                        colors = textFieldColors
                    )
                    // Recomputed on every recomposition. Two empty fields count as matching, so no
                    // error is shown before typing. Any difference, such as "Abc" against "Ab",
                    // marks the confirm field as an error.
                    val passwordConfirmMatches = passwordConfirm == password
                    TextField(
                        modifier = Modifier.fillMaxWidth().padding(bottom = defaultMargin),
                        value = passwordConfirm,
                        onValueChange = { passwordConfirm = it },
                        label = { Text("Conform Password") },
                        placeholder = { Text("Confirm Password") },
                        isError = !passwordConfirmMatches,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        keyboardOptions = submitTextKeyboardFields,
                        keyboardActions = KeyboardActions(onGo = {}),
                        colors = textFieldColors
                    )
                    // The rules stated here match the checks in isCreateAccountEnabled below: at
                    // least 16 characters, one uppercase letter and one lowercase letter.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = "Minimum Rules: 16 chars, 1 upper, 1 lower",
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        textAlign = TextAlign.Start,
                        fontSize = 14.sp
                    )
                    // Unchecked and checked boxes share the primary text colour. The checkmark
                    // uses the toolbar background so it contrasts with the filled box.
                    val checkboxColors = CheckboxDefaults.colors(
                        checkedColor = MaterialTheme.customColorsPalette.primaryTextColor,
                        uncheckedColor = MaterialTheme.customColorsPalette.primaryTextColor,
                        checkmarkColor = MaterialTheme.customColorsPalette.toolbarBackground,
                    )
                    SpacerHeight(defaultMargin)
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Turning off the minimum touch-target enforcement stops the checkbox from
                        // being padded out to 48dp. This keeps it close to the agreement text.
                        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                            Checkbox(
                                checked = isPublishingTermsChecked,
                                onCheckedChange = { isPublishingTermsChecked = it },
                                colors = checkboxColors,
                            )
                        }
                        // Shows the agreement sentence, with the terms wording as a clickable link
                        // that opens the given document.
                        TextWithLink(
                            modifier = Modifier.padding(start = 4.dp),
                            staticText = Res.string.payments_screen_agreement_i_agree_to_publishing_terms,
                            clickableText = Res.string.payments_screen_agreement_terms_and_conditions_pattern,
                            url = "https://docs.example/terms-privacy.pdf"
                        )
                    }
                    SpacerHeight(defaultMargin)
                    // Every condition must hold. For example, "abcdefghijklmnoP" (16 characters,
                    // one uppercase), a matching confirmation, a ticked box and any non-empty
                    // email enable the button. Dropping one character leaves 15 and disables it.
                    // The email is checked only for being non-empty, not for its format.
                    val isCreateAccountEnabled = isPublishingTermsChecked
                            && passwordConfirmMatches
                            && password.length >= 16
                            && password.any { it.isUpperCase() }
                            && password.any { it.isLowerCase() }
                            && email.isNotEmpty()
                    // Sends the email and password exactly as typed. Clicks are possible only when
                    // the enabled condition above holds.
                    Button(
                        modifier = Modifier.height(48.dp).fillMaxWidth(),
                        onClick = { authViewModel.createAccount(email, password) },
                        content = {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = "Create Account",
                                color = if (isCreateAccountEnabled) {
                                    // Text colour for the enabled button.
                                    MaterialTheme.customColorsPalette.toolbarIconColors
                                } else {
                                    // Text colour for the disabled button.
                                    MaterialTheme.customColorsPalette.secondaryTextColor
                                },
                                textAlign = TextAlign.Center
                            )
                        },
                        enabled = isCreateAccountEnabled,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                            disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(
                                alpha = 0.25f
                            ),
                        )
                    )
                }
            }
            is CreateAccountState.Processing -> {
                // This assignment happens during composition. It resets the resend cooldown so
                // that the next confirmation state counts down from 60 again.
                remaining = 60
            }
        }
        // The way back to sign-in is hidden while a request is being processed, so the user cannot
        // leave mid-request. In every other state it calls showSignInScreen.
        if (authState.createAccountState !is CreateAccountState.Processing) {
            TextButton(
                modifier = Modifier.padding(top = halfDefaultMargin),
                onClick = { authViewModel.showSignInScreen() },
                content = { Text(text = "Back To Sign In") }
            )
        }
    }
}
