/*
 * Builds the left-hand navigation menu of an event's management screen, as a single column of
 * section headers and full-width text buttons. EventOverviewScreenMenu sizes the menu for single-
 * or multi-pane layouts and hands off to EventOverviewScreenMenuContent. The content reads the
 * active user's permissions once per composition and uses them, together with the demo flag, to
 * decide which sections and buttons appear. Each button goes through EventMenuButton, which
 * dismisses any visible snackbar and then calls one AccountViewModel navigation method with the
 * current state. ButtonSelectorBox highlights a button when the current state is the subtype of
 * AccountUiState that the button leads to.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import myapplication.shared.generated.resources.analytics_beta_message
import ui.theme.doubleDefaultMargin
import androidx.compose.foundation.background
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.material.TopAppBar
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import data.account.model.Account
import data.account.model.EventReference
import data.user.AccountUsers

import di.AppMode
import di.KmmBackHandler
import di.OSPlatform
import di.createOsPlatform

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.about_event_title
import myapplication.shared.generated.resources.account_details_title
import myapplication.shared.generated.resources.address_and_directions_title
import myapplication.shared.generated.resources.analytics_details_joins_title
import myapplication.shared.generated.resources.analytics_details_usage_title
import myapplication.shared.generated.resources.analytics_title
import myapplication.shared.generated.resources.engagement_title
import myapplication.shared.generated.resources.event_details_title
import myapplication.shared.generated.resources.event_edit_additional_content_title
import myapplication.shared.generated.resources.event_info_title
import myapplication.shared.generated.resources.event_management_title
import myapplication.shared.generated.resources.event_sponsorship_title
import myapplication.shared.generated.resources.faq_title
import myapplication.shared.generated.resources.management_title
import myapplication.shared.generated.resources.map_title
import myapplication.shared.generated.resources.message_guests_title
import myapplication.shared.generated.resources.overview_title
import myapplication.shared.generated.resources.preview_apps_title
import myapplication.shared.generated.resources.preview_draft_mobile_title
import myapplication.shared.generated.resources.preview_live_mobile_title
import myapplication.shared.generated.resources.review_and_publish_title
import myapplication.shared.generated.resources.schedule_performances_title
import myapplication.shared.generated.resources.scheduled_messages_title

import org.jetbrains.compose.resources.stringResource

import ui.elements.SpacerWidth
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.EventLoadedData
import ui.screens.accountoverview.account.leftMultiPaneSize
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import models.customColorsPalette

/**
 * Outer entry point: installs back handling for single-pane mode, fixes the menu's size for the
 * layout, and passes every argument unchanged to the content composable.
 */
@Composable
fun EventOverviewScreenMenu(
    isMultiPane: Boolean,
    isDemo: Boolean,
    viewModel: AccountViewModel,
    uiState: EventLoadedData,
    eventMenuScrollState: ScrollState,
    scaffoldState: ScaffoldState
) {
    // The system back handler is registered only in single-pane mode, where back runs the
    // unsaved-changes check before returning to the overview; in multi-pane mode the toolbar arrow
    // instead calls returnToAccountList.
    if (!isMultiPane) {
        KmmBackHandler {
            viewModel.checkForChangesBeforeReturnToOverview(uiState)
        }
    }
    // In multi-pane mode the menu takes the fixed leftMultiPaneSize width so the detail pane can
    // sit beside it; in single-pane mode it fills the whole screen.
    val sizeModifier = if (isMultiPane) {
        Modifier.width(
            leftMultiPaneSize
        )
            .fillMaxHeight()
    } else {
        Modifier.fillMaxWidth().fillMaxHeight()
    }
    Box(sizeModifier, contentAlignment = Alignment.TopStart) {
        EventOverviewScreenMenuContent(
            isMultiPane,
            isDemo,
            viewModel,
            uiState,
            eventMenuScrollState,
            scaffoldState
        )
    }

}

/**
 * Lays out the menu sections in a fixed order (overview, management, website management,
 * engagement, preview, analytics), showing each according to layout, demo flag, platform,
 * permissions and app version.
 */
