/*
 * Draws the screen for signed-out users: a looping animated logo above buttons that lead to the
 * attendee view, the user's event, sign-in or a demo admin account. On wide layouts, chosen by
 * isMultiPaneUi, the content sits in a fixed-size card; otherwise it fills the screen. Both the
 * first button's label and openAccountOrSearchForAccount check whether the "activeAccount" setting
 * holds a value. That decides between the home navigator and event search. Before navigating, the
 * attendee, My Event and Demo buttons store an OnOpenLocationType key under
 * "onOpenAppLocationKey".
 */
package ui.screens.signin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.Navigator
import com.russhwolf.settings.Settings
import common.analytics.AnalyticsLogger
import common.isMultiPaneUi
import di.OSPlatform
import kotlinx.coroutines.delay
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.signin_open_as_attendee
import myapplication.shared.generated.resources.signin_open_event
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.screens.accountoverview.OnOpenLocationType
import ui.screens.accountoverview.account.AccountManagementScreen
import ui.screens.home.HomeReset
import ui.screens.home.HomeSpecialNavigator
import ui.screens.initialLoading.AnimatedLogo
import ui.screens.myevents.MyEventScreen
import ui.screens.searchevents.SearchEventScreen
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

@Composable
fun SignedOutWelcomeScreen(
    isDarkMode: Boolean,
    constraints: BoxWithConstraintsScope,
    authViewModel: AuthenticationViewModel,
    authState: AuthenticationState.SignedOut,
) {
    // The card is 400dp wide and at least 400dp tall, and imePadding moves it clear of the
    // on-screen keyboard. The narrow branch draws the same content with no card.
    if(constraints.isMultiPaneUi()) {
        Card(
            modifier = Modifier
                .width(400.dp)
                .heightIn(min = 400.dp)
                .imePadding(),
            backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor,
            elevation = 5.dp,
        ) {
            SignedOutWelcomeSCreenContent(isDarkMode, constraints, authViewModel, authState)
        }
    } else {
        SignedOutWelcomeSCreenContent(isDarkMode, constraints, authViewModel, authState)
    }
}

