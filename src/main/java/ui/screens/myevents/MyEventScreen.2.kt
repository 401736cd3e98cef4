/*
 * Shows the user's saved events as a screen driven by MyEventViewModel. The content composable
 * collects the view model's UI state and delete-dialog state, starts loading once, and draws one
 * branch for each MyEventUiState case. Loaded events are split into a current section and a past
 * section inside one lazy list, and each section's label is drawn together with its first row.
 * Removing an event goes through a confirmation dialog whose target is the non-null dialog state
 * value. An empty result offers a button to search, and a selected event sends the app back to the
 * home navigator, either by resetting a home that is already mounted or by replacing the whole
 * stack.
 */
package ui.screens.myevents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MusicOff
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.currentOrThrow
import com.russhwolf.settings.Settings
import common.isMultiPaneUi
import data.myevents.model.MyEvent
import di.ContentSource
import di.MultiLogger
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.my_events_current_event_title
import myapplication.shared.generated.resources.my_events_dialog_delete__title
import myapplication.shared.generated.resources.my_events_dialog_delete_message
import myapplication.shared.generated.resources.my_events_dialog_remove_button
import myapplication.shared.generated.resources.my_events_no_events_message
import myapplication.shared.generated.resources.my_events_past_event_title
import myapplication.shared.generated.resources.my_events_screen_title
import myapplication.shared.generated.resources.my_events_search_events_button_text
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.FullScreenErrorMessage
import ui.elements.OkCancelDialog
import ui.elements.events.EventRowItem
import ui.screens.ThemedScreen
import ui.screens.accountoverview.OnOpenLocationType
import ui.screens.home.HomeReset
import ui.screens.home.HomeSpecialNavigator
import ui.screens.searchevents.SearchEventScreen
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin

/**
 * Wraps the content in the themed screen for the given content source and in BoxWithConstraints,
 * whose scope is handed on to the content.
 */
@Composable
fun MyEventScreen(contentSource: ContentSource, viewModel: MyEventViewModel) {
    ThemedScreen(contentSource) {
        BoxWithConstraints {
            if (isMultiPaneUi()) MyEventScreenContent(viewModel, this) else MyEventScreenContent(
                viewModel, this
            )
        }
    }
}

@Composable
fun MyEventScreenContent(viewModel: MyEventViewModel, boxWithConstraintsScope: BoxWithConstraintsScope) {
    // Both flows are collected with lifecycle awareness, so collection pauses while the lifecycle
    // is below started and resumes after that; each new value recomposes this function.
    val uiState by viewModel.myEventUiStateFlow.collectAsStateWithLifecycle()
    val showDeleteDialog by viewModel.showDeleteDialogStateFlow.collectAsStateWithLifecycle()
    // currentOrThrow fails if no Voyager Navigator is provided above this composable.
    val navigator = LocalNavigator.currentOrThrow

    // Keyed on Unit, the load runs when this content enters composition and not on recompositions;
    // leaving composition and coming back loads again.
    LaunchedEffect(key1 = Unit) {
        viewModel.loadMyEvents()
    }

    // System back pops this screen, the same action as the toolbar arrow.
    BackHandler(true) {
        navigator.pop()
    }


    Scaffold(
        modifier = getStatusNavigationColorsModifier(true, MaterialTheme.customColorsPalette.pagerBackgroundColor),
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(Res.string.my_events_screen_title),
                        color = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { navigator.pop() }) {
                        // The auto-mirrored arrow flips in right-to-left layouts.
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "Go back",
                            tint = MaterialTheme.customColorsPalette.toolbarIconColors
                        )
                    }
                },
                backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground,
            )
        },
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor
    ) {
        // A non-null value both shows the dialog and is the item passed to removeEventConfirmed on
        // OK; dismiss and cancel are reported to the view model as separate calls.
        showDeleteDialog?.let{
            OkCancelDialog(
                Res.string.my_events_dialog_delete__title,
                Res.string.my_events_dialog_delete_message,
                Res.string.my_events_dialog_remove_button,
                onOk = { viewModel.removeEventConfirmed(it) },
                onDismiss = { viewModel.dismissDeleteDialog() },
                onCancel = { viewModel.cancelDeleteDialog() },
            )
        }

        Box(contentAlignment = Alignment.TopStart) {
            // Binding uiState to a local val allows the smart casts below, because a delegated
            // property can't be smart cast. Loading draws nothing, and EventSelected composes a
            // navigation effect instead of any UI.
            when (val state = uiState) {
                is MyEventUiState.Error -> {
                    FullScreenErrorMessage("An unexpected error occurred")
                }
                is MyEventUiState.EventsLoaded -> {
                    MyEventListContent(state, viewModel)
                }
                is MyEventUiState.Loading -> {}
                is MyEventUiState.NoResultsFound -> NoEventsFoundContent()
                is MyEventUiState.EventSelected -> OpenNewHomeScreenFromPush(navigator)
            }
        }
    }
}


