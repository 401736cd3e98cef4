/*
 * Renders the screen for an opened account: a scaffold with a top bar, an optional drawer and an
 * update-required dialog, wrapped around a scrolling body. The body shows the account's name,
 * images, links and socials, then its events split into upcoming and past lists.
 * AccountOpenedScreen works out once whether the active user is an admin or owner and passes that
 * flag, the ui state and the view model to AccountOpenedScaffold and AccountOpenedScreenContent.
 * The composables keep no state beyond remembered coroutine scopes and interaction sources, and
 * they forward every user action to AccountViewModel, usually with the current uiState. When
 * isMultiPane is true, the toolbar title, the navigation icons, the demo sign-out button and the
 * drawer are left out.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.TimeProvider
import di.AppMode
import di.OSPlatform
import di.browseUrl
import extensions.plus
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import models.customColorsPalette
import myapplication.shared.generated.resources.*
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.OkCancelDialog
import ui.elements.OkDialog
import ui.elements.SpacerHeight
import ui.elements.SpacerWidth
import ui.elements.WigglingFirstTimeIcon
import ui.screens.accountoverview.AccountDrawer
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.profile.SocialBar
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

/**
 * Entry point for the opened-account state. It computes the admin flag here so that the toolbar
 * and the body use the same rule when deciding which edit controls to show.
 */
@Composable
fun AccountOpenedScreen(
    isMultiPane: Boolean,
    accountViewModel: AccountViewModel,
    uiState: AccountUiState.AccountOpened,
    accountOpenedScrollState: ScrollState
) {
    // Takes the first user flagged as active. With no users, or with none of them active, the
    // result is null and the flag below falls back to false, which hides every admin-only control.
    val activeUser = uiState.accountUsers.find { it.isActiveUser }
    val isAdminOrOwner = activeUser?.isAdminOrOwner ?: false

    // rememberScaffoldState keeps the drawer state across recompositions. The same instance
    // reaches the drawer and the menu handlers, so they all act on one scaffold.
    AccountOpenedScaffold(
        isMultiPane,
        isAdminOrOwner,
        uiState,
        accountViewModel,
        rememberScaffoldState()
    ) {
        AccountOpenedScreenContent(
            isMultiPane,
            isAdminOrOwner,
            uiState,
            accountViewModel,
            accountOpenedScrollState
        )
    }
}

/**
 * Builds the chrome around content: the update dialog, the top app bar and, in single-pane mode
 * only, the navigation drawer. Material's Scaffold passes its inner padding to content.
 */