@Composable
fun SignedOutWelcomeSCreenContent(
    isDarkMode: Boolean,
    constraints: BoxWithConstraintsScope,
    authViewModel: AuthenticationViewModel,
    authState: AuthenticationState.SignedOut
) {
    val settings = koinInject<Settings>()
    val navigator = LocalNavigator.currentOrThrow
    val osPlatform = koinInject<OSPlatform>()
    val analytics = koinInject<AnalyticsLogger>()

    // remember has no keys, so this value is read once when the composable enters composition. A
    // later change to "activeAccount" does not update the button label until the screen is
    // composed again from scratch.
    val isAccountLoaded = remember {
        settings.getStringOrNull("activeAccount") != null
    }

    var isAnimating by remember { mutableStateOf(false) }
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
        disabledBackgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.25f),
    )

    // Toggles the logo animation: long animated phase, short pause
    LaunchedEffect(Unit) {
        // The loop ends only when LaunchedEffect cancels its coroutine on leaving composition,
        // because delay is a cancellation point. From the initial false: wait 800 ms, set true,
        // wait 4000 ms, set false, so each full cycle takes 4.8 seconds.
        while (true) {
            delay(
                when (isAnimating) {
                    true -> 4000
                    false -> 800
                }
            )
            isAnimating = !isAnimating
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = defaultMargin)
        ) {

            Spacer(modifier = Modifier.height(defaultMargin))

            Text(
                text = "Let’s Dance!",
                modifier = Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 30.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(4.dp))

            Text(
                text = "Crank the Decibels!",
                modifier = Modifier
                    .fillMaxWidth(),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 30.sp,
                textAlign = TextAlign.Center
            )

            // The two weighted spacers split the Column's leftover height equally, which centres
            // the logo between the headings and the buttons.
            Spacer(modifier = Modifier.weight(0.1f))

            AnimatedLogo(isAnimating, true)

            Spacer(modifier = Modifier.weight(0.1f))

            Column {

                Row() {
                    // Weights are relative, so when the My Event button is hidden this button is
                    // the only weighted child and takes the whole row width. With both buttons
                    // shown, they split it evenly.
                    Button(modifier = Modifier.weight(0.5f), onClick = {
                        settings.putString("onOpenAppLocationKey", OnOpenLocationType.User.key)
                        openAccountOrSearchForAccount(settings, navigator)
                    }, colors = buttonColors) {
                        Text(
                            text = when (isAccountLoaded) {
                                true -> stringResource(Res.string.signin_open_event)
                                false -> stringResource(Res.string.signin_open_as_attendee)
                            },
                            textAlign = TextAlign.Center,
                            color = MaterialTheme.customColorsPalette.primaryTextColor,
                        )
                    }
                    // authState.isMyEventAvailable() decides whether the second button and its gap
                    // are added, and so whether the row holds one button or two.
                    if (authState.isMyEventAvailable()) {
                        Spacer(modifier = Modifier.width(halfDefaultMargin))
                        Button(modifier = Modifier.weight(0.5f), onClick = {
                            settings.putString("onOpenAppLocationKey", OnOpenLocationType.User.key)
                            navigator.push(MyEventScreen())
                        }, colors = buttonColors) {
                            Text("My Event", color = MaterialTheme.customColorsPalette.primaryTextColor, textAlign = TextAlign.Center)
                        }
                    }
                }
                // Log In only hands off to the view model. It writes no settings and does not
                // touch the navigator.
                Button(onClick = {
                    authViewModel.showSignInScreen()
                }, colors = buttonColors) {
                    Text("Log In", color = MaterialTheme.customColorsPalette.primaryTextColor, textAlign = TextAlign.Center)
                }
                // First the analytics event is logged and the demo flag and Admin location key are
                // stored. Then this navigator's stack is unwound, then the parent's, and finally
                // the parent's current screen is replaced with the demo account screen. If there
                // is no parent, only the local stack is unwound.
                Button(onClick = {
                    analytics.logDemoOpened()
                    settings.putBoolean("isDemoOpened", true)
                    settings.putString("onOpenAppLocationKey", OnOpenLocationType.Admin.key)
                    navigator.popAll()
                    navigator.parent?.popAll()
                    navigator.parent?.replace(AccountManagementScreen(isDemo = true))
                }, colors = buttonColors) {
                    Text("Demo", color = MaterialTheme.customColorsPalette.primaryTextColor, textAlign = TextAlign.Center)
                }

                Spacer(modifier = Modifier.height(defaultMargin))
            }
        }
    }
}

/**
 * This is a plain function rather than a composable, so it can run from click handlers. It reads
 * "activeAccount" again on every call instead of using a remembered value.
 */
fun openAccountOrSearchForAccount(
    settings: Settings,
    navigator: Navigator
) {
    val isAccountLoaded = settings.getStringOrNull("activeAccount") != null

    when (isAccountLoaded) {
        true -> {
            // Prints the navigator's level to standard output. It has no effect on navigation.
            val msg = "XXX - openAccountOrSearchForAccount HomeSpecialNavigator: Navigator Level: ${navigator.level}"
            println(msg)

            // If HomeReset reports that the home navigator is already mounted, it is reset through
            // HomeReset and this navigator's stack is left unchanged. Otherwise replaceAll makes a
            // new HomeSpecialNavigator the only entry on the stack.
            when (HomeReset.mounted) {
                true -> {
                    println("XXX HomeSpecialNavigator is mounted - reset key")
                    HomeReset.reset()
                }

                false -> {
                    println("XXX HomeSpecialNavigator is not mounted - replace all on navigator")
                    navigator.replaceAll(HomeSpecialNavigator())
                }
            }
        }

        false -> {
            val msg = "XXX - openAccountOrSearchForAccount SearchEventScreen  Navigator Level: ${navigator.level}"
            println(msg)
            // Push, unlike the replaceAll above, keeps the welcome screen under the search screen,
            // so going back returns here.
            navigator.push(SearchEventScreen())
        }
    }
}
