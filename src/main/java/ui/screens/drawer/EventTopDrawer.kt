/*
 * Builds the top section of the event drawer. It has a header with the event logo, the name and
 * the year, and below it a flow row of action buttons chosen from the event's data. EventTopDrawer
 * counts the buttons that will show with getIconCount, picks a per-row limit from that count and
 * hands its FlowRow scope to EventTopDrawerButtons, which uses the same conditions to decide which
 * buttons to emit. Each button wraps EventTopDrawerItem and, when tapped, launches its action in
 * the drawer's coroutine scope with the scaffold state and navigator. The header's dropdown lists
 * the account's published events and passes shared MutableState holders for expansion, processing
 * and errors to handleEventSelection.
 */
package ui.screens.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.ConfirmationNumber
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.ShoppingBag
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import coil3.PlatformContext
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.request.crossfade
import common.TimeProvider
import common.analytics.AnalyticsLogger
import common.getUiColor
import data.account.model.EventReference
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import di.ContentSource
import di.OpenOSSettings
import extensions.plus
import extensions.pxToDp
import extensions.toMonthDayString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.DateTimeUnit
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.drawer_error_opening_published_event_dialog_message
import myapplication.shared.generated.resources.drawer_error_opening_published_event_dialog_title
import myapplication.shared.generated.resources.drawer_faq_button_text
import myapplication.shared.generated.resources.drawer_info_button_text
import myapplication.shared.generated.resources.drawer_map_button_text
import myapplication.shared.generated.resources.drawer_merchandise_text
import myapplication.shared.generated.resources.drawer_more_text
import myapplication.shared.generated.resources.drawer_notification_button_text
import myapplication.shared.generated.resources.drawer_notification_setting_button_text
import myapplication.shared.generated.resources.drawer_tickets_text
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.EvmeDex
import ui.elements.OkDialog
import ui.elements.evmedex.NotificationSetting
import ui.screens.FestivalDay
import ui.screens.accountoverview.ProcessingState
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

@Composable
internal fun EventTopDrawer(
    isPreview: Boolean,
    contentSource: ContentSource,
    festivalDay: FestivalDay,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    onEventYearChanged: (EventReference) -> Unit
) {
    // A single scope, tied to this composition, is handed to every button. Their click coroutines
    // are cancelled when the drawer leaves the composition.
    val scope = rememberCoroutineScope()
    // Resolved from Koin once here and passed down, so only the ticket and store actions receive
    // it.
    val analyticsLogger = koinInject<AnalyticsLogger>()

    // True when the day has no performances for conflict checks. It is passed unchanged to every
    // button action that takes the flag; the notification settings action takes none.
    val isKeepDrawerOpen = festivalDay.allPerformancesForConflictChecks.isEmpty()

    // The background color comes from getUiColor, which receives the festival day and the
    // palette's toolbar background.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    getUiColor(
                        festivalDay,
                        MaterialTheme.customColorsPalette.toolbarBackground,
                    ),
                ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header is drawn above the buttons, separated from them by half a margin.
        EventLogoAndNameMenu(festivalDay, navigator, onEventYearChanged)
        Spacer(
            modifier = Modifier.height(halfDefaultMargin),
        )
        // This count must match the buttons that EventTopDrawerButtons emits, otherwise the row
        // limit below is picked for the wrong number of items.
        val iconCount = getIconCount(festivalDay)
        // The per-row limits keep lines balanced. 1 to 3 buttons fit on one line. 4 gives two
        // lines of 2, 5 gives 3 then 2, 6 falls to else for 3 and 3, and 7 gives 4 then 3.
        val maxItemsInOneRow = when (iconCount) {
            1,
            2,
            3,
            5,
                -> 3
            4       -> 2
            7, 8    -> 4
            else     -> 3
        }
        // Negated once and reused. Multi-stage view gates the info, map and notification buttons.
        val isMultiStageView = !festivalDay.isSingleStageView()
        FlowRow(
            maxItemsInEachRow = maxItemsInOneRow,
        ) {
            // EventTopDrawerButtons is not an extension, so the FlowRow scope is passed in as
            // this. FlowRowScope is a RowScope, which lets each item use weight.
            EventTopDrawerButtons(
                isMultiStageView,
                festivalDay,
                isKeepDrawerOpen,
                contentSource,
                scaffoldState,
                navigator,
                scope,
                analyticsLogger,
                this,
            )
        }
    }
}