@Composable
fun AccountOpenedScaffold(
    isMultiPane: Boolean,
    isAdminOrOwner: Boolean,
    uiState: AccountUiState.AccountOpened,
    accountViewModel: AccountViewModel,
    scaffoldState: ScaffoldState,
    content: @Composable (PaddingValues) -> Unit
) {
    // The scope is tied to this composable's lifetime. Click handlers are not suspending, so they
    // use it to launch the suspend drawer and menu calls.
    val scope = rememberCoroutineScope()
    // The platform is resolved through Koin and only chooses which variant of the update dialog is
    // shown.
    val osPlatform = koinInject<OSPlatform>()

    // The dialog is part of composition, so it is shown on every recomposition while the state
    // keeps this flag set. Only the view model calls below act on the flag.
    if (uiState.isUpdateRequiredForEvent) {
        val title = stringResource(Res.string.account_open_event_update_required_title)
        when (osPlatform) {
            is OSPlatform.Desktop -> {
                // Desktop gets a single-button dialog whose OK asks the view model to dismiss the
                // error for this uiState.
                OkDialog(
                    title = title,
                    message = stringResource(Res.string.account_open_event_update_required_desktop_message),
                    onOkClicked = {
                        accountViewModel.dismissUpgradeRequiredError(uiState)
                    }
                )
            }

            is OSPlatform.IOS, is OSPlatform.Android -> {
                val message =
                    stringResource(Res.string.account_open_event_update_required_mobile_message)

                // On mobile, OK opens the store page and does not dismiss the error, while cancel
                // dismisses it. dismissAction does nothing, so closing the dialog that way leaves
                // isUpdateRequiredForEvent unchanged.
                OkCancelDialog(
                    title = title,
                    message = message,
                    okButtonId = Res.string.account_open_event_update_required_mobile_update_button_text,
                    okAction = {
                        accountViewModel.openStorePage()
                    },
                    cancelAction = {
                        accountViewModel.dismissUpgradeRequiredError(uiState)
                    },
                    dismissAction = {
                        // do nothing here
                    }
                )
            }
        }
    }

    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {
                    if (!isMultiPane) {
                        // The title is hidden in multi-pane mode. In demo mode a literal suffix is
                        // appended to the localized title, so a title T becomes "T DEMO".
                        Text(
                            if (uiState.appMode is AppMode.Demo) {
                                stringResource(Res.string.account_screen_title) + " DEMO"
                            } else {
                                stringResource(Res.string.account_screen_title)
                            },
                            color = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    }
                },
                navigationIcon = if (!isMultiPane) {
                    {
                        // The click launches openAccountMenu in the remembered scope with the
                        // shared scaffold state. isMenuOpenedOnce from the state is passed through
                        // as the last argument.
                        WigglingFirstTimeIcon(
                            true,
                            Icons.Filled.Menu,
                            MaterialTheme.customColorsPalette.toolbarIconColors,
                            {
                                scope.launch {
                                    openAccountMenu(
                                        accountViewModel,
                                        uiState,
                                        scaffoldState
                                    )
                                }
                            },
                            uiState.isMenuOpenedOnce
                        )

                        // A second navigation button follows the wiggling icon and launches
                        // openDrawer on the same scaffold state.
                        IconButton(onClick = { scope.launch { openDrawer(scaffoldState) } }) {
                            menuButtonIcon()
                        }
                    }
                } else {
                    // Null removes the navigation slot entirely in multi-pane mode.
                    null
                },
                actions = {
                    if (uiState.accountUsers.isEmpty()) {
                        // Shown only while the state holds no account users. It calls openAccount
                        // with the loaded account and the account list taken from the state.
                        TextButton(
                            onClick = {
                                accountViewModel.openAccount(uiState.loadedAccount, uiState.accountList)
                            },
                            modifier = Modifier.padding(
                                top = 0.dp,
                                bottom = 0.dp,
                                end = halfDefaultMargin,
                                start = 0.dp
                            )
                        ) {
                            addAccountLabel()
                        }
                    }

                    // offer the ability to cancel out of demo mode
                    if (uiState.appMode is AppMode.Demo && !isMultiPane) {
                        // Sign-out stays hidden in multi-pane mode, even in demo mode.
                        TextButton(
                            onClick = {
                                accountViewModel.signOut()
                            },
                            modifier = Modifier.padding(end = halfDefaultMargin)
                        ) {
                            signOutLabel()
                        }
                    }

                    // only account Admins or those in demo mode can edit an Account
                    if (uiState.appMode is AppMode.Demo || isAdminOrOwner) {
                        // Both buttons appear together under the same condition, so in demo mode
                        // they show even when isAdminOrOwner is false. Multi-pane mode only swaps
                        // the label strings.
                        TextButton(
                            onClick = {
                                accountViewModel.openManageUsers(uiState)
                            },
                            modifier = Modifier.padding(end = halfDefaultMargin)
                        ) {
                            Text(
                                if (isMultiPane) {
                                    stringResource(Res.string.account_screen_manage_users_multipane_button_text)
                                } else {
                                    stringResource(Res.string.account_screen_manage_users_single_button_text)
                                },
                                color = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }

                        TextButton(
                            onClick = {
                                accountViewModel.editAccount(uiState)
                            },
                            modifier = Modifier.padding(end = halfDefaultMargin)
                        ) {
                            Text(
                                if (isMultiPane) {
                                    stringResource(Res.string.account_screen_edit_account_button_text)
                                } else {
                                    stringResource(Res.string.account_screen_edit_button_text)
                                },
                                color = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }
                    }
                },
                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                elevation = 0.dp,
            )
        },
        drawerContent = if (!isMultiPane) {
            {
                // The drawer gets the scaffoldState that the top bar uses, so the menu and drawer
                // handlers act on the same drawer. In multi-pane mode drawerContent is null and no
                // drawer is attached.
                AccountDrawer(
                    uiState,
                    accountViewModel,
                    scaffoldState
                )
            }
        } else {
            null
        },
        content = content
    )
}

/**
 * Body of the screen, laid out in a fixed order: name, image previews, divider, links, socials,
 * upcoming events, the add-event button, then past events. A section is skipped when its data is
 * empty, and the spacing between sections depends on which neighbours are present.
 */
