/*
 * Builds the shared layout pieces of the account screens: a container that lays content out for
 * single or multi pane, a typed date field, a sorted time zone list for drop-downs, the account
 * image previews and small toolbar labels. SingleOrMultiPanLayout chooses between a scrolling
 * column and a full height one and caps its width in multi-pane. DateField keeps its own text and
 * passes up only text that parses as a date. openAccountMenu tells the view model first and then
 * suspends while the drawer opens, so it must run in a coroutine.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.datetime.toInstant
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_add_new_event_button_text
import myapplication.shared.generated.resources.account_list_add_new_account_button_text
import myapplication.shared.generated.resources.account_list_sign_out_button_text
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.theme.defaultMargin

/** Text sizes and the width of the left pane on the account screens. */
val headerFontSize: TextUnit = 20.sp
val contentTextSize: TextUnit = 16.sp
val leftMultiPaneSize: Dp = 320.dp

/**
 * Lays a screen's content out the same way in both layouts: a scrolling column, narrowed and centred
 * in multi-pane. isFullHeight stretches the content to the pane's height (for a centred message);
 * isFullWidth keeps the whole pane width in multi-pane.
 */
@Composable
fun SingleOrMultiPanLayout(
    isMultiPane: Boolean,
    isFullHeight: Boolean = false,
    isFullWidth: Boolean = false,
    backgroundColor: Color = if (isMultiPane) MaterialTheme.customColorsPalette.artistBackgroundColor
    else MaterialTheme.customColorsPalette.pagerBackgroundColor,
    outerScrollState: ScrollState = rememberScrollState(),
    content: @Composable ColumnScope.() -> Unit
) {
    // The outer Box fills the pane and centres the column at the top when its width is capped.
    Box(
        modifier = Modifier.fillMaxSize().background(backgroundColor),
        contentAlignment = Alignment.TopCenter
    ) {
        // widthIn comes before fillMaxWidth, so the column fills the width up to 700 dp in
        // multi-pane. Full height and vertical scrolling are exclusive because a scrolling column
        // has no height bound to fill.
        Column(
            modifier = Modifier
                .then(if (isMultiPane && !isFullWidth) Modifier.widthIn(max = 700.dp) else Modifier)
                .fillMaxWidth()
                .then(if (isFullHeight) Modifier.fillMaxHeight() else Modifier.verticalScroll(outerScrollState))
                .padding(horizontal = defaultMargin),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}

/**
 * A date typed as YYYY-MM-DD. The event data changes only when the text is a valid date; the field
 * shows an error while it is not, or when isDateInvalid.
 */
@Composable
fun DateField(
    label: String,
    date: LocalDate,
    isDateInvalid: Boolean,
    textFieldColors: TextFieldColors,
    onChange: (LocalDate) -> Unit
) {
    // The text is reset whenever a new date arrives from outside, including after this field's own
    // onChange is fed back.
    var text by remember(date) { mutableStateOf(date.toString()) }
    // Parsed again only when the text changes, to drive the error state.
    val parsed = remember(text) { runCatching { LocalDate.parse(text) }.getOrNull() }
    OutlinedTextField(
        modifier = Modifier.fillMaxWidth().padding(top = defaultMargin),
        value = text,
        onValueChange = {
            text = it
            runCatching { LocalDate.parse(it) }.getOrNull()?.let(onChange)
        },
        label = { Text(label) },
        placeholder = { Text("YYYY-MM-DD") },
        isError = isDateInvalid || parsed == null,
        singleLine = true,
        colors = textFieldColors,
    )
}

/**
 * Every time zone the device knows, labelled with its offset at the given moment, sorted by offset
 * then name; the pairs are (label, zone) as the drop-downs take them.
 */
fun getTimeZoneList(dateTime: LocalDateTime): List<Pair<String, TimezoneView>> =
    TimeZone.availableZoneIds.mapNotNull { id ->
        runCatching {
            // Zone ids that fail to load make runCatching return null, and mapNotNull drops them.
            val zone = TimeZone.of(id)
            // The offset is taken at the given local moment in that zone, so daylight saving at
            // that moment is reflected.
            val offset = zone.offsetAt(dateTime.toInstant(zone))
            // The second value is the last path segment with underscores turned into spaces, so
            // "America/New_York" gives "New York".
            TimezoneView(id, id.substringAfterLast('/').replace('_', ' '), offset.toString(), offset, offset.totalSeconds)
        }.getOrNull()
    }.sortedWith(compareBy<TimezoneView> { it.totalSeconds }.thenBy { it.id })
        .map { Pair("[${it.offsetName}] ${it.id}", it) }

/** The account's banner with its icon below; an admin or owner taps them to edit the account. */
@Composable
fun AccountImagePreviews(
    isAdminOrOwner: Boolean,
    bannerUrl: String,
    iconUrl: String,
    editBlock: () -> Unit
) {
    // Only an admin or owner gets a click target; others see the images without it.
    val clickModifier = if (isAdminOrOwner) Modifier.clickable { editBlock() } else Modifier
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.fillMaxWidth()) {
        // A blank URL shows no image rather than an empty frame.
        if (bannerUrl.isNotBlank()) {
            AsyncImage(
                model = bannerUrl,
                contentDescription = "banner",
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxWidth().height(160.dp).then(clickModifier)
            )
        }
        if (iconUrl.isNotBlank()) {
            AsyncImage(
                model = iconUrl,
                contentDescription = "icon",
                contentScale = ContentScale.Fit,
                modifier = Modifier.padding(top = defaultMargin).size(96.dp).then(clickModifier)
            )
        }
        // With neither image set, an admin or owner gets an edit icon as the only way into
        // editing.
        if (bannerUrl.isBlank() && iconUrl.isBlank() && isAdminOrOwner) {
            Icon(
                Icons.Filled.Edit,
                contentDescription = "edit account images",
                tint = MaterialTheme.customColorsPalette.secondaryTextColor,
                modifier = Modifier.size(48.dp).then(clickModifier)
            )
        }
    }
}

/** Opens the account drawer and remembers that the menu has been found. */
suspend fun openAccountMenu(accountViewModel: AccountViewModel, uiState: AccountUiState.AccountOpened, scaffoldState: ScaffoldState) {
    // The view model is told before the drawer opens; the drawer call suspends until it has
    // opened.
    accountViewModel.accountMenuOpened(uiState)
    openDrawer(scaffoldState)
}

/**
 * Suspends until the drawer has finished opening, so callers need a coroutine.
 */
suspend fun openDrawer(scaffoldState: ScaffoldState) {
    scaffoldState.drawerState.open()
}

/**
 * The toolbar menu icon, tinted with the toolbar icon colour.
 */
@Composable
fun menuButtonIcon() {
    Icon(Icons.Filled.Menu, contentDescription = "menu", tint = MaterialTheme.customColorsPalette.toolbarIconColors)
}

@Composable
fun addAccountLabel() {
    // Uses the toolbar icon colour so the label reads on the toolbar.
    Text(stringResource(Res.string.account_list_add_new_account_button_text), color = MaterialTheme.customColorsPalette.toolbarIconColors)
}

@Composable
fun signOutLabel() {
    // Styled the same way as the add account label.
    Text(stringResource(Res.string.account_list_sign_out_button_text), color = MaterialTheme.customColorsPalette.toolbarIconColors)
}

@Composable
fun addEventLabel() {
    // Unlike the toolbar labels, this one uses the primary text colour.
    Text(stringResource(Res.string.account_add_new_event_button_text), color = MaterialTheme.customColorsPalette.primaryTextColor)
}
