/*
 * Renders the screen a user sees before joining a published event, driven by the view model's
 * `eventInfoUiStateFlow`. The outer `JoinEventInfoScreenContent` collects that flow and, except on
 * Desktop, calls `observeEventInfo` while the screen is resumed. It shows a full-screen loader for
 * `Loading`, and otherwise a toolbar `Scaffold` that hands the state to the inner
 * `JoinEventInfoScreenContent` overload. That overload picks a layout per state: an upgrade
 * prompt, the event details with an open card, or the home screen reached from a push. The open
 * card keeps a notifications switch whose current value goes to `openEventClicked` when the user
 * taps open.
 */
package ui.screens.eventinfo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import common.isMultiPaneUi
import common.states.EnabledState
import di.ContentSource
import di.OSPlatform
import di.OpenOSSettings
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_about_upgrade_required_button_message
import myapplication.shared.generated.resources.account_about_upgrade_required_message
import myapplication.shared.generated.resources.account_info_title
import myapplication.shared.generated.resources.account_open_button_text
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.PushNotificationsSwitch
import ui.elements.SpacerHeight
import ui.screens.ThemedScreen
import ui.screens.draftSchedule.editing.ImageType
import ui.screens.initialLoading.AnimatedShambaLoading
import ui.screens.myevents.OpenNewHomeScreenFromPush
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin

