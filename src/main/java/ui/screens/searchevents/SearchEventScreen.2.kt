/*
 * Shows an event search screen driven by the view model's SearchEventUiState flow. The top bar
 * switches between a back/search app bar and a SearchView, depending on the local isSearching
 * flag. Typed text is kept in local state and handed to the view model by a LaunchedEffect, which
 * waits a second after each change except for short queries typed in search mode. The body then
 * shows one of three things for the current state: a results list split into official and
 * community sections, an error panel with retry, or navigation away once a result is selected.
 * System back first leaves search mode and only pops the navigator when search is already closed.
 */
package ui.screens.searchevents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.Error
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow
import coil3.compose.LocalPlatformContext
import common.isMultiPaneUi
import di.ContentSource
import di.OSPlatform
import di.OpenOSSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_search_bar_hint
import myapplication.shared.generated.resources.event_search_error_message
import myapplication.shared.generated.resources.event_search_no_results
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.SimpleToolbarIcon
import ui.elements.events.EventRowItem
import ui.elements.topbar.SearchView
import ui.screens.ThemedScreen
import ui.screens.eventinfo.JoinEventInfoScreen
import ui.screens.initialLoading.AnimatedLogo
import ui.screens.myevents.OpenNewHomeScreenFromPush
import ui.screens.settings.getStatusNavigationColorsModifier
import ui.theme.defaultMargin

/**
 * Entry composable that wraps the search content in ThemedScreen for the given content source.
 * Both branches of the multi-pane check render the same SearchEventScreenContent, so the pane
 * layout does not change what is shown here.
 */
@Composable
fun SearchEventScreen(
    contentSource: ContentSource,
    viewModel: SearchEventViewModel,
) {
    ThemedScreen(contentSource) {
        BoxWithConstraints {
            if (isMultiPaneUi()) {
                SearchEventScreenContent(viewModel = viewModel)
            } else {
                SearchEventScreenContent(viewModel = viewModel)
            }
        }
    }
}