@Composable
private fun MyEventListContent(
    uiState: MyEventUiState.EventsLoaded,
    viewModel: MyEventViewModel
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Current events come first, then past events. Both sections share one LazyColumn, so an
        // eventId must not appear in both lists, because Compose rejects duplicate item keys.
        eventListWithHeader(viewModel, uiState.currentEvents, Res.string.my_events_current_event_title)
        eventListWithHeader(viewModel, uiState.pastEvents, Res.string.my_events_past_event_title)
    }
}

private fun LazyListScope.eventListWithHeader(
    viewModel: MyEventViewModel,
    eventList: List<MyEvent>,
    header: StringResource
) {
    this
        .itemsIndexed(
            eventList,
            key = { _, item -> item.eventId }
        ) { index, event ->
            if (index == 0) {
                // The header belongs to the first item and is not an item of its own, so an empty
                // list shows no header at all. For example, with two current events and no past
                // ones, only the current header appears, above the first row.
                MyEventHeader(stringResource(header))
            }
            // The row's onEventClicked callback is routed to onEventDeleteClicked, and the
            // month-in-grid callback is routed to onEventClicked.
            EventRowItem(
                row = event,
                isGridDisplay = false,
                displayHeader = false,
                onDisplaySpecificMonthEventsInGridClicked = { viewModel.onEventClicked(it) },
                onEventClicked = { viewModel.onEventDeleteClicked(it) },
            )
        }
}

/**
 * Empty-state view: an icon composition, a message and a button that leads to event search, all
 * centred in the available space.
 */
@Composable
private fun NoEventsFoundContent() {
    val navigator = LocalNavigator.currentOrThrow
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = defaultMargin),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Both icons are centred in the same Box. The 48 dp music-off icon is shifted 20 dp
            // left and 20 dp up so that it sits over the 200 dp search icon.
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Filled.MusicOff,
                    null,
                    modifier = Modifier
                        .size(48.dp)
                        .offset((-20).dp, (-20).dp),
                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                )
                Icon(
                    imageVector = Icons.Outlined.Search,
                    null,
                    modifier = Modifier
                        .size(200.dp),
                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
            Spacer(modifier = Modifier.height(defaultMargin))
            Text(
                text = stringResource(Res.string.my_events_no_events_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 24.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(doubleDefaultMargin))
            // replace swaps this screen for SearchEventScreen and does not push it, so back from
            // search doesn't return to this empty view.
            Button(
                onClick = { navigator.replace(SearchEventScreen()) },
                modifier = Modifier.width(200.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground),
            ) {
                Text(
                    text = stringResource(Res.string.my_events_search_events_button_text),
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.customColorsPalette.toolbarIconColors,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Section label that spans the full width, with the artist background colour and default padding,
 * used above the first event of each list.
 */
@Composable
private fun MyEventHeader(
    headerText: String
) {
    Text(
        text = headerText,
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
            .padding(defaultMargin),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontSize = 24.sp,
        textAlign = TextAlign.Start
    )
}

/**
 * Runs when the view model reports a selected event. It first stores the User open-location key in
 * Settings, then either resets the mounted home or rebuilds the navigator stack around a new home.
 */
@Composable
fun OpenNewHomeScreenFromPush(navigator: Navigator) {
    val settings: Settings = koinInject()
    val logger: MultiLogger = koinInject()
    // Keyed on Unit, the effect runs once while the EventSelected branch stays composed, so
    // recompositions don't repeat the write or the navigation.
    LaunchedEffect(Unit) {
        // This write happens before either branch below, so it has already been stored by the time
        // the home is reset or recreated.
        settings.putString("onOpenAppLocationKey", OnOpenLocationType.User.key)
        // If mounted send reset else navigate.
        if (HomeReset.mounted) {
            logger.i("HomeSpecialNavigator is mounted - reset key")
            // When the home navigator is already mounted, resetting it is used instead of pushing
            // or replacing screens.
            HomeReset.reset()
        } else {
            logger.i("HomeSpecialNavigator is not mounted - replace all on navigator")
            // replaceAll clears the whole back stack, so back from the new home doesn't return to
            // this screen.
            navigator.replaceAll(HomeSpecialNavigator())
        }
    }
}