/**
 * Counts the buttons that EventTopDrawerButtons will emit, using the same conditions in the same
 * order, so changing one needs the matching change in the other. Example: a multi-stage day with
 * FAQs and a ticket URL gives 2 + 1 + 1 = 4, which leads to two lines of 2.
 */
internal fun getIconCount(festivalDay: FestivalDay): Int {
    // Info and notification icons count as two when shown, and each check below adds one, so the
    // result ranges from 0 to 7.
    var iconCount = if (!festivalDay.isSingleStageView() || festivalDay.account.isCommunityEvent) 2 else 0

    // is faq
    if (festivalDay.yearData.faqList.isNotEmpty()) {
        iconCount++
    }

    // is map
    if (!festivalDay.yearData.mapUrl.isNullOrBlank() && !festivalDay.isSingleStageView()) {
        iconCount++
    }

    // is ticket
    if (festivalDay.account.ticketUrl.isNotBlank()) {
        iconCount++
    }

    // is store
    if (festivalDay.account.storeUrl.isNotBlank()) {
        iconCount++
    }

    // additional content
    if (festivalDay.yearData.additionalContentTypeList.isNotEmpty()) {
        iconCount++
    }

    return iconCount
}

// Drawer header that shows the event logo, the event name with its year and, when the account
// has more than one published event, a dropdown to switch between them.
@Composable
public fun EventLogoAndNameMenu(
    festivalDay: FestivalDay,
    navigator: Navigator,
    onEventYearChanged: (EventReference) -> Unit,
    openOSSettings: OpenOSSettings = koinInject(),
    publishedEventRepo: PublishedEventRepositoryApi = koinInject(),
    myEventRepo: MyEventRepositoryApi = koinInject(),
) {
    val scope = rememberCoroutineScope()
    val platformContext = LocalPlatformContext.current
    // The header width in pixels, measured by onSizeChanged below. It stays null until the first
    // layout pass, and until then the menu rows fall back to 0.dp.
    val (width, setWidth) = remember { mutableStateOf<Int?>(null) }
    // Opened by tapping the header and closed by dismissing the menu. It is also handed to
    // handleEventSelection, which receives it as an argument.
    val expanded = remember { mutableStateOf(false) }
    // Only published events are listed. The header becomes tappable and shows arrows only when at
    // least two remain.
    val accountEventList = festivalDay.account.eventList.filter { it.isPublished }
    val isMoreThanOneEvent = accountEventList.size > 1
    // Remembered across recompositions and passed to handleEventSelection. While it holds anything
    // other than NotProcessing, every row except the current event shows a spinner instead of its
    // dates.
    val publishedEventProcessingState = remember {
        mutableStateOf<ProcessingState>(ProcessingState.NotProcessing)
    }
    // While true, the error dialog below is composed. Confirming the dialog sets it back to false.
    val isShowErrorLoadingPublishedEvents = remember { mutableStateOf(false) }

    // A collapsed menu shows ArrowDropUp and an open one shows ArrowDropDown. The same icon is
    // drawn on both sides of the title.
    val expandedIcon = if (!expanded.value) {
        Icons.Filled.ArrowDropUp
    } else {
        Icons.Filled.ArrowDropDown
    }

    if (isShowErrorLoadingPublishedEvents.value) {
        OkDialog(
            title = stringResource(Res.string.drawer_error_opening_published_event_dialog_title),
            message = stringResource(Res.string.drawer_error_opening_published_event_dialog_message)
        ) {
            isShowErrorLoadingPublishedEvents.value = false
        }
    }

    // The whole header is the tap target. It is enabled only when there is more than one published
    // event, so with a single event a tap does nothing.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .clickable(isMoreThanOneEvent) { expanded.value = true },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(halfDefaultMargin))

        // When both URLs are blank there is no image and none of its spacers, so only the outer
        // margins remain.
        if (festivalDay.account.bannerImageUrl.isBlank() &&
            festivalDay.account.iconImageUrl.isBlank()
        ) {
            //no image to display
        } else {
            Spacer(Modifier.height(halfDefaultMargin))
            // The banner takes priority, and the icon URL is used only when the banner URL is
            // blank.
            val imageUrl = festivalDay.account.bannerImageUrl.ifBlank {
                    festivalDay.account.iconImageUrl
                }
            // The height cap follows the URL that was picked: 120.dp for a banner and 80.dp for
            // the icon. ContentScale.Fit scales the image inside that box without cropping it.
            AsyncImage(
                model = ImageRequest.Builder(platformContext).data(imageUrl).crossfade(true).build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(
                        max = if (festivalDay.account.bannerImageUrl.isNotBlank()) 120.dp else 80.dp
                    )
                    .padding(horizontal = defaultMargin),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
            Spacer(Modifier.height(halfDefaultMargin))
        }

        Spacer(Modifier.height(halfDefaultMargin))
        // This Box is measured so that the dropdown rows can be as wide as the header. Each size
        // change stores the new width and causes a recomposition with the new dp value.
        Box(
            modifier = Modifier.onSizeChanged { setWidth(it.width) },
            contentAlignment = Alignment.TopStart,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.width(halfDefaultMargin))

                if (isMoreThanOneEvent) {
                    // The left arrow takes weight 0.1 against the title's 1. With both arrows
                    // present, the title gets about 1/1.2, or roughly 83%, of the weighted width,
                    // and each arrow gets about 8%.
                    Image(
                        modifier = Modifier.size(30.dp).weight(0.1f),
                        colorFilter = ColorFilter.tint(MaterialTheme.customColorsPalette.toolbarIconColors),
                        imageVector = expandedIcon,
                        contentDescription = null
                    )
                }
                // The festival name is capitalized for the current locale, followed by a space and
                // the year of the day's start time.
                Text(
                    text = festivalDay.festivalName.capitalize(Locale.current) +
                            " " + festivalDay.startTime.year,
                    modifier = Modifier.weight(1f).padding(horizontal = 2.dp),
                    color = MaterialTheme.customColorsPalette.drawerHeaderColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // pxToDp converts the measured pixel width. Before the Box has been measured, the
                // value is 0.dp.
                val dpWidth = width?.pxToDp() ?: 0.dp

                // Declared inside the header row so it is placed relative to the measured header.
                // Tapping outside only collapses it and selects nothing.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(
                            color = MaterialTheme.customColorsPalette.pagerBackgroundColor
                        )
                ) {
                    // Every state holder and dependency is forwarded, because handleEventSelection
                    // takes them as arguments for each selection.
                    this.EventLogoAndNameMenuContent(
                        accountEventList,
                        dpWidth,
                        scope,
                        myEventRepo,
                        onEventYearChanged,
                        publishedEventRepo,
                        festivalDay,
                        openOSSettings,
                        platformContext,
                        navigator,
                        publishedEventProcessingState,
                        isShowErrorLoadingPublishedEvents,
                        expanded
                    )
                }

                // The right arrow mirrors the left one, so the title stays centered between them.
                if (isMoreThanOneEvent) {
                    Image(
                        modifier = Modifier.size(30.dp).weight(0.1f),
                        colorFilter = ColorFilter.tint(MaterialTheme.customColorsPalette.toolbarIconColors),
                        imageVector = expandedIcon,
                        contentDescription = null
                    )
                }
                Spacer(Modifier.width(halfDefaultMargin))
            }
        }
        Spacer(Modifier.height(halfDefaultMargin))
    }
}

