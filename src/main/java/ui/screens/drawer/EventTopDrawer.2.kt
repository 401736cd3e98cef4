/*
 * Draws the drawer header: an optional account image, the event name with its start year and, when
 * the account has more than one published event, arrows plus a dropdown for switching events. The
 * header's measured pixel width is kept in state, converted to dp and passed with the scope,
 * repositories, navigator and three shared state holders to EventLogoAndNameMenuContent, which
 * builds the menu items. The error dialog here shows whenever the error flag passed along is true,
 * and its OK button clears that flag.
 */
package ui.screens.drawer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import coil3.compose.LocalPlatformContext
import coil3.request.ImageRequest
import coil3.request.crossfade
import data.account.model.EventReference
import data.myevents.MyEventRepositoryApi
import data.publishedevents.PublishedEventRepositoryApi
import di.OpenOSSettings
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.drawer_error_opening_published_event_dialog_message
import myapplication.shared.generated.resources.drawer_error_opening_published_event_dialog_title
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.OkDialog
import ui.screens.FestivalDay
import ui.screens.accountoverview.ProcessingState
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

// Drawer header that shows the event logo, the event name with its year and, when the account
// has more than one published event, a dropdown to switch between them.
@Composable
public fun EventLogoAndNameMenu(
    festivalDay: FestivalDay,
    navigator: Navigator,
    onEventYearChanged: (EventReference) -> Unit,
    openOSSettings: OpenOSSettings? = koinInject(),
    publishedEventRepo: PublishedEventRepositoryApi? = koinInject(),
    myEventRepo: MyEventRepositoryApi? = koinInject(),
) {
    val scope = rememberCoroutineScope()
    val platformContext = LocalPlatformContext.current
    // Width in pixels, null until the Box below reports its first size; setWidth writes new values
    // and so causes recomposition.
    val (width, setWidth) = remember { mutableStateOf<Int?>(null) }
    val expanded = remember { mutableStateOf(false) }
    // Only published events count, so an account with two events but one published gets no
    // dropdown arrows and a header that cannot be clicked.
    val accountEventList = festivalDay.account.eventList.filter { it.isPublished() }
    val isMoreThanOneEvent = accountEventList.size > 1
    val publishedEventProcessingState = remember {
        mutableStateOf<ProcessingState>(ProcessingState.NotProcessing)
    }
    val isShowErrorLoadingPublishedEvents = remember { mutableStateOf(false) }

    // Collapsed shows ArrowDropUp and expanded shows ArrowDropDown; both arrow images use this one
    // value.
    val expandedIcon = if (!expanded.value) {
        Icons.Filled.ArrowDropUp
    } else {
        Icons.Filled.ArrowDropDown
    }

    // The dialog is composed outside the Column, so it does not depend on the header layout and
    // stays up until OK resets the flag.
    if (isShowErrorLoadingPublishedEvents.value) {
        OkDialog(
            title = stringResource(Res.string.drawer_error_opening_published_event_dialog_title),
            message = stringResource(Res.string.drawer_error_opening_published_event_dialog_message)
        ) {
            isShowErrorLoadingPublishedEvents.value = false
        }
    }

    // The click only opens the menu and is enabled only when isMoreThanOneEvent is true; closing
    // happens through onDismissRequest or the expanded state handed to the menu content.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .clickable(isMoreThanOneEvent) { expanded.value = true },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.height(halfDefaultMargin))

        // When both URLs are blank no image or extra spacers are drawn, leaving only the fixed
        // spacers above and below.
        if (festivalDay.account.bannerImageUrl.isBlank() &&
            festivalDay.account.iconImageUrl.isBlank()
        ) {
            //no image to display
        } else {
            Spacer(Modifier.height(halfDefaultMargin))
            // The banner wins over the icon: a blank banner with a set icon loads the icon capped
            // at 80.dp high, while any non-blank banner loads the banner capped at 120.dp.
            val imageUrl = festivalDay.account.bannerImageUrl.ifBlank {
                    festivalDay.account.iconImageUrl
                }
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
        // onSizeChanged reports the Box size in pixels after layout, so the menu width lags the
        // first frame and follows later resizes.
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

                // The same arrow is drawn on both sides of the name, each with weight 0.1 against
                // the text's weight 1, so the name keeps most of the row width.
                if (isMoreThanOneEvent) {
                    Image(
                        modifier = Modifier.size(30.dp).weight(0.1f),
                        colorFilter = ColorFilter.tint(MaterialTheme.customColorsPalette.toolbarIconColors),
                        imageVector = expandedIcon,
                        contentDescription = null
                    )
                }
                // The name is capitalized with the current locale and joined to the start year by
                // one space, so a name "summer" starting in year N reads "Summer N".
                Text(
                    text = festivalDay.festivalName.capitalize(Locale.current) +
                            " " + festivalDay.startTime.year,
                    modifier = Modifier.weight(1f).padding(horizontal = 2.dp),
                    color = MaterialTheme.customColorsPalette.drawerHeaderColor,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )

                // Falls back to 0.dp before the first measurement, when width is still null.
                val dpWidth = width?.pxToDp() ?: 0.dp

                // DropdownMenu shows as a popup, so it takes no space in the Row; its visibility
                // follows expanded.value alone.
                DropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                    modifier = Modifier
                        .wrapContentWidth()
                        .background(
                            color = MaterialTheme.customColorsPalette.pagerBackgroundColor
                        )
                ) {
                    // The arguments are positional, so their order must match the parameter list
                    // of EventLogoAndNameMenuContent exactly; the three mutable states are passed
                    // as objects so the content shares them with this header.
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

                if (isMoreThanOneEvent) {
                    Image(
                        modifier = Modifier.size(30.dp).weight(0.1f),
                        colorFilter = ColorFilter.tint(MaterialTheme.customColorsPalette.toolbarIconColors),
                        imageVector = expandedIcon,
                        contentDescription = null
                    )
                }
                // This spacer has only a height, so it adds no width to the row but sets a minimum
                // row height of halfDefaultMargin.
                Spacer(Modifier.height(halfDefaultMargin))
            }
        }
        // Bottom spacing mirrors the top spacer so the header block has equal margins above and
        // below.
        Spacer(Modifier.height(halfDefaultMargin))
    }
}