@Composable
fun EventOverviewScreenMenuContent(
    isMultiPane: Boolean,
    isDemo: Boolean,
    viewModel: AccountViewModel,
    uiState: EventLoadedData,
    eventMenuScrollState: ScrollState,
    scaffoldState: ScaffoldState
) {
    // Used only to decide whether the desktop-only Website Management section is shown.
    val currentOs = createOsPlatform()
    val eventReference: EventReference? = uiState.eventReference
    val account: Account? = uiState.loadedAccount
    val accountList = uiState.accountList
    // An Unspecified background means the button adds no fill of its own, so the ButtonSelectorBox
    // color behind it is what marks the selected item.
    val buttonColors: ButtonColors =
        ButtonDefaults.buttonColors(backgroundColor = Color.Unspecified)
    // Permissions come from the first user flagged as active. If the list is empty or no user is
    // active, every permission flag below is false, and only isDemo can unlock the gated items.
    val activeUser: AccountUsers? = uiState.accountUsers.firstOrNull { it.isActiveUser }
    val isAdminOrOwner = activeUser?.isAdminOrOwner ?: false
    val isScheduleEditor = activeUser?.canEditSchedule ?: false
    val isYearDataEditor = activeUser?.canEditYearData ?: false
    val isMessaging = activeUser?.canMessage ?: false
    val isAnalytics = activeUser?.canSeeAnalytics ?: false

    // The Box paints the toolbar color behind everything, so the area under the toolbar matches it
    // while the inner column draws its own pager background.
    Box(Modifier.zIndex(0f).background(MaterialTheme.customColorsPalette.toolbarBackground)) {

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The toolbar appears only in multi-pane mode. Its title gets " DEMO" appended when
            // appMode is AppMode.Demo; this check uses appMode, whereas the menu items use the
            // isDemo parameter.
            if (isMultiPane) {
                TopAppBar(
                    title = {
                        Text(
                            text = if (uiState.appMode is AppMode.Demo)
                                stringResource(Res.string.event_management_title) + " DEMO"
                            else stringResource(Res.string.event_management_title),
                            color = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    },
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                viewModel.returnToAccountList(uiState)
                            }
                        ) {
                            Icon(imageVector = Icons.AutoMirrored.Default.ArrowBack, contentDescription = "", tint = MaterialTheme.customColorsPalette.toolbarIconColors)
                        }
                    },
                    backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                    elevation = 0.dp
                )
            }
            // Vertical scrolling is attached only in multi-pane mode, using the caller's
            // eventMenuScrollState so the scroll position outlives this composable; in single-pane
            // mode the column does not scroll by itself.
            Column(
                modifier = Modifier.background(MaterialTheme.customColorsPalette.pagerBackgroundColor).fillMaxSize()
                    .then(if (isMultiPane) Modifier.verticalScroll(eventMenuScrollState) else Modifier),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Headers are 18sp and button labels 16sp; both values are passed down to every
                // MenuHeader and EventMenuButton below so the sizes stay consistent.
                val headerSize = 18.sp
                val buttonTextSize = 16.sp
                // The Overview section exists only in multi-pane mode, where it is highlighted
                // while the plain EventLoaded state is shown in the detail pane.
                if (isMultiPane) {
                    MenuHeader(stringResource(Res.string.overview_title), headerSize)
                    ButtonSelectorBox(
                        isSelected = isMultiPane && uiState is AccountUiState.EventLoaded,
                    ) {
                        EventMenuButton(
                            scaffoldState,
                            stringResource(Res.string.event_info_title),
                            buttonColors,
                            buttonTextSize,
                        ) {
                            // Event Info runs the same unsaved-changes check as the single-pane
                            // back handler before it returns to the event overview.
                            viewModel.checkForChangesBeforeReturnToOverview(uiState)
                        }
                    }
                }
                // This header is shown whenever any of the management items below is shown.
                if (isDemo || isAdminOrOwner || isYearDataEditor || isScheduleEditor) MenuHeader(stringResource(Res.string.management_title), headerSize)
                // Account details needs an admin/owner or demo. The cast relies on the loaded data
                // object also being an AccountUiState; if it is not, the click throws
                // ClassCastException.
                if (isDemo || isAdminOrOwner) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditAccountFromEvent,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.account_details_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editAccount(uiState as AccountUiState)
                    }
                }
                // This item and the six that follow (about, directions, FAQ, map, additional
                // content, sponsorship) share one rule: they show for year-data editors or in
                // demo.
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditEvent,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.event_details_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        // The account, yearData, eventReference and accountList arguments are the
                        // values read at the last composition. Account and eventReference may be
                        // null when they are not loaded.
                        viewModel.editEvent(uiState, account, uiState.yearData, eventReference, accountList)
                    }
                }
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditAbout,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.about_event_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editAbout(uiState)
                    }
                }
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditDirections,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.address_and_directions_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editDirections(uiState)
                    }
                }
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditFaq,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.faq_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editFaq(uiState)
                    }
                }
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditMap,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.map_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editMap(uiState)
                    }
                }
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditAdditionalContent,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.event_edit_additional_content_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editAdditionalContent(uiState)
                    }
                }
                if (isDemo || isYearDataEditor) ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.EditSponsor,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.event_sponsorship_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.editSponsors(uiState)
                    }
                }
                // Schedule is shown to schedule editors or in demo. Its isSelected is hard-coded
                // false, so it is never highlighted, whatever state it leads to.
                if (isDemo || isScheduleEditor) ButtonSelectorBox(
                    isSelected = false
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.schedule_performances_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.openDraftSchedule(uiState)
                    }
                }
                // Review and publish needs an admin/owner or demo. Like the schedule item, it is
                // never highlighted.
                if (isDemo || isAdminOrOwner) ButtonSelectorBox(
                    isSelected = false
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.review_and_publish_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.openReviewAndPublish(uiState)
                    }
                }
                // Both conditions must hold: admin/owner or demo, and a desktop platform. On any
                // other OSPlatform the header and button are left out even for owners; its texts
                // are literals, not string resources.
                if (isDemo || isAdminOrOwner) {
                    if (currentOs is OSPlatform.Desktop) {
                        MenuHeader("Website Management", headerSize)
                        ButtonSelectorBox(
                            isSelected = uiState is AccountUiState.DraftLineupPublishing,
                        ) {
                            EventMenuButton(
                                scaffoldState,
                                "Publish Draft Lineup",
                                buttonColors,
                                buttonTextSize,
                            ) {
                                viewModel.openDraftLineupPublishing(uiState)
                            }
                        }
                    }
                }
                // The engagement header and both messaging buttons appear together, or not at all,
                // depending on the messaging permission or demo.
                if (isDemo || isMessaging) {
                    MenuHeader(stringResource(Res.string.engagement_title), headerSize)
                    ButtonSelectorBox(
                        isSelected = uiState is AccountUiState.MessageGuests,
                    ) {
                        EventMenuButton(
                            scaffoldState,
                            stringResource(Res.string.message_guests_title),
                            buttonColors,
                            buttonTextSize,
                        ) {
                            viewModel.messageGuests(uiState)
                        }
                    }
                    ButtonSelectorBox(
                        isSelected = uiState is AccountUiState.ScheduledMessageList,
                    ) {
                        EventMenuButton(
                            scaffoldState,
                            stringResource(Res.string.scheduled_messages_title),
                            buttonColors,
                            buttonTextSize,
                        ) {
                            viewModel.openScheduledMessages(uiState)
                        }
                    }
                }
                // The preview section has no permission or demo check, so every user who reaches
                // this menu sees both preview buttons.
                MenuHeader(stringResource(Res.string.preview_apps_title), headerSize)
                ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.PreviewDraftApp,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.preview_draft_mobile_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.previewDraftApp(uiState)
                    }
                }
                ButtonSelectorBox(
                    isSelected = uiState is AccountUiState.OpenLiveApp,
                ) {
                    EventMenuButton(
                        scaffoldState,
                        stringResource(Res.string.preview_live_mobile_title),
                        buttonColors,
                        buttonTextSize,
                    ) {
                        viewModel.openLiveApp(uiState)
                    }
                }
                // Analytics is gated first on the event's appVersion: a value of 2 hides the whole
                // section even for demo or analytics users, while 3 or higher lets the permission
                // check below decide.
                if (uiState.yearData.appVersion >= 3) {
                    // The tooltip state is remembered whenever appVersion is at least 3, even if
                    // the permission check hides the section. Being persistent, the tooltip stays
                    // open until it is dismissed instead of closing on a timer.
                    val tooltipState = rememberTooltipState(isPersistent = true)
                    // The analytics header is built by hand instead of with MenuHeader so that an
                    // info icon can sit on the same row. Its top spacer, start padding and bottom
                    // spacer repeat MenuHeader's default margins.
                    if (isDemo || isAnalytics) Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Spacer(Modifier.height(defaultMargin))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // wrapContentWidth, rather than MenuHeader's fillMaxWidth, keeps the
                            // title only as wide as its text, so the icon follows right after it.
                            Text(
                                text = stringResource(Res.string.analytics_title),
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                modifier = Modifier.wrapContentWidth().padding(start = defaultMargin),
                                fontSize = headerSize,
                                fontWeight = FontWeight.SemiBold
                            )
                            SpacerWidth(halfDefaultMargin)
                            // The tooltip shows the beta notice in a 200dp-wide rounded box beside
                            // the info icon, which is the anchor.
                            TooltipBox(
                                positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                                tooltip = {
                                    Box(
                                        modifier = Modifier
                                            .padding(start = doubleDefaultMargin)
                                            .width(200.dp)
                                            .background(
                                                MaterialTheme.customColorsPalette.artistBackgroundColor,
                                                shape = RoundedCornerShape(8.dp)
                                            )
                                            .border(
                                                width = 1.dp,
                                                color = MaterialTheme.customColorsPalette.pagerBackgroundColor
                                            )
                                            .padding(all = 8.dp),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        Text(
                                            stringResource(Res.string.analytics_beta_message),
                                            color = MaterialTheme.customColorsPalette.primaryTextColor
                                        )
                                    }
                                },
                                state = tooltipState
                            ) {
                                Icon(imageVector = Icons.Default.Info, contentDescription = "", modifier = Modifier.size(20.dp), tint = MaterialTheme.customColorsPalette.primaryTextColor)
                            }
                        }
                        Spacer(Modifier.height(halfDefaultMargin))
                    }
                    // Same permission check as the header above, so the header and its two buttons
                    // always appear together.
                    if (isDemo || isAnalytics) {
                        ButtonSelectorBox(
                            isSelected = uiState is AccountUiState.AnalyticsJoined,
                        ) {
                            EventMenuButton(
                                scaffoldState,
                                stringResource(Res.string.analytics_details_joins_title),
                                buttonColors,
                                buttonTextSize,
                            ) {
                                viewModel.openJoinedAnalytics(uiState)
                            }
                        }
                        ButtonSelectorBox(
                            isSelected = uiState is AccountUiState.AnalyticsUsage,
                        ) {
                            EventMenuButton(
                                scaffoldState,
                                stringResource(Res.string.analytics_details_usage_title),
                                buttonColors,
                                buttonTextSize,
                            ) {
                                // The Usage item calls openArtistAnalytics and is highlighted for
                                // the AnalyticsUsage state.
                                viewModel.openArtistAnalytics(uiState)
                            }
                        }
                    }
                }
                // Bottom spacer so the last item is not flush against the end of the scrollable
                // column.
                Spacer(Modifier.height(defaultMargin))
            }
        }
    }
}