/**
 * Account info button, shown in multi-stage view or for community events. The tap opens the
 * account info screen with the content source and the keep-open flag.
 */
@Composable
private fun RowScope.InfoButton(
    isKeepDrawerOpen: Boolean,
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope
) = EventTopDrawerItem(
    buttonText = Res.string.drawer_info_button_text,
    icon = Icons.Filled.Info
) {
    // Each tap launches a new coroutine in the drawer scope, so repeated taps each start their own
    // call.
    scope.launch {
        openAccountInfoScreen(
            scaffoldState = scaffoldState,
            navigator = navigator,
            contentSource = contentSource,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

/**
 * Shown only when the year has FAQ entries. The tap opens the FAQ screen for this festival day.
 */
@Composable
private fun RowScope.FaqButton(
    isKeepDrawerOpen: Boolean,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) = EventTopDrawerItem(
    buttonText = Res.string.drawer_faq_button_text,
    icon = Icons.AutoMirrored.Filled.Help
) {
    scope.launch {
        openFaqScreen(
            scaffoldState = scaffoldState,
            navigator = navigator,
            festivalDay = festivalDay,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

/**
 * Merchandise button, shown when the account has a non-blank store URL. Its action gets the
 * analytics logger and the selected day.
 */
@Composable
private fun RowScope.StoreButton(
    isKeepDrawerOpen: Boolean,
    analyticsLogger: AnalyticsLogger,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    scope: CoroutineScope
) = EventTopDrawerItem(
    buttonText = Res.string.drawer_merchandise_text,
    icon = Icons.Filled.ShoppingBag
) {
    scope.launch {
        storeButtonAction(
            scaffoldState = scaffoldState,
            analyticsLogger = analyticsLogger,
            selectedDay = festivalDay,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

/**
 * Ticket button, shown when the account has a non-blank ticket URL. Like the store button, its
 * action gets the analytics logger and the selected day.
 */
@Composable
private fun RowScope.TicketButton(
    isKeepDrawerOpen: Boolean,
    analyticsLogger: AnalyticsLogger,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    scope: CoroutineScope
) = EventTopDrawerItem(
    buttonText = Res.string.drawer_tickets_text,
    icon = Icons.Filled.ConfirmationNumber
) {
    scope.launch {
        ticketButtonAction(
            scaffoldState = scaffoldState,
            analyticsLogger = analyticsLogger,
            selectedDay = festivalDay,
            isKeepDrawerOpen = isKeepDrawerOpen
        )
    }
}

// This part of the drawer file holds the composables for the top drawer's
// action buttons: more, map, notifications and notification settings.
// Each button builds its label and icon, remembers a click handler keyed on
// its inputs, and passes them to the shared item composable.

@Composable
private fun RowScope.MoreButton(
    isKeepDrawerOpen: Boolean,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope,
    count: Int
) {
    // The label is the localized text followed by the count in parentheses; a count of 3 renders
    // as the text plus " (3)".
    val text = "${stringResource(Res.string.drawer_more_text)} ($count)"
    val icon = Icons.Filled.MoreHoriz
    // Remembered by its inputs, so the same lambda instance reaches EventTopDrawerItem until one
    // of those inputs changes. EventTopDrawerItem keys its own remember on that instance.
    val onClick: () -> Unit = remember(isKeepDrawerOpen, scaffoldState, navigator, scope) {
        {
            scope.launch {
                moreButtonClick(
                    scaffoldState = scaffoldState,
                    navigator = navigator,
                    isKeepDrawerOpen = isKeepDrawerOpen,
                )
            }
        }
    }
    EventTopDrawerItem(
        buttonText = text,
        icon = icon,
        onClick = onClick,
    )
}

@Composable
private fun RowScope.MapButton(
    isKeepDrawerOpen: Boolean,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) {
    // The handler is remembered with festivalDay among its keys, so a different day produces a new
    // handler that opens that day's map.
    val onClick: () -> Unit = remember(isKeepDrawerOpen, scaffoldState, festivalDay, navigator, scope) {
        {
            scope.launch {
                openMapScreen(
                    scaffoldState = scaffoldState,
                    festivalDay = festivalDay,
                    navigator = navigator,
                    isKeepDrawerOpen = isKeepDrawerOpen,
                )
            }
        }
    }
    EventTopDrawerItem(
        buttonText = Res.string.drawer_map_button_text,
        icon = Icons.Filled.Map,
        onClick = onClick,
    )
}


@Composable
private fun RowScope.NotificationButton(
    isKeepDrawerOpen: Boolean,
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) {
    // The active bell is shown when the day reports an unread message. The check runs again on
    // every recomposition of this button.
    val icon = if (festivalDay.isUnreadMessage()) {
        Icons.Filled.NotificationsActive
    } else {
        Icons.Filled.Notifications
    }

    // The keys cover every value that the action captures, including contentSource and
    // festivalDay, so a changed source or day rebuilds the handler.
    val onClick: () -> Unit = remember(scope, isKeepDrawerOpen, scaffoldState, contentSource, navigator, festivalDay) {
        {
            scope.launch {
                notificationButtonClick(
                    scaffoldState = scaffoldState,
                    contentSource = contentSource,
                    navigator = navigator,
                    festivalDay = festivalDay,
                    isKeepDrawerOpen = isKeepDrawerOpen,
                )
            }
        }
    }
    EventTopDrawerItem(
        buttonText = Res.string.drawer_notification_button_text,
        icon = icon,
        onClick = onClick,
    )
}

@Composable
private fun RowScope.NotificationSettingButton(
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    festivalDay: FestivalDay,
    navigator: Navigator,
    scope: CoroutineScope
) {
    // Unlike the other actions, this one receives no keep-open flag. Its handler is keyed only on
    // the four values it passes, plus the scope.
    val onClick: () -> Unit = remember(scope, contentSource, scaffoldState, navigator, festivalDay) {
        {
            scope.launch {
                notificationSettingButtonClick(
                    scaffoldState = scaffoldState,
                    contentSource = contentSource,
                    navigator = navigator,
                    festivalDay = festivalDay,
                )
            }
        }
    }
    // The icon comes from the EvmeDex set rather than the Material icon set.
    EventTopDrawerItem(
        buttonText = Res.string.drawer_notification_setting_button_text,
        icon = EvmeDex.NotificationSetting,
        onClick = onClick,
    )
}

// Drawer item composables, which render a weighted, clickable row item
// with an icon and a label.

@Composable
fun RowScope.EventTopDrawerItem(
  buttonText: StringResource,
  icon: ImageVector,
  onClick: () -> Unit
) {
    // Resolves the resource to text during composition, then delegates to the String overload.
    EventTopDrawerItem(stringResource(buttonText), icon, onClick)
}

/**
 * Every item has weight 0.5, so the items on one FlowRow line share its width equally; three items
 * get a third each.
 */
@Composable
fun RowScope.EventTopDrawerItem(
  buttonText: String,
  icon: ImageVector,
  onClick: () -> Unit
) {
  // remember(onClick) keeps one wrapper for each onClick instance. A caller that passes a new
  // lambda on each recomposition gets a new wrapper each time.
  Box(
    modifier = Modifier
      .weight(0.5f)
      .clickable(onClick = remember(onClick) { { onClick() } })
      .padding(halfDefaultMargin),
    contentAlignment = Alignment.Center
  ) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      // The icon and the label share textOnThemeColor. The icon has no content description of its
      // own, and the label below names the action.
      Icon(icon, null, tint = MaterialTheme.customColorsPalette.textOnThemeColor)
      Spacer(modifier = Modifier.height(quarterDefaultMargin))
      Text(text = buttonText, color = MaterialTheme.customColorsPalette.textOnThemeColor)
    }
  }
}

/**
 * Emits the buttons in a fixed order: info, FAQ, map, ticket, store, notification, more. The
 * FlowRow fills its lines in this order, and each condition mirrors one term of getIconCount.
 */
@Composable
private fun EventTopDrawerButtons(
    isMultiStageView: Boolean,
    festivalDay: FestivalDay,
    isKeepDrawerOpen: Boolean,
    contentSource: ContentSource,
    scaffoldState: ScaffoldState,
    navigator: Navigator,
    scope: CoroutineScope,
    analyticsLogger: AnalyticsLogger,
    rowScope: FlowRowScope
) {

    if (isMultiStageView || festivalDay.account.isCommunityEvent)
        rowScope.InfoButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            contentSource = contentSource,
            scaffoldState = scaffoldState,
            navigator = navigator,
            scope = scope
        )

    if (festivalDay.yearData.faqList.isNotEmpty())
        rowScope.FaqButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            navigator = navigator,
            scope = scope
        )

    // The safe call makes a null map URL count as absent. Single-stage view hides the map even
    // when a URL exists.
    if (festivalDay.yearData.mapUrl?.isNotBlank() == true && isMultiStageView)
        rowScope.MapButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            navigator = navigator,
            scope = scope
        )

    if (festivalDay.account.ticketUrl.isNotBlank())
        rowScope.TicketButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            analyticsLogger = analyticsLogger,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            scope = scope
        )

    if (festivalDay.account.storeUrl.isNotBlank())
        rowScope.StoreButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            analyticsLogger = analyticsLogger,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            scope = scope
        )

    // Same condition as the info button, so both appear or neither does. This is why getIconCount
    // adds 2 for the pair.
    if (isMultiStageView || festivalDay.account.isCommunityEvent) {
        rowScope.NotificationButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            contentSource = contentSource,
            scaffoldState = scaffoldState,
            festivalDay = festivalDay,
            navigator = navigator,
            scope = scope
        )
    }

    if (festivalDay.yearData.additionalContentTypeList.isNotEmpty())
        // The count is the number of additional content types, and it appears in the button label.
        rowScope.MoreButton(
            isKeepDrawerOpen = isKeepDrawerOpen,
            scaffoldState = scaffoldState,
            navigator = navigator,
            scope = scope,
            count = festivalDay.yearData.additionalContentTypeList.size
        )
}

// Passes the measured width of the menu on to setWidth
private fun reportMenuWidth(setWidth: (Int) -> Unit, size: IntSize) {
    setWidth(size.width)
}

/**
 * One dropdown row, showing the event's dates. The row styled in the primary color and bold marks
 * the event whose eventId matches the year currently shown.
 */
@Composable
private fun RowScope.EventMenuItemContent(
    event: EventReference,
    festivalDay: FestivalDay,
    pastEventSuffix: String,
    publishedEventProcessingState: MutableState<ProcessingState>,
) {

    // Color of drop down items in event top menu

    val textColor = if (event.eventId == festivalDay.yearData.eventId)
        MaterialTheme.customColorsPalette.primaryTextColor
    else
        MaterialTheme.customColorsPalette.secondaryTextColor

    // Font weight of drop down items in event top menu

    val fontWeight = if (event.eventId == festivalDay.yearData.eventId)
        FontWeight.Bold
    else
        FontWeight.Normal

    // Content of drop down items in event top menu

    if (publishedEventProcessingState.value is ProcessingState.NotProcessing || event.eventId == festivalDay.yearData.eventId) {
        // The dates are shown while nothing is processing, and always for the current event. The
        // text is the month-day string, a space, the start year and the past-event suffix.
        Text(
            text =
            event.startDate.date.toMonthDayString() + " " + event.startDate.year + pastEventSuffix,
            modifier = Modifier.fillMaxWidth(),
            color = textColor,
            fontWeight = fontWeight,
            textAlign = TextAlign.Center
        )

    } else {
        // While a selection is being processed, every row except the current event is replaced by
        // a centered 32.dp spinner.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        }
    }
}

/**
 * The published events of the account, newest first (handleEventSelection takes the first as the newest); one row
 * each, events that ended more than a day ago labelled as past. Picking one switches to it or opens its join screen.
 */
@Composable
private fun ColumnScope.EventLogoAndNameMenuContent(
    accountEventList: List<EventReference>,
    dpWidth: Dp,
    scope: CoroutineScope,
    myEventRepo: MyEventRepositoryApi,
    onEventYearChanged: (EventReference) -> Unit,
    publishedEventRepo: PublishedEventRepositoryApi,
    festivalDay: FestivalDay,
    openOSSettings: OpenOSSettings,
    platformContext: PlatformContext,
    navigator: Navigator,
    publishedEventProcessingState: MutableState<ProcessingState>,
    isShowErrorLoadingPublishedEvents: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
) {
    // Sorted with StartDateDescendingComparator. The sorted list, not the input list, is what
    // handleEventSelection receives.
    val sortedEvents = accountEventList.sortedWith(StartDateDescendingComparator())
    sortedEvents.forEach { event ->
        // Events that ended more than 24 hours ago are labelled as past
        val isEventInPast = event.endDate < TimeProvider.getTime().plus(
            value = -24,
            unit = DateTimeUnit.HOUR
        )
        // The suffix is literal English text, not a string resource. An event that ended 25 hours
        // ago gets " (Past event)", and one that ended 23 hours ago gets nothing.
        val pastEventSuffix = if (isEventInPast) " (Past event)" else ""
        // Each row is set to the measured header width and centered. Its tap launches in the
        // header's scope, so the selection is cancelled if the header leaves the composition.
        DropdownMenuItem(
            onClick = {
                scope.launch {
                    handleEventSelection(
                        accountEventList = sortedEvents,
                        event = event,
                        myEventRepo = myEventRepo,
                        onEventYearChanged = onEventYearChanged,
                        publishedEventRepo = publishedEventRepo,
                        festivalDay = festivalDay,
                        openOSSettings = openOSSettings,
                        platformContext = platformContext,
                        publishedEventProcessingState = publishedEventProcessingState,
                        isShowErrorLoadingPublishedEvents = isShowErrorLoadingPublishedEvents,
                        navigator = navigator,
                        expanded = expanded,
                    )
                }
            },
            modifier = Modifier.width(dpWidth).align(Alignment.CenterHorizontally),
            content = {
                EventMenuItemContent(
                    event = event,
                    festivalDay = festivalDay,
                    pastEventSuffix = pastEventSuffix,
                    publishedEventProcessingState = publishedEventProcessingState,
                )
            }
        )
    }
}