@Composable
fun AccountOpenedScreenContent(
    isMultiPane: Boolean,
    isAdminOrOwner: Boolean,
    uiState: AccountUiState.AccountOpened,
    accountViewModel: AccountViewModel,
    accountOpenedScrollState: ScrollState
) {
    // The background fills the whole screen, so any area around the pane layout keeps the artist
    // background colour.
    Column(
        modifier = Modifier.fillMaxSize().background(MaterialTheme.customColorsPalette.artistBackgroundColor),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The outer scroll state comes from the caller, so whoever owns accountOpenedScrollState
        // owns the scroll position, not this composable.
        SingleOrMultiPanLayout(
            isMultiPane,
            backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor,
            outerScrollState = accountOpenedScrollState
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                SpacerHeight(defaultMargin)
                Text(
                    uiState.loadedAccount.accountName,
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = headerFontSize,
                    textAlign = TextAlign.Center
                )
                SpacerHeight(defaultMargin)
                // The trailing lambda opens the account editor for the current state.
                // isAdminOrOwner is passed along with the banner and icon URLs.
                AccountImagePreviews(
                    isAdminOrOwner,
                    uiState.loadedAccount.bannerImageUrl,
                    uiState.loadedAccount.iconImageUrl
                ) {
                    accountViewModel.editAccount(uiState)
                }
                SpacerHeight(defaultMargin)

                // A 2 dp rule in the toolbar colour separates the name and images from the link
                // and event sections.
                Divider(
                    modifier = Modifier
                        .height(2.dp)
                        .background(MaterialTheme.customColorsPalette.toolbarBackground)
                )

                // isNotBlank treats a URL made only of whitespace as absent, so such a link is
                // never rendered.
                val isWebsiteUrl = uiState.loadedAccount.websiteUrl.isNotBlank()
                val isStoreUrl = uiState.loadedAccount.storeUrl.isNotBlank()

                // The Links header shows when at least one URL is present.
                if (isWebsiteUrl || isStoreUrl) {
                    SpacerHeight(doubleDefaultMargin)

                    Text(
                        stringResource(Res.string.account_links_header),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = headerFontSize
                    )
                    SpacerHeight(defaultMargin)

                    if (isWebsiteUrl) {
                        WebsiteLink(
                            title = Res.string.account_website_url_text,
                            url = uiState.loadedAccount.websiteUrl
                        )
                    }

                    if (isStoreUrl) {
                        // The spacer goes only between two links, so a store link on its own sits
                        // directly under the header.
                        if (isWebsiteUrl) {
                            SpacerHeight(defaultMargin)
                        }
                        WebsiteLink(
                            title = Res.string.account_store_url_text,
                            url = uiState.loadedAccount.storeUrl
                        )
                    }
                }

                // The Socials header uses a hard-coded string rather than a string resource.
                if (uiState.loadedAccount.socialList.isNotEmpty()) {
                    Spacer(Modifier.height(doubleDefaultMargin))
                    Text(
                        "Socials",
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = headerFontSize
                    )
                    SpacerHeight(defaultMargin)
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                        SocialBar(uiState.loadedAccount.socialList, color = MaterialTheme.customColorsPalette.secondaryTextColor)
                    }
                }

                // this allows the event to still be viewable for 24-hrs after it ends
                val pastEventBufferLength = 24 // hours
                // groupBy splits events by whether endDate plus 24 hours is at or after
                // TimeProvider.getTime for the event's own time zone, with true meaning upcoming
                // and false meaning past. For example, an event ending at 20:00 stays true until
                // the compared time passes 20:00 the next day, and an exactly equal time still
                // counts as upcoming. Events keep their original order within each group. The
                // split is recomputed only on recomposition.
                val futureAndPastEvents = uiState.loadedAccount.eventList.groupBy {
                    it.endDate.plus(pastEventBufferLength, DateTimeUnit.HOUR)
                        .compareTo(TimeProvider.getTime(it.timeZoneId)) >= 0
                }

                // The upcoming header always shows, even when no event is upcoming.
                Spacer(Modifier.height(doubleDefaultMargin))
                Text(
                    stringResource(Res.string.account_upcoming_events_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = headerFontSize
                )

                // The helper text shows only until the state records that an event has been opened
                // once.
                if (!uiState.isEventOpenedOnce) {
                    Spacer(Modifier.height(quarterDefaultMargin))
                    Text(
                        stringResource(Res.string.account_open_event_helper_text),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.customColorsPalette.secondaryTextColor,
                        fontStyle = FontStyle.Italic
                    )
                }

                // groupBy creates no key for an empty group, so either lookup can return null.
                // isNullOrEmpty covers both null and empty.
                val future = futureAndPastEvents[true]
                if (!future.isNullOrEmpty()) {
                    SpacerHeight(halfDefaultMargin)

                    // remember inside forEach is keyed by call position. Each interaction source
                    // therefore belongs to a row index, not to a particular event, so reordering
                    // events pairs a row with another row's source.
                    future.forEach { eventReference ->
                        val interactionSource = remember { MutableInteractionSource() }

                        // Clip comes before clickable, so press feedback is drawn inside the
                        // rounded 8 dp corners. clickable uses the theme's LocalIndication, and
                        // the extra indication modifier adds a white ripple driven by the same
                        // interaction source.
                        Column(
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)).fillMaxWidth()
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = LocalIndication.current
                                ) {
                                    // Selecting an event passes the state, the loaded account, the
                                    // account list and the chosen reference to the view model.
                                    accountViewModel.eventSelected(
                                        uiState,
                                        uiState.loadedAccount,
                                        uiState.accountList,
                                        eventReference
                                    )
                                }
                                .indication(interactionSource, ripple(color = Color.White)),
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Edit,
                                    contentDescription = "edit event",
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.customColorsPalette.secondaryTextColor
                                )

                                SpacerWidth(halfDefaultMargin)

                                // Apart from the icon, a row's only content is the text from
                                // getInfoDisplayDate.
                                Text(
                                    eventReference.getInfoDisplayDate(),
                                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                                    fontSize = contentTextSize
                                )
                            }
                        }
                    }
                }

                // Uses the same rule as the toolbar edit buttons: demo mode, or an admin or owner.
                if (uiState.appMode is AppMode.Demo || isAdminOrOwner) {
                    Box(contentAlignment = Alignment.TopStart) {
                        val interactionSource = remember { MutableInteractionSource() }

                        // The TextButton and the white ripple indication share one interaction
                        // source, so a press drives both.
                        TextButton(
                            onClick = {
                                accountViewModel.addNewEvent(
                                    uiState,
                                    uiState.loadedAccount,
                                    uiState.accountList
                                )
                            },
                            modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(8.dp))
                                .indication(interactionSource, ripple(color = Color.White)),
                            interactionSource = interactionSource,
                            colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor)
                        ) {
                            addEventLabel()
                        }
                    }
                }

                // The past list is the false group from the split above.
                val pastEvents = futureAndPastEvents[false]
                if (!pastEvents.isNullOrEmpty()) {
                    // The gap is smaller when upcoming rows sit above, and larger when the past
                    // header follows the upcoming header or the add button directly.
                    if (!future.isNullOrEmpty()) {
                        SpacerHeight(defaultMargin)
                    } else {
                        SpacerHeight(doubleDefaultMargin)
                    }

                    Text(
                        stringResource(Res.string.account_past_events_title),
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = headerFontSize
                    )

                    // The helper text repeats under the past header, so with both lists present it
                    // appears twice while isEventOpenedOnce is false.
                    if (!uiState.isEventOpenedOnce) {
                        Spacer(Modifier.height(quarterDefaultMargin))
                        Text(
                            stringResource(Res.string.account_open_event_helper_text),
                            modifier = Modifier.fillMaxWidth(),
                            color = MaterialTheme.customColorsPalette.secondaryTextColor,
                            fontStyle = FontStyle.Italic
                        )
                    }
                    SpacerHeight(halfDefaultMargin)

                    // Upcoming rows get padding on the Row, but here 12 dp spacers inside the
                    // clickable column give the same space above and below within the touch area.
                    pastEvents.forEach { eventReference ->
                        val interactionSource = remember { MutableInteractionSource() }

                        Column(
                            modifier = Modifier.clip(RoundedCornerShape(8.dp)).fillMaxWidth()
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = LocalIndication.current
                                ) {
                                    accountViewModel.eventSelected(
                                        uiState,
                                        uiState.loadedAccount,
                                        uiState.accountList,
                                        eventReference
                                    )
                                }
                                .indication(interactionSource, ripple(color = Color.White)),
                            horizontalAlignment = Alignment.Start
                        ) {
                            SpacerHeight(12.dp)
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Edit,
                                    contentDescription = "edit event",
                                    modifier = Modifier.size(24.dp),
                                    tint = MaterialTheme.customColorsPalette.secondaryTextColor
                                )

                                SpacerWidth(halfDefaultMargin)

                                Text(
                                    eventReference.getInfoDisplayDate(),
                                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                                    fontSize = contentTextSize
                                )
                            }
                            SpacerHeight(12.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a localized label followed by the raw URL. Only the URL text is clickable, and it passes
 * the string to browseUrl unchanged.
 */
@Composable
fun WebsiteLink(title: StringResource, url: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            stringResource(title),
            modifier = Modifier.wrapContentWidth(),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = contentTextSize
        )
        Text(
            url,
            modifier = Modifier.wrapContentWidth().clickable {
                browseUrl(url)
            },
            color = MaterialTheme.customColorsPalette.urlColor,
            fontSize = contentTextSize
        )
    }
}