/**
 * Draws a section title with a top and a bottom gap; the defaults are defaultMargin above and
 * halfDefaultMargin below, and the start padding lines the text up with the button labels.
 */
@Composable
fun MenuHeader(text: String, fontSize: TextUnit, topMargin: Dp = defaultMargin, bottomMargin: Dp = halfDefaultMargin) {
    Spacer(Modifier.height(topMargin))
    Text(
        text = text,
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        modifier = Modifier.fillMaxWidth().padding(start = defaultMargin),
        fontSize = fontSize,
        fontWeight = FontWeight.SemiBold
    )
    Spacer(Modifier.height(bottomMargin))
}

/**
 * Wraps one menu item in a background that shows whether it is selected: artistBackgroundColor
 * when selected, otherwise the pagerBackgroundColor that the rest of the column also uses, so
 * unselected items blend in.
 */
@Composable
fun ButtonSelectorBox(isSelected: Boolean, isSelectedColor: Color = MaterialTheme.customColorsPalette.artistBackgroundColor, notSelectedColor: Color = MaterialTheme.customColorsPalette.pagerBackgroundColor, content: @Composable () -> Unit) {
    Box(modifier = Modifier.background(if (isSelected) isSelectedColor else notSelectedColor)) {
        content()
    }
}

/**
 * Full-width text button shared by all menu items; the click handler runs the snackbar dismissal
 * before the caller's navigation action.
 */
@Composable
private fun EventMenuButton(scaffoldState: ScaffoldState, buttonText: String, buttonColors: ButtonColors, fontSize: TextUnit, onClick: () -> Unit) {
    // One remembered interaction source is shared by the TextButton and the indication modifier,
    // so presses on the button drive the white ripple, and it survives recomposition.
    val source = remember { MutableInteractionSource() }
    // The indication comes before the start padding in the modifier chain, so the ripple covers
    // the full row width, including the padded area left of the label.
    TextButton(
        onClick = {
            // Close any visible snackbar before navigating
            scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
            onClick()
        },
        modifier = Modifier
            .fillMaxWidth()
            .indication(
                source,
                ripple(
                    color = Color.White,
                )
            )
            .padding(start = defaultMargin),
        interactionSource = source,
        colors = buttonColors
    ) {
        // Because the label fills the button's width, its text starts at the left edge instead of
        // being centered, which keeps all labels aligned under their headers.
        Text(
            text = buttonText,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.secondaryTextColor,
            fontSize = fontSize
        )
    }
}
