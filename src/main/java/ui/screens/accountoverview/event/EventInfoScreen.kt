/*
 * Renders the details page for one loaded event. It shows a top bar, the account name and images,
 * and then sections for publish status, dates, location and directions, about text, stages, tags,
 * an FAQ box that can be expanded, and a map. EventInfoScreen reads all of its data from an
 * AccountUiState.EventLoaded and passes user actions (going back, editing the account, opening the
 * manage menu) to AccountViewModel. Local remembered state covers three things: whether the manage
 * menu is open, whether the FAQ box is expanded, and whether the expand button is shown. The
 * button flag is set from the FAQ box's measured size, so it trails the first layout by one pass.
 * HeaderWithColors draws a header over a wrapping row of coloured dots with labels, and is used
 * for both stages and tags.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.padding
import myapplication.shared.generated.resources.event_info_manage_button_text
import myapplication.shared.generated.resources.content_description_goback
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB
import data.account.model.TagColor
import data.user.AccountUsers
import di.AppMode
import di.createLogger
import extensions.toMonthDayString
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_info_about_header
import myapplication.shared.generated.resources.event_info_collapse_button_text
import myapplication.shared.generated.resources.event_info_dates_header
import myapplication.shared.generated.resources.event_info_directions_header
import myapplication.shared.generated.resources.event_info_expand_button_text
import myapplication.shared.generated.resources.event_info_faq_header
import myapplication.shared.generated.resources.event_info_location_header
import myapplication.shared.generated.resources.event_info_map_header_text
import myapplication.shared.generated.resources.event_info_stages_header
import myapplication.shared.generated.resources.event_info_status_header
import myapplication.shared.generated.resources.event_info_status_type_not_published
import myapplication.shared.generated.resources.event_info_status_type_published
import myapplication.shared.generated.resources.event_info_tag_header
import myapplication.shared.generated.resources.event_info_title
import myapplication.shared.generated.resources.published_website_message
import myapplication.shared.generated.resources.published_website_pattern
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.elements.FullScreenErrorMessage
import ui.elements.SpacerHeight
import ui.elements.TextWithLink
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.account.AccountImagePreviews
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.accountoverview.account.contentTextSize
import ui.screens.accountoverview.account.headerFontSize
import ui.screens.accountoverview.account.leftMultiPaneSize
import ui.screens.faqscreen.ExpandedState
import ui.screens.faqscreen.FaqContent
import ui.screens.mapscreen.MapScreenContent
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin
import cafe.adriel.voyager.navigator.Navigator

/**
 * Composes the whole event page. In multi-pane mode the top bar has no title, back button or
 * manage menu, and the system back handler is disabled, so going back is left to the surrounding
 * layout. The caller owns eventInfoScrollState and scaffoldState, so the scroll position and
 * snackbars outlive this function's recompositions.
 */