@Composable
fun SearchEventScreenContent(viewModel: SearchEventViewModel) {

    // Lifecycle-aware collection; every read of .value below makes this composable recompose when
    // the view model emits a new state.
    val searchEventUiState = viewModel.searchEventUiStateFlow.collectAsStateWithLifecycle()
    val navigator = LocalNavigator.currentOrThrow
    val osPlatform = koinInject<OSPlatform>()
    val openOSSettings = koinInject<OpenOSSettings>()
    val context = LocalPlatformContext.current

    // Read again on each recomposition, so it always holds the latest state rather than only the
    // first one.
    val initialState = searchEventUiState.value

    // Recent results exist only in the SearchResults state; for Error or SelectedSearchResult this
    // is an empty list, so nothing is offered as recent results then.
    val recentSearchResults =
        if (initialState is SearchEventUiState.SearchResults) initialState.searchResult else listOf()

    // Starts false, so the screen opens with the plain app bar and not the search field.
    val isSearching = remember { mutableStateOf(false) }
    // Seeded from the state's searchQuery only on first composition; after that it changes only
    // through SearchView edits or closeSearch clearing it.
    var searchQueryText by remember { mutableStateOf(initialState.searchQuery) }

    // Shared by the system back handler. It reads isSearching and searchQueryText through their
    // state holders, so remembering it on viewModel and navigator alone does not leave it reading
    // stale values.
    val closeSearch: () -> Unit = remember(viewModel, navigator) {
        {
            if (isSearching.value) { // in search mode, so back cancels the search
                viewModel.resetDefaultSearch()
                searchQueryText = ""
                // Inside this branch isSearching is known to be true, so the toggle always sets it
                // to false.
                isSearching.value = !isSearching.value
            } else {
                navigator.pop()
            }
        }
    }

    // Always enabled, so every system back press goes through closeSearch instead of the
    // navigator's default handling.
    BackHandler(enabled = true, onBack = closeSearch)

    // send the search text to the view model once it has been unchanged for a second
    LaunchedEffect(
        searchQueryText,
        block = remember<suspend CoroutineScope.() -> Unit>(viewModel, recentSearchResults) {
            {
                // Short text in search mode is sent at once with no recent results and no delay.
                // For example, typing "ab" calls searchTextChanged("ab", []) immediately, while
                // "abc" waits. Because the effect is keyed on searchQueryText, each keystroke
                // cancels the running block and starts a new one.
                if (searchQueryText.length < 3 && isSearching.value) {
                    // when search text is less than 3 characters and search is active, update view model with
                    // just the search text.
                    viewModel.searchTextChanged(searchQueryText, listOf())
                } else {
                    // A keystroke within this second cancels the delay, so only text left
                    // unchanged for 1000 ms is sent. This branch also runs on first composition
                    // while isSearching is false, so the initial query is sent after one second
                    // even when it is empty.
                    delay(1000)
                    viewModel.searchTextChanged(
                        searchQueryText,
                        recentSearchResults
                            .map {
                                // Only the PublishedEvent part of each recent result is passed on;
                                // the isMyEvent flag of SearchedPublishedEvent is dropped here.
                                it.publishedEvent
                            },
                    )
                }
            }
        },
    )

    // Status and navigation bar colours are forced to dark mode with the pager background,
    // matching the Scaffold background below.
    val modifier = getStatusNavigationColorsModifier(
        isDarkMode = true,
        activeThemeColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
    )

    Scaffold(
        modifier = modifier,
        backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor,
        topBar = {
            if (!isSearching.value) {

                // Plain app bar with an empty title, shown only while search mode is off.
                val backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                TopAppBar(
                    title = { Text("") },
                    navigationIcon = {
                        val navIcon: () -> Unit = remember(navigator) {
                            {
                                // While this toolbar is visible isSearching is false, so popping
                                // here has the same result as a system back press.
                                navigator.pop()
                            }
                        }

                        SimpleToolbarIcon(
                            isButtonEnabled = true,
                            icon = Icons.AutoMirrored.Filled.ArrowBack,
                            tooltipText = "Back",
                            description = "",
                            onClick = navIcon,
                        )
                    },
                    actions = {
                        SimpleToolbarIcon(
                            true,
                            icon = Icons.Filled.Search,
                            tooltipText = "Search",
                            description = "Search",
                            onClick = remember {
                                {
                                    // Switches the top bar to SearchView; searchQueryText is kept,
                                    // so any earlier query reappears in the field.
                                    isSearching.value = true
                                }
                            },
                        )
                    },
                    backgroundColor = backgroundColor,
                )
            } else {
                // Each edit in the field writes searchQueryText, which restarts the debounce
                // LaunchedEffect above. The field also receives the recent results of the current
                // state.
                SearchView(
                    platform = osPlatform,
                    searchQuery = searchQueryText,
                    isDarkMode = !MaterialTheme.colors.isLight,
                    searchResults = recentSearchResults,
                    uiColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
                    hintText = Res.string.event_search_bar_hint,
                    onTextChanged = remember {
                        { searchText ->
                            searchQueryText = searchText
                        }
                    },
                    closeClicked = remember(viewModel) {
                        {
                            // Leaves search mode and resets the view model's search, but unlike
                            // closeSearch it does not clear searchQueryText, so the old text shows
                            // again when search is reopened.
                            isSearching.value = false
                            viewModel.resetDefaultSearch()
                        }
                    },
                    onSingleResultDone = remember(viewModel, searchEventUiState) {
                        { suggestion: SearchedPublishedEvent? ->
                            if (suggestion != null) {
                                // The state is read at the moment Done is pressed, not when the
                                // callback was built; a null suggestion does nothing.
                                viewModel.keyboardDonePressed(searchEventUiState.value)
                            }
                        }
                    },
                )
            }
        },
    ) {
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Exhaustive over the three state types; whichever the flow last emitted decides the
            // body.
            when (val uiState = searchEventUiState.value) {
                is SearchEventUiState.SearchResults -> {
                    // The bottom "search more" button only turns search mode on; the query itself
                    // still goes through the debounce effect.
                    SearchResultsContent(
                        uiState = uiState,
                        viewModel = viewModel,
                        isSearching = isSearching.value,
                        onBottomSearchClicked = remember {
                            { isSearching.value = true }
                        },
                    )
                }

                is SearchEventUiState.Error -> {
                    SearchResultErrorContent(uiState, viewModel)
                }

                is SearchEventUiState.SelectedSearchResult -> {
                    // A selected result leads away from this screen; the kind of selection decides
                    // whether the event info screen or the home screen opens.
                    when (uiState.openSearchEventType) {
                        OpenSearchEventType.Info -> {
                            // Tells the view model the selection is handled, then pushes
                            // JoinEventInfoScreen with the selected event's navigation params and
                            // the notification flag it was given.
                            val navigationToInfo = remember(viewModel, uiState, navigator) {
                                { isNotificationsEnabled: Boolean ->
                                    viewModel.searchResultSelectedCompleted(uiState)
                                    navigator.push(
                                        JoinEventInfoScreen(
                                            publishedEventNavParams = uiState.selectedSearchResult.mapToNavigationParams(),
                                            isNotificationsEnabled = isNotificationsEnabled,
                                        ),
                                    )
                                }
                            }
                            // The notification check runs during composition and reports its
                            // result through navigationToInfo, which then does the navigation; the
                            // screen itself only learns the flag through that callback.
                            openOSSettings.isNotificationsEnabled(context, navigationToInfo)
                        }

                        OpenSearchEventType.Schedule -> {
                            // For Schedule, navigation is left entirely to
                            // OpenNewHomeScreenFromPush with the current navigator.
                            OpenNewHomeScreenFromPush(navigator)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the SearchResults state: an animated logo with status text when the list is empty,
 * otherwise a LazyColumn of official and community sections. The "search more" footer appears only
 * when not searching and exactly 20 results are shown.
 */
@Composable
private fun SearchResultsContent(
    uiState: SearchEventUiState.SearchResults,
    viewModel: SearchEventViewModel,
    isSearching: Boolean,
    onBottomSearchClicked: () -> Unit,
) {
    // The empty layout uses imePadding so the logo and messages stay above the on-screen keyboard.
    if (uiState.searchResult.isEmpty()) {
        Box(
            modifier = Modifier.imePadding(),
            contentAlignment = Alignment.Center,
        ) {
            Column {
                // The logo animates only while a search or the initial load is in progress; after
                // SearchComplete it stays still.
                val animateLogo = uiState.searchQueryState is SearchQueryState.Searching ||
                    uiState.searchQueryState is SearchQueryState.InitialLoad
                AnimatedLogo(animateLogo, false, false)
            }

            // An initial load with nothing to show yet puts a loading caption at the bottom of the
            // screen.
            if (uiState.searchResult.isEmpty() && uiState.searchQueryState is SearchQueryState.InitialLoad) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = 32.dp),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    Text(
                        text = "Loading Events",
                        color = MaterialTheme.customColorsPalette.primaryTextColor,
                        fontSize = 24.sp,
                    )
                }
            }

            // An empty completed search means either no match for a typed query or, when the query
            // is empty, that the initial event list could not be loaded.
            if (uiState.searchQueryState is SearchQueryState.SearchComplete) {
                if (uiState.searchQuery.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .width(300.dp)
                            .background(MaterialTheme.customColorsPalette.toolbarBackground)
                            .padding(4.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = stringResource(Res.string.event_search_no_results),
                            color = MaterialTheme.customColorsPalette.primaryTextColor,
                            fontSize = 24.sp,
                        )
                    }
                } else {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(bottom = 32.dp)
                            .padding(horizontal = defaultMargin),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        Text(
                            text = "Could Not Load Initial Events. Try Searching For Your Event",
                            color = MaterialTheme.customColorsPalette.primaryTextColor,
                            fontSize = 24.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }
        }
    } else {
        // Splits results by isCommunityEvent while keeping the original order within each group.
        val officialEvents = uiState.searchResult.filter {
            !it.publishedEvent.isCommunityEvent
        }
        val communityEvents = uiState.searchResult.filter {
            it.publishedEvent.isCommunityEvent
        }
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Results can already be present during InitialLoad; then a thin progress bar is drawn
            // above the list (zIndex 5) instead of the logo.
            if (uiState.searchQueryState is SearchQueryState.InitialLoad) {
                LinearProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .zIndex(5f),
                    color = MaterialTheme.customColorsPalette.toolbarIconColors,
                )
            }

            // The list builder is remembered on everything it reads, so a new result list, state
            // or search flag rebuilds the LazyColumn content.
            val content: LazyListScope.() -> Unit = remember(
                officialEvents,
                communityEvents,
                isSearching,
                uiState,
                viewModel,
                onBottomSearchClicked,
            ) {
                {
                    // The "Official Events" header appears only when both groups are non-empty.
                    // For example, 5 official and 0 community results show no header at all, while
                    // 0 official and 3 community results show only "Community Events".
                    if (officialEvents.isNotEmpty() && communityEvents.isNotEmpty()) {
                        item {
                            Text(
                                text = "Official Events",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
                                    .padding(horizontal = defaultMargin, vertical = 2.dp),
                                fontSize = 16.sp,
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                            )
                        }
                    }
                    // Both sections report clicks through eventSelected together with the state
                    // they were shown from.
                    SearchResultItems(officialEvents) {
                        viewModel.eventSelected(uiState, it)
                    }
                    if (communityEvents.isNotEmpty()) {
                        item {
                            Text(
                                text = "Community Events",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
                                    .padding(horizontal = defaultMargin, vertical = 2.dp),
                                fontSize = 16.sp,
                                color = MaterialTheme.customColorsPalette.primaryTextColor,
                            )
                        }
                        SearchResultItems(communityEvents) {
                            viewModel.eventSelected(uiState, it)
                        }
                    }
                    // The footer is offered only when exactly 20 results are listed and search
                    // mode is off. For example, 19 results or an open search field show no footer.
                    if (!isSearching && uiState.searchResult.size == 20) {
                        item {
                            // Tapping the footer only opens the search field through
                            // onBottomSearchClicked; no search is started here.
                            val onSearchMore = remember(onBottomSearchClicked) {
                                {
                                    onBottomSearchClicked()
                                }
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(46.dp)
                                    .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
                                    .clickable(onClick = onSearchMore),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = "Search for additional events",
                                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                }
            }
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                content = content,
            )
        }
    }
}

/**
 * Adds one lazy item per event, keyed by eventId. Lazy list keys must be unique across the whole
 * LazyColumn, so the same eventId in both the official and community calls, or twice in one list,
 * would break the list.
 */
fun LazyListScope.SearchResultItems(
    eventList: List<SearchedPublishedEvent>,
    onCLick: (SearchedPublishedEvent) -> Unit,
) {
    items(
        items = eventList,
        key = {
            it.publishedEvent.eventId
        },
    ) { event ->
        val publishedEvent = event.publishedEvent
        val myEvent: Boolean = event.isMyEvent
        // EventRowItem takes a suspend click handler, so the plain callback is wrapped, and it is
        // remembered per event and callback.
        val onClick: suspend () -> Unit = remember(onCLick, event) {
            {
                onCLick(event)
            }
        }

        // Rows are always drawn with showAdminMobile enabled and mark the user's own events
        // through isMyEvent.
        EventRowItem(
            onClick = onClick,
            publishedEvent = publishedEvent,
            isMyEvent = myEvent,
            showAdminMobile = true,
        )
    }
}

/**
 * Error state panel: a large error icon, the localized error message and a Retry button, centred
 * and padded above the keyboard.
 */
@Composable
private fun SearchResultErrorContent(
    uiState: SearchEventUiState.Error,
    viewModel: SearchEventViewModel,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .padding(horizontal = defaultMargin),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Icon(
                imageVector = Icons.Outlined.Error,
                contentDescription = null,
                modifier = Modifier.size(100.dp),
                tint = MaterialTheme.customColorsPalette.primaryTextColor,
            )

            Spacer(modifier = Modifier.height(defaultMargin))

            Text(
                text = stringResource(Res.string.event_search_error_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(defaultMargin))

            // Retry sends the failed query again with no recent results, going straight to the
            // view model without the debounce delay.
            val retryClick = remember(viewModel, uiState) {
                {
                    viewModel.searchTextChanged(
                        searchText = uiState.searchQuery,
                        recentResults = emptyList(),
                    )
                }
            }

            Button(
                onClick = retryClick,
                modifier = Modifier.width(200.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne,
                ),
            ) {
                // The label is always white on buttonColorOne, whatever the theme's text colour.
                Text(
                    text = "Retry",
                    color = Color.White,
                )
            }
        }
    }
}