@Composable
fun JoinEventInfoScreenContent(contentSource: ContentSource, viewModel: EventInfoViewModel) {
    // Voyager's `currentOrThrow` throws when no navigator is provided, so this screen must be
    // shown inside a `Navigator`.
    val navigator = LocalNavigator.currentOrThrow
    // Collection follows the composition's lifecycle, and every new state recomposes this function
    // and so picks the branch below.
    val uiStateFlow by viewModel.eventInfoUiStateFlow.collectAsStateWithLifecycle()
    val osPlatform = koinInject<OSPlatform>()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalPlatformContext.current
    val openOSSettings = koinInject<OpenOSSettings>()
    // A single scaffold state is created here and passed both to the `Scaffold` and down to
    // `PushNotificationsSwitch`, so both use the same instance.
    val scaffoldSate = rememberScaffoldState()

    // On Desktop no observation is started from this screen, so `observeEventInfo` is only called
    // on other platforms.
    if (osPlatform !is OSPlatform.Desktop) {
        // With key `Unit` the launcher coroutine starts once per entry into composition, and
        // `repeatOnLifecycle` cancels its block whenever the lifecycle drops below `RESUMED`.
        LaunchedEffect(Unit) {
            // Runs again every time the screen comes back to the foreground
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Hands the OS-settings opener and platform context to the view model, which does
                // the observing.
                viewModel.observeEventInfo(openOSSettings, context)
            }
        }
    }

    ThemedScreen(
        contentSource = contentSource,
    ) {
        // `Loading` is caught before the `Scaffold`, so the loader fills the screen with no
        // toolbar.
        if (uiStateFlow is EventInfoUiState.Loading) {
            AnimatedShambaLoading(
                isMini = false,
                text = "Loading Event",
            )
        } else {

            // `BoxWithConstraints` supplies the scope that is passed as `this` to `isMultiPaneUi`
            // further down.
            BoxWithConstraints {
                // The status and navigation modifier gets fixed dark mode and the same pager
                // background colour the `Scaffold` uses for `backgroundColor`.
                Scaffold(
                    modifier = getStatusNavigationColorsModifier(
                        isDarkMode = true,
                        activeThemeColor = MaterialTheme.customColorsPalette.pagerBackgroundColor
                    ),
                    scaffoldState = scaffoldSate,
                    topBar = {
                        TopAppBar(
                            title = {
                                Text(
                                    text = stringResource(Res.string.account_info_title),
                                    color = MaterialTheme.customColorsPalette.toolbarIconColors
                                )
                            },
                            navigationIcon = {
                                IconButton(onClick = {
                                    navigator.pop()
                                }) {
                                    Icon(
                                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                        contentDescription = "",
                                        tint = MaterialTheme.customColorsPalette.toolbarIconColors
                                    )
                                }
                            },
                            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                        )
                    },
                    backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
                ) {
                    // Both branches call the inner overload with the same arguments.
                    when (isMultiPaneUi(this)) {
                        true -> {
                            JoinEventInfoScreenContent(
                                viewModel = viewModel,
                                uiState = uiStateFlow,
                                scaffoldState = scaffoldSate
                            )
                        }

                        false -> {
                            JoinEventInfoScreenContent(
                                viewModel = viewModel,
                                uiState = uiStateFlow,
                                scaffoldState = scaffoldSate
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Chooses a layout for each state and is called with the state already collected by the outer
 * overload. `scaffoldState` is only used in the `Loaded` branch, where it reaches the
 * notifications switch.
 */
@Composable
fun JoinEventInfoScreenContent(
    viewModel: EventInfoViewModel,
    uiState: EventInfoUiState,
    scaffoldState: ScaffoldState,
) {
    val navigator = LocalNavigator.currentOrThrow
    when (uiState) {
        is EventInfoUiState.Loading -> {
            AnimatedShambaLoading(
                isMini = false,
                text = "Loading Event",
            )
        }

        is EventInfoUiState.UpgradeRequired -> {
            // The upgrade branch receives the narrowed `UpgradeRequired` state, so its composable
            // can read `publishedEvent` without a cast.
            UpdateRequiredToJoinEventScreen(
                uiState = uiState,
                viewModel = viewModel
            )
        }

        is EventInfoUiState.Loaded -> {
            val publishedEvent = uiState.publishedEvent

            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // `weight(1f)` makes the details take the column height left after the open card
                // is measured, which keeps the card below them.
                AccountInfoContent(
                    accountId = publishedEvent.accountId,
                    eventId = publishedEvent.eventId,
                    modifier = Modifier
                        .padding(horizontal = defaultMargin)
                        .weight(1f),
                    logoType = when {
                        // A banner wins over an icon. `isNotBlank` treats a whitespace-only URL as
                        // missing, so a banner of " " with an image "a.png" yields
                        // `LogoType.Icon("a.png")`, and both blank give `LogoType.None`.
                        publishedEvent.bannerUrl.isNotBlank() -> {
                            LogoType.Banner(publishedEvent.bannerUrl)
                        }
                        publishedEvent.imageUrl.isNotBlank() -> {
                            LogoType.Icon(publishedEvent.imageUrl)
                        }
                        else -> {
                            LogoType.None
                        }
                    },
                    accountName = publishedEvent.accountName,
                    aboutMessage = publishedEvent.about,
                    startDate = publishedEvent.startDate,
                    endDate = publishedEvent.endDate,
                    sponsorImageUrl = ImageType.from(publishedEvent.sponsorImageUrl, null),
                    sponsorClickEndpoint = publishedEvent.sponsorClickUrl,
                    shortLocation = publishedEvent.shortLocation,
                    // A published event carries only its short location, no directions or store.
                    directions = null,
                    websiteUrl = publishedEvent.websiteUrl,
                    storeUrl = null,
                    isDarkMode = true,
                    activeThemeColor = MaterialTheme.customColorsPalette.toolbarBackground,
                    socialList = publishedEvent.socialList,
                    isCommunityEvent = publishedEvent.isCommunityEvent,
                    appVersion = publishedEvent.versionCode.toInt()
                )
                // The open card gets the same `Loaded` state and scaffold state, so its switch and
                // button act on this event.
                OpenEventContent(
                    viewModel = viewModel,
                    uiState = uiState,
                    scaffoldState = scaffoldState
                )
            }


        }

        is EventInfoUiState.Selected -> {
            // In the `Selected` state no event content is drawn; this screen's navigator is passed
            // to `OpenNewHomeScreenFromPush` instead.
            OpenNewHomeScreenFromPush(
                navigator
            )
        }
    }
}

/**
 * Shows the event header with a message saying an upgrade is needed to join. On platforms other
 * than Desktop it adds a button that asks the view model to open the store page.
 */
@Composable
fun UpdateRequiredToJoinEventScreen(
    uiState: EventInfoUiState.UpgradeRequired,
    viewModel: EventInfoViewModel,
) {
    val publishedEvent = uiState.publishedEvent
    val context = LocalPlatformContext.current
    val osPlatform = koinInject<OSPlatform>()

    // The column scrolls vertically, so the header and message stay reachable when they are taller
    // than the screen.
    Column(
        modifier = Modifier
            .padding(defaultMargin)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Uses the same logo order as the `Loaded` layout: banner, then icon, then none.
        AccountInfoContentTopSection(
            logoType = when {
                publishedEvent.bannerUrl.isNotBlank() -> LogoType.Banner(publishedEvent.bannerUrl)
                publishedEvent.imageUrl.isNotBlank() -> LogoType.Icon(publishedEvent.imageUrl)
                else -> LogoType.None
            },
            context = context,
            accountName = publishedEvent.accountName,
            startDate = publishedEvent.startDate,
            endDate = publishedEvent.endDate,
            shortLocation = publishedEvent.shortLocation,
            websiteUrl = publishedEvent.websiteUrl,
            socialList = publishedEvent.socialList
        )

        SpacerHeight(height = doubleDefaultMargin)

        Text(
            text = stringResource(Res.string.account_about_upgrade_required_message),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 24.sp,
            textAlign = TextAlign.Center
        )

        // Desktop shows the message without a store button, so `openStorePage` is only reachable
        // on other platforms.
        if (osPlatform !is OSPlatform.Desktop) {
            SpacerHeight(height = defaultMargin)
            Button(
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne),
                onClick = {
                    viewModel.openStorePage()
                }) {
                Text(
                    text = stringResource(Res.string.account_about_upgrade_required_button_message),
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
        }
    }
}


/**
 * Builds the card under the event details. It holds the notifications switch state locally and, on
 * tap, sends the event together with the switch's position at that moment to `openEventClicked`.
 */
@Composable
fun OpenEventContent(
    viewModel: EventInfoViewModel,
    uiState: EventInfoUiState.Loaded,
    scaffoldState: ScaffoldState,
) {
    // The platform is read from the `Loaded` state here rather than injected, so the switch's
    // default follows what the view model reported.
    val osPlatform = uiState.osPlatform
    val startingAppNotificationEnabledState = uiState.isAppNotificationsEnabled
    // Keying `remember` on the incoming enabled state resets the switch whenever that state
    // changes, while user toggles survive recomposition in between. It starts on only for
    // `Enabled` off Desktop: `Enabled` on Desktop starts off, and so does any other state on
    // Android.
    val appNotificationsSwitch = remember(startingAppNotificationEnabledState) {
        mutableStateOf(uiState.isAppNotificationsEnabled is EnabledState.Enabled &&
                osPlatform !is OSPlatform.Desktop)
    }
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
    )
    Card(
        backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
                .padding(
                    start = defaultMargin,
                    top = halfDefaultMargin,
                    end = defaultMargin,
                    bottom = halfDefaultMargin
                ),
            horizontalAlignment = Alignment.Start
        ) {

            // The switch gets the same `MutableState` the button below reads, so toggling it
            // changes what is sent on open.
            PushNotificationsSwitch(
                isCommunityEvent = uiState.publishedEvent.isCommunityEvent,
                isAppNotificationsEnabled = uiState.isAppNotificationsEnabled,
                appNotificationsSwitch = appNotificationsSwitch,
                scaffoldState = scaffoldState
            )

            // The click reads `appNotificationsSwitch.value` when tapped, not when composed, so it
            // always sends the switch's latest position.
            Button(
                onClick = {
                    viewModel.openEventClicked(
                        publishedEvent = uiState.publishedEvent,
                        pushNotificationsOn = appNotificationsSwitch.value
                    )
                },
                colors = buttonColors,
            ) {
                // Centred across the full button width, not just within the text's own width.
                Text(
                    text = stringResource(Res.string.account_open_button_text),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.customColorsPalette.toolbarIconColors,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