@Composable
fun EventInfoScreen(
    isMultiPane: Boolean,
    isDemo: Boolean,
    uiState: AccountUiState.EventLoaded,
    accountViewModel: AccountViewModel,
    navigator: Navigator,
    eventInfoScrollState: ScrollState,
    scaffoldState: ScaffoldState,
) {
    // yearData is read once here so the later sections can use it as a short alias for
    // uiState.yearData.
    val yearData = uiState.yearData
    // The first and last entries of dateList are taken as the start and end of the event, so the
    // list is expected in date order.
    val firstDate = uiState.yearData.dateList.firstOrNull()
    val lastDate = uiState.yearData.dateList.lastOrNull()
    // An empty dateList makes both ends null. In that case an error is logged, a full-screen
    // message replaces the page, and the function returns before any of the screen's remembered
    // state is created.
    if (firstDate == null || lastDate == null) {
        createLogger()
            .e("Null Dates On Info Screen", IllegalStateException("Dates can't be null wtf"))
        FullScreenErrorMessage("Event In Invalid State. No Dates For Event Found. Contact help@app.example if this issue persists")
        return
    }
    // overFlowExpanded controls the manage dropdown in the top bar, and isFaqExpanded controls
    // whether the FAQ box keeps its height cap. Both start false and reset only when this
    // composable leaves the composition.
    var overFlowExpanded by remember { mutableStateOf(false) }
    var isFaqExpanded by remember { mutableStateOf(false) }
    // Keyed on both ends, so the text is rebuilt only when the range changes. A one-day event,
    // where both ends are equal, gives the month-day text followed by the year. Any other range
    // gives the first month-day, a dash, the last month-day and then the last date's year.
    val dateText = remember(firstDate, lastDate) {
        if (firstDate == lastDate) "${firstDate.toMonthDayString()} ${lastDate.year}" else "${firstDate.toMonthDayString()} - ${lastDate.date.toMonthDayString()} ${lastDate.year}"
    }
    // Keyed on the address, so it is worked out again whenever the address changes. It
    // is null when directions or its address is null.
    val locationText = remember(yearData.directions?.address) {
        // singleLineAddress flattens the address into one string for the location section further
        // down.
        yearData.directions?.address?.singleLineAddress()
    }
    // Starts false, so on the first frame the FAQ header shows no expand button. The onSizeChanged
    // callback on the FAQ box sets it once that box has been measured.
    var isExpandButtonRequired by remember {
        mutableStateOf(false)
    }

    // The first user flagged isActiveUser is taken as the current user. If no user is flagged, the
    // admin check below falls back to false, and AccountImagePreviews is told the user is not an
    // admin or owner.
    val activeUser = uiState.accountUsers.firstOrNull { accountUser: AccountUsers ->
        accountUser.isActiveUser
    }
    val currentUserIsAdminOrOwner = activeUser?.isAdminOrOwner ?: false
    // This runs on every recomposition where the single pane layout has its menu closed, so any
    // snackbar left over from a menu action is cleared once the menu is dismissed. It does nothing
    // in multi-pane mode.
    if (isMultiPane.not() && overFlowExpanded.not()) {
        // Dismiss any snackbar still showing in the single pane layout once the menu is closed
        scaffoldState.snackbarHostState.currentSnackbarData?.dismiss()
    }
    // Enabled only in the single pane layout. The lambda is remembered with the view model and
    // uiState as keys, so a new uiState creates a fresh lambda; without the keys,
    // returnToAccountList would keep receiving the first state it captured.
    BackHandler(!isMultiPane, onBack =  remember(accountViewModel, uiState) {{
        accountViewModel.returnToAccountList(uiState)
    }})
    Column(
        modifier = Modifier.fillMaxSize().background(
            MaterialTheme.customColorsPalette.artistBackgroundColor,
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TopAppBar(
            title = {
                val text = if (!isMultiPane) {
                    // The DEMO suffix depends on uiState.appMode, not on the isDemo parameter,
                    // which is only forwarded to the manage menu.
                    if (uiState.appMode is AppMode.Demo) {
                        stringResource(Res.string.event_info_title) + " DEMO"
                    } else {
                        stringResource(Res.string.event_info_title)
                    }
                } else {
                    // A null title means no Text is emitted at all, so the multi-pane bar shows no
                    // title.
                    null
                }
                text?.let {
                    Text(
                        text,
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                    )
                }
            },
            navigationIcon = {
                if (!isMultiPane) {
                    // The back arrow calls the same returnToAccountList as the system back handler
                    // and uses the same remember keys, so both stay tied to the current uiState.
                    IconButton(
                        onClick = remember(accountViewModel, uiState) {{
                            accountViewModel.returnToAccountList(uiState)
                        }},
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = stringResource(Res.string.content_description_goback),
                            tint = MaterialTheme.customColorsPalette.toolbarIconColors,
                        )
                    }
                }
            },
            actions = {
                if (!isMultiPane) {
                    // The click lambda is remembered without keys. That works because the
                    // MutableState behind overFlowExpanded is the same remembered object on every
                    // recomposition.
                    TextButton(
                        onClick = remember {{
                            overFlowExpanded = !overFlowExpanded
                        }},
                    ) {
                        Text(
                            stringResource(Res.string.event_info_manage_button_text),
                            modifier = Modifier.padding(end = halfDefaultMargin),
                            color = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    }
                    // Closing happens either through this onDismissRequest or through the Manage
                    // button toggling the flag again. Once the flag is false, the snackbar
                    // dismissal above runs on the next recomposition.
                    DropdownMenu(
                        expanded = overFlowExpanded,
                        onDismissRequest = remember {{ overFlowExpanded = false }},
                        modifier = Modifier.background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
                    ) {
                        // The menu content is held to leftMultiPaneSize wide, which sets the width
                        // of the dropdown.
                        Box(
                            modifier = Modifier.width(leftMultiPaneSize),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The menu's scroll state is created inside the dropdown content, so
                            // it exists only while that content is composed. It starts at offset
                            // 0.
                            EventOverviewScreenMenu(
                                isMultiPane = isMultiPane,
                                isDemo = isDemo,
                                viewModel = accountViewModel,
                                uiState = uiState,
                                eventMenuScrollState = rememberScrollState(0),
                                scaffoldState = scaffoldState
                            )
                        }
                    }
                }
            },
            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
            elevation = 0.dp

        )
        // The outer scroll state is passed through from the caller, so the page keeps its scroll
        // position across recompositions of this screen.
        SingleOrMultiPanLayout(
            isMultiPane = isMultiPane,
            outerScrollState = eventInfoScrollState,
            backgroundColor = MaterialTheme.customColorsPalette.artistBackgroundColor,
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(defaultMargin))
                Text(
                    uiState.loadedAccount.accountName,
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                    fontSize = headerFontSize,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(defaultMargin))

                when {
                    // The image previews are shown when either URL is non-blank. Both URLs are
                    // still passed through even if one of them is blank. When both are blank,
                    // neither the previews nor their trailing spacer are emitted.
                    uiState.loadedAccount.bannerImageUrl.isBlank().not()
                            || uiState.loadedAccount.iconImageUrl.isBlank().not() -> {
                        val bannerUrl = uiState.loadedAccount.bannerImageUrl
                        val iconUrl = uiState.loadedAccount.iconImageUrl
                        AccountImagePreviews(
                            isAdminOrOwner = currentUserIsAdminOrOwner,
                            bannerUrl = bannerUrl,
                            iconUrl = iconUrl,
                            editBlock = remember(accountViewModel, uiState) {{
                                // editBlock is remembered against the view model and uiState, so
                                // the edit action always receives the current state.
                                accountViewModel.editAccount(uiState)
                            }}
                        )
                        Spacer(Modifier.height(defaultMargin))
                    }
                }
                Divider(
                    modifier = Modifier.height(1.dp)
                        .background(color = MaterialTheme.customColorsPalette.toolbarBackground)
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(Modifier.height(doubleDefaultMargin))
                    Text(
                        stringResource(Res.string.event_info_status_header),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = headerFontSize,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(defaultMargin))
                    // Publish status is asked of the view model on every recomposition rather than
                    // remembered, so it follows whatever the view model reports for this account
                    // and event id.
                    val isPublished = accountViewModel.isEventPublished(
                        uiState.loadedAccount,
                        uiState.yearData.eventId
                    )
                    val text = if (isPublished) {
                        stringResource(Res.string.event_info_status_type_published)
                    } else {
                        stringResource(Res.string.event_info_status_type_not_published)
                    }
                    Text(
                        text,
                        color = MaterialTheme.customColorsPalette.secondaryTextColor,
                        fontSize = contentTextSize,
                        textAlign = TextAlign.Center,
                    )

                    // The website link appears only for published events. Its address is built by
                    // appending the event id as a query parameter.
                    if (isPublished) {
                        SpacerHeight(halfDefaultMargin)
                        TextWithLink(
                            modifier = Modifier,
                            staticText = Res.string.published_website_message,
                            clickableText = Res.string.published_website_pattern,
                            url = "https://www.app.example/event/?id=${uiState.yearData.eventId}",
                            staticTextColor = MaterialTheme.customColorsPalette.secondaryTextColor,
                        )
                    }

                    Spacer(Modifier.height(doubleDefaultMargin))
                    Text(
                        stringResource(Res.string.event_info_dates_header),
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = headerFontSize,
                        textAlign = TextAlign.Center,
                    )
                    Spacer(Modifier.height(defaultMargin))
                    Text(
                        dateText,
                        color = MaterialTheme.customColorsPalette.secondaryTextColor,
                        fontSize = contentTextSize,
                        textAlign = TextAlign.Center,
                    )
                    // The whole location and directions block, including its leading spacer,
                    // appears only when directions is non-null.
                    yearData.directions?.let {
                        Spacer(Modifier.height(doubleDefaultMargin))
                        // A null or blank locationText skips both the location header and its
                        // text.
                        if (!locationText.isNullOrBlank()) {
                            Text(
                                stringResource(Res.string.event_info_location_header),
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                fontSize = headerFontSize,
                                textAlign = TextAlign.Start,
                            )
                            Spacer(Modifier.height(defaultMargin))
                            Text(
                                locationText,
                                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                                fontSize = contentTextSize,
                                textAlign = TextAlign.Start,
                            )
                        }
                        // Direction text is shown only when it is non-null.
                        it.text?.let { directionText ->
                            if (locationText?.isBlank() == true) {
                                Text(
                                    stringResource(Res.string.event_info_directions_header),
                                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                                    fontSize = headerFontSize,
                                    textAlign = TextAlign.Start,
                                )
                            }
                            // Empty direction text adds nothing. Text that is non-empty but
                            // contains only whitespace is still drawn.
                            if (directionText.isNotEmpty()) {
                                Spacer(Modifier.height(defaultMargin))
                                Text(
                                    directionText,
                                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                                    fontSize = contentTextSize,
                                    textAlign = TextAlign.Start,
                                )
                            }
                        }
                    }
                    // The about section is skipped entirely when about is null or blank, so the
                    // smart cast below sees a non-null string.
                    if (yearData.about.isNullOrBlank().not()) {
                        Spacer(Modifier.height(doubleDefaultMargin))
                        Text(
                            stringResource(Res.string.event_info_about_header),
                            color = MaterialTheme.customColorsPalette.primaryTextColor,
                            fontSize = headerFontSize,
                            textAlign = TextAlign.Start,
                        )
                        Spacer(Modifier.height(defaultMargin))
                        Text(
                            yearData.about,
                            color = MaterialTheme.customColorsPalette.secondaryTextColor,
                            fontSize = contentTextSize,
                            textAlign = TextAlign.Start,
                        )
                    }
                    // The stages header is always drawn, even for an empty stageList, whereas the
                    // tag section below is skipped when its list is empty.
                    Spacer(Modifier.height(doubleDefaultMargin))
                    // Each stage is mapped to a TagColor using its name and colour, so that stages
                    // and tags can share HeaderWithColors.
                    val stageDataColors = uiState.yearData.stageList.map {
                        TagColor(tag = it.name, color = it.color)
                    }
                    HeaderWithColors(Res.string.event_info_stages_header, stageDataColors)
                    if (uiState.yearData.tagColorList.isNotEmpty()) {
                        Spacer(Modifier.height(doubleDefaultMargin))
                        HeaderWithColors(
                            Res.string.event_info_tag_header,
                            uiState.yearData.tagColorList
                        )
                    }
                    // The FAQ section appears only when faqList has entries.
                    if (uiState.yearData.faqList.isNotEmpty()) {
                        Spacer(Modifier.height(doubleDefaultMargin))
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Text(
                                stringResource(Res.string.event_info_faq_header),
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                fontSize = headerFontSize,
                                textAlign = TextAlign.Start,
                            )
                            // weight(1f) takes up the rest of the row so that the button sits at
                            // the far end. The fixed 36 dp height keeps the row the same height
                            // whether or not the button is shown.
                            Box(
                                modifier = Modifier.weight(1f).height(36.dp),
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                if (isExpandButtonRequired) {
                                    TextButton(
                                        onClick = remember {{ isFaqExpanded = !isFaqExpanded }},
                                        colors = ButtonDefaults.buttonColors(
                                            backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
                                        )
                                    ) {
                                        Text(
                                            text = if (isFaqExpanded) {
                                                stringResource(Res.string.event_info_collapse_button_text)
                                            } else {
                                                stringResource(Res.string.event_info_expand_button_text)
                                            },
                                            color = MaterialTheme.customColorsPalette.primaryTextColor
                                        )
                                    }
                                }
                            }
                        }
                        Spacer(Modifier.height(defaultMargin))
                        // The cap is kept in dp for layout and converted to pixels with the
                        // current density, because onSizeChanged reports pixels. For example, at a
                        // density of 2, 300 dp becomes 600 px.
                        val collapsedMaxHeight = 300
                        // Keyed on the pixel value, so a change of density creates a new size
                        // callback that uses the new limit.
                        val collapsedMaxHeightPx = with(LocalDensity.current) { collapsedMaxHeight.dp.roundToPx() }
                        // When collapsed, the box can be at most the cap tall, so taller content
                        // is measured at exactly the limit. That is why the check uses
                        // greater-or-equal rather than greater-than. Content shorter than the cap
                        // makes the flag false and hides the button. When expanded, the box grows
                        // past the cap and the flag stays true, so the collapse button remains.
                        Box(
                            modifier = if (isFaqExpanded) {
                                Modifier.wrapContentHeight()
                            } else {
                                Modifier.heightIn(max = collapsedMaxHeight.dp)
                            }.border(
                                width = 1.dp,
                                color = MaterialTheme.customColorsPalette.toolbarBackground,
                                shape = RoundedCornerShape(4.dp)
                            ).background(
                                color = MaterialTheme.customColorsPalette.pagerBackgroundColor,
                            ).onSizeChanged(remember(collapsedMaxHeightPx) {{
                                // The expand button is only needed once the content reaches the collapsed limit
                                isExpandButtonRequired = it.height >= collapsedMaxHeightPx
                            }}),
                        ) {
                            // FAQ entries are passed straight from yearData. The height cap on the
                            // surrounding box is what limits how much of them is visible.
                            FaqContent(uiState.yearData.faqList, ExpandedState.Collapsed, true)
                        }
                    }
                    // The map section needs mapUrl to be both non-null and non-blank. Otherwise
                    // nothing, not even the header spacer, is emitted.
                    yearData.mapUrl?.let { mapUrl ->
                        if (mapUrl.isNotBlank()) {
                            Spacer(Modifier.height(doubleDefaultMargin))
                            Text(
                                stringResource(Res.string.event_info_map_header_text),
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                                fontSize = headerFontSize,
                                textAlign = TextAlign.Left,
                            )
                            Spacer(Modifier.height(defaultMargin))
                            // Clipping the column to the same 4 dp rounded shape used for the FAQ
                            // border rounds the corners of the map content.
                            Column(
                                modifier = Modifier.clip(RoundedCornerShape(4.dp)),
                                horizontalAlignment = Alignment.CenterHorizontally,
                            ) {
                                MapScreenContent(
                                    showZoom = false,
                                    mapUrl = yearData.mapUrl,
                                    modifier = Modifier.fillMaxWidth(),
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a header followed by one entry per list item, each a 20 dp dot in the item's colour with
 * its tag name beside it. An empty list still draws the header and an empty row.
 */
@Composable
@OptIn(ExperimentalLayoutApi::class)
fun HeaderWithColors(header: StringResource, nameAndColorList: List<TagColor>) {
    Text(
        stringResource(header),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontSize = headerFontSize,
        textAlign = TextAlign.Left,
    )
    Spacer(Modifier.height(defaultMargin))
    // FlowRow wraps entries onto new lines when they do not fit the width, so long stage or tag
    // lists grow downward rather than overflowing.
    FlowRow(
        horizontalArrangement = Arrangement.Start,
    ) {
        nameAndColorList.forEach { nameAndColor ->
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // The stored colour is converted through the colormath RGB model into a Compose
                // Color, and the background is filled in a circle shape to make the dot.
                Box(modifier = Modifier
                    .background(color = RGB(nameAndColor.color).toComposeColor(), shape = CircleShape)
                    .size(20.dp)
                )
                Spacer(Modifier.width(halfDefaultMargin))
                Text(
                    nameAndColor.tag,
                    color = MaterialTheme.customColorsPalette.secondaryTextColor,
                    fontSize = contentTextSize,
                    textAlign = TextAlign.Left,
                )
            }
            // The spacer follows every entry, including the last one, and separates it from the
            // next entry on the same line.
            Spacer(Modifier.width(defaultMargin))
        }
    }
}
