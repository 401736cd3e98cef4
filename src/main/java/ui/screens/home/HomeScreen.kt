/*
 * Builds the home schedule screen: HomeScreenNavigator starts a Voyager Navigator under a
 * remembered random key, and its root screen calls the HomeScreen composable with the live content
 * source and that same key. HomeScreen gets the navigator-scoped HomeViewModel and collects its
 * flows. Once LoadFestivalUiState hands it a FestivalDay, it builds a TabNavigator under the same
 * key and a Scaffold holding the top bar, drawer, snackbar host, bottom tabs and content. Whether
 * search is open is kept locally and switches both the top bar and the content, and the favourite
 * help and the artist profile are drawn as overlays above the tab. User actions go back to the
 * view model as direct calls, and the grid's toolbar talks to a GridViewModel scoped to the same
 * navigator.
 */
package ui.screens.home

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.core.screen.ScreenKey
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.Navigator
import cafe.adriel.voyager.navigator.NavigatorDisposeBehavior
import cafe.adriel.voyager.navigator.currentOrThrow
import cafe.adriel.voyager.navigator.tab.CurrentTab
import cafe.adriel.voyager.navigator.tab.TabNavigator
import com.evdevio.DateAppBar
import com.evdevio.GridFavoriteIcon
import com.evdevio.SearchAction
import com.evdevio.TimeSelectedIcon
import coil3.compose.LocalPlatformContext
import com.evdevio.getHardwareKeyboardModifier
import com.evdevio.ui.screens.ArtistList
import common.getUiColor
import common.states.FestivalActiveState
import common.randomUUID
import di.BatteryOptimizedChecker
import di.ContentSource
import di.OpenOSSettings
import kotlinx.coroutines.launch
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.search_bar_hint_text
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ui.elements.snackbar.ArtistSnackbarHost
import ui.elements.topbar.SearchView
import ui.screens.FestivalDay
import ui.screens.MyTab
import ui.screens.ThemedScreen
import ui.screens.artists.ArtistTab
import ui.screens.drawer.AppMidDrawer
import ui.screens.drawer.EventTopDrawer
import ui.screens.favorites.FirstTimeFavoriteHelp
import ui.screens.favorites.MyScheduleTab
import ui.screens.grid.GridTab
import ui.screens.grid.GridViewModel
import ui.screens.initialLoading.LoadFestivalUiState
import ui.screens.profile.ArtistProfileScreen
import ui.screens.stages.StageTab
import ui.screens.time.TimeTab
import unnamed.AppScreens
import unnamed.ArtistListType
import unnamed.BottomNavigationScreens

/**
 * The root screen of HomeScreenNavigator's navigator. It holds only the navigator key, so the key
 * it reports and the TabNavigator it builds line up with that navigator.
 */
@ExperimentalResourceApi
private class HomeScreen(
    private val navigatorKey: String,
) : Screen {
    /**
     * Derived from the navigator key, so it stays stable while that key does and cannot clash with
     * it: a navigator key "abc" gives "abc-screen".
     */
    override val key: ScreenKey
        get() = "$navigatorKey-screen"

    @Composable
    override fun Content() {
        // The navigator key is passed through so that the TabNavigator inside HomeScreen is keyed
        // the same as the enclosing navigator.
        HomeScreen(
            ContentSource.Live,
            navigatorKey,
            false,
        )
    }
}

/**
 * The attendee's schedule of the live event: a navigator holding the home screen, so screens opened from the drawer
 * (FAQ, map, ...) stack on top of it and share its HomeViewModel.
 */
@ExperimentalResourceApi
class HomeScreenNavigator : Screen {
    /**
     * A fresh random UUID for each instance, so every HomeScreenNavigator object is a distinct
     * screen to the navigator that holds it.
     */
    override val key: ScreenKey = randomUUID()

    @Composable
    override fun Content() {
        // Read in this composition and exposed to everything below through LocalIsSystemDarkMode.
        val isDarkModeSystem = isSystemInDarkTheme()
        // Remembered so recomposition keeps the same key. A new key would make Navigator a
        // different navigator, and screen models scoped to it, such as the HomeViewModel, would be
        // lost.
        val navigatorKey = remember { randomUUID() }
        CompositionLocalProvider(LocalIsSystemDarkMode provides isDarkModeSystem) {
            // With disposeSteps set, screens popped off this stack are disposed along with their
            // screen models. With disposeNestedNavigators false, nested navigators such as the
            // home TabNavigator are not disposed by this navigator.
            Navigator(
                screen = HomeScreen(navigatorKey),
                disposeBehavior = NavigatorDisposeBehavior(disposeNestedNavigators = false, disposeSteps = true),
                key = navigatorKey
            )
        }
    }
}

/**
 * Sets the left-to-right order of the bottom bar. ArtistTab comes first and is also the tab the
 * TabNavigator starts on.
 */
private val homeTabs: List<MyTab> = listOf(ArtistTab, StageTab, GridTab, TimeTab, MyScheduleTab)

/**
 * A when used as an expression with no else branch, so a new BottomNavigationScreens entry will
 * not compile until it is mapped here.
 */
private fun BottomNavigationScreens.toAppScreen(): AppScreens = when (this) {
    BottomNavigationScreens.ArtistList -> AppScreens.ArtistList
    BottomNavigationScreens.StageList -> AppScreens.StageList
    BottomNavigationScreens.Grid -> AppScreens.Grid
    BottomNavigationScreens.Time -> AppScreens.Time
    BottomNavigationScreens.MySchedule -> AppScreens.MySchedule
}

/**
 * The schedule: a top bar with the day drop-down, search and the drawer button, the tab's content, and the bottom
 * bar of tabs. The tab navigator takes the same key as the navigator of this screen, so the tabs find the
 * HomeViewModel that ThemedScreen made for it.
 */
@ExperimentalResourceApi
@Composable
fun HomeScreen(
    contentSource: ContentSource,
    navigatorKey: String,
    isPreview: Boolean,
    demoMode: Boolean = false,
) {
    // Per its own comment, ThemedScreen creates the HomeViewModel that the lines below fetch from
    // the navigator.
    ThemedScreen(contentSource, isDemo = demoMode) {
        // Throws if no navigator is in composition; HomeScreenNavigator provides one through the
        // private HomeScreen screen.
        val navigator = LocalNavigator.currentOrThrow
        // Scoped to the navigator rather than to a screen, so the tabs and screens pushed from the
        // drawer share this same instance.
        val viewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
        val uiState by viewModel.festivalUiState.collectAsStateWithLifecycle()
        val searchText by viewModel.searchText.collectAsStateWithLifecycle()
        val searchResults by viewModel.searchResults.collectAsStateWithLifecycle()
        val profilePerformance by viewModel.profilePerformance.collectAsStateWithLifecycle()
        val isShowFavoriteHelp by viewModel.isShowFavoriteHelp.collectAsStateWithLifecycle()
        val scaffoldState = rememberScaffoldState()
        val scope = rememberCoroutineScope()
        // Kept only in this composition with remember rather than in the view model, so leaving
        // composition reopens the screen with search closed.
        var isSearching by remember { mutableStateOf(false) }
        // A plain float scale factor, used later only as a creation parameter of the
        // GridViewModel.
        val density = LocalDensity.current.density

        // The current tab is cast to MyTab; if it is not one, the code treats the screen as the
        // artist list when mapping to AppScreens.
        LoadFestivalUiState(viewModel, uiState) { festivalDay ->
            TabNavigator(ArtistTab, key = navigatorKey) { tabNavigator ->
                val currentScreen = ((tabNavigator.current as? MyTab)?.bottomScreen ?: BottomNavigationScreens.ArtistList)
                    .toAppScreen()
                // Shared by the close button, Escape, a single search result and a row tap. It
                // hides the search bar and also clears the query in the view model, so the next
                // search starts empty.
                val closeSearch = {
                    isSearching = false
                    viewModel.clearSearch()
                }
                // Only DateAppBar receives this modifier. Escape closes search only while search
                // is open, and the zoom keys are forwarded to the view model.
                val hardwareKeyboardModifier = getHardwareKeyboardModifier(
                    festivalDay = festivalDay,
                    currentScreen = currentScreen,
                    onSearchClicked = { isSearching = it },
                    onGridZoomedIn = { viewModel.zoomInGrid() },
                    onGridZoomedOut = { viewModel.zoomOutGrid() },
                    onEscape = { if (isSearching) closeSearch() },
                )
                // In the drawer, the notifications flag starts false and is refreshed through the
                // OS settings callback whenever festivalDay changes. The battery-optimization flag
                // is read only once, when it is first remembered.
                Scaffold(
                    scaffoldState = scaffoldState,
                    drawerBackgroundColor = MaterialTheme.customColorsPalette.primaryBackgroundColor,
                    topBar = {
                        if (isSearching) {
                            // In onSingleResultDone, search is closed before a result is selected.
                            // A null result only closes search.
                            SearchView(
                                platform = festivalDay.platform,
                                searchQuery = searchText,
                                isDarkMode = festivalDay.isDarkMode,
                                searchResults = searchResults,
                                uiColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground),
                                hintText = Res.string.search_bar_hint_text,
                                onTextChanged = { viewModel.searchTextChanged(it) },
                                closeClicked = closeSearch,
                                onSingleResultDone = { performance ->
                                    closeSearch()
                                    performance?.let { viewModel.searchResultSelected(festivalDay, it, currentScreen) }
                                }
                            )
                        } else {
                            // drawerClicked first informs the view model, then opens the drawer in
                            // a coroutine, because opening the drawer state suspends.
                            DateAppBar(
                                hardwareKeyboardModifier = hardwareKeyboardModifier,
                                festivalDay = festivalDay,
                                isButtonsEnabled = true,
                                navigationIcon = Icons.Filled.Menu,
                                festivalDayChanged = { viewModel.festivalDayChanged(it) },
                                allArtistsChosen = { viewModel.allArtistsChosen() },
                                currentScreen = currentScreen,
                                drawerClicked = {
                                    viewModel.drawerOpened()
                                    scope.launch { scaffoldState.drawerState.open() }
                                },
                                onForceDayOpen = { viewModel.dayForcedOpenCompleted() },
                            ) {
                                // The icon passes the new search state straight into isSearching,
                                // which swaps this top bar for the SearchView.
                                SearchAction(festivalDay.platform) { isSearching = it }
                                // Grid-only toolbar actions are composed only while the grid tab
                                // is current.
                                if (currentScreen is AppScreens.Grid) {
                                    // The grid tab's view model, made here first or by GridTab with the same parameters.
                                    GridToolbarActions(
                                        navigator.getNavigatorScreenModel<GridViewModel> { parametersOf(density, festivalDay.stageList.size) },
                                        festivalDay
                                    )
                                }
                            }
                        }
                    },
                    drawerContent = {
                        EventTopDrawer(
                            isPreview = isPreview,
                            contentSource = contentSource,
                            festivalDay = festivalDay,
                            scaffoldState = scaffoldState,
                            navigator = navigator,
                            onEventYearChanged = { viewModel.eventYearChanged(it) }
                        )
                        val platformContext = LocalPlatformContext.current
                        val osSettings = koinInject<OpenOSSettings>()
                        val batteryOptimizedChecker = koinInject<BatteryOptimizedChecker> { parametersOf(platformContext) }
                        val isNotificationsEnabled = remember { mutableStateOf(false) }
                        val isBatteryOptimized = remember { mutableStateOf(batteryOptimizedChecker.isBatteryOptimized()) }
                        LaunchedEffect(festivalDay) { osSettings.isNotificationsEnabled(platformContext) { isNotificationsEnabled.value = it } }
                        AppMidDrawer(isPreview, festivalDay, scaffoldState, navigator, isNotificationsEnabled, isBatteryOptimized)
                    },
                    snackbarHost = {
                        ArtistSnackbarHost(viewModel, festivalDay, it, tabNavigator, scaffoldState)
                    },
                    bottomBar = {
                        BottomNavigation(backgroundColor = MaterialTheme.customColorsPalette.navigationBarBackground) {
                            // A tap sets the TabNavigator's current tab and then tells the view
                            // model which screen is now shown. A tab without an icon gets none,
                            // and labels never wrap.
                            homeTabs.forEach { tab ->
                                BottomNavigationItem(
                                    selected = tabNavigator.current == tab,
                                    onClick = {
                                        tabNavigator.current = tab
                                        viewModel.tabChanged(tab.bottomScreen.toAppScreen())
                                    },
                                    icon = { tab.options.icon?.let { Icon(it, tab.options.title) } },
                                    label = { Text(tab.options.title, softWrap = false, overflow = TextOverflow.Visible) },
                                    selectedContentColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.primaryTextColor),
                                    unselectedContentColor = MaterialTheme.customColorsPalette.secondaryTextColor,
                                )
                            }
                        }
                    }
                ) { padding ->
                    val contentPadding = rememberUpdatedState(padding)
                    // contentPadding is one State object whose value follows the latest padding,
                    // so readers of LocalContentPadding see new insets without the provided object
                    // changing.
                    CompositionLocalProvider(
                        LocalScaffoldState provides scaffoldState,
                        LocalContentPadding provides contentPadding
                    ) {
                        // Children are drawn in order, so search or tab content lies at the
                        // bottom, the favourite help above it and the artist profile on top.
                        Box(Modifier.fillMaxSize()) {
                            // Results replace the tab only when the query has non-blank text.
                            // While search is open with an empty or all-space query, the current
                            // tab stays visible.
                            if (isSearching && searchText.isNotBlank()) {
                                // The Scaffold padding is applied by hand here, while the tab
                                // content gets the same padding through LocalContentPadding
                                // instead.
                                Box(Modifier.padding(padding)) {
                                    // Tapping a row closes search first and then selects the
                                    // result for the screen currently shown, the same order as for
                                    // a single search result.
                                    ArtistList(
                                        isSearchedScreen = false,
                                        festivalDay = festivalDay,
                                        performanceList = searchResults,
                                        artistListType = ArtistListType.Search,
                                        favoriteClicked = { viewModel.toggleFavoriteState(it) },
                                        favoriteLongClicked = { viewModel.favoriteLongClicked(it) },
                                        rowClicked = {
                                            closeSearch()
                                            viewModel.searchResultSelected(festivalDay, it, currentScreen)
                                        },
                                    )
                                }
                            } else {
                                // Shows whichever tab the TabNavigator holds as current, which the
                                // bottom bar sets.
                                CurrentTab()
                            }
                            // Drawn over the tab and search content until the view model clears
                            // isShowFavoriteHelp.
                            if (isShowFavoriteHelp) {
                                FirstTimeFavoriteHelp { viewModel.favoriteHelpAcknowledged() }
                            }
                            // While a profile performance is set, the back button closes the
                            // profile rather than leaving the screen, and the handler goes away
                            // once the profile is closed.
                            profilePerformance?.let { performance ->
                                BackHandler { viewModel.closeProfile() }
                                // Fills the padded content area with the artist background, and
                                // passes its constraints scope to the profile as this.
                                BoxWithConstraints(
                                    Modifier.fillMaxSize().padding(padding)
                                        .background(MaterialTheme.customColorsPalette.artistBackgroundColor)
                                ) {
                                    // The close button and back both call closeProfile, so either
                                    // one sets profilePerformance back to null and removes this
                                    // overlay.
                                    ArtistProfileScreen(
                                        constraints = this,
                                        timeColumnContentMigrationOn = true,
                                        canBookmark = true,
                                        homeViewModel = viewModel,
                                        festivalDay = festivalDay,
                                        performance = performance,
                                        selectedModalHeaderHeight = 0.dp,
                                        onCloseClick = { viewModel.closeProfile() }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** The grid's toolbar actions: show only favourites, and only what plays now (while the festival runs). */
@Composable
fun GridToolbarActions(gridViewModel: GridViewModel, festivalDay: FestivalDay) {
    val gridFavoriteFilter by gridViewModel.gridFavoriteFilterLiveData.collectAsStateWithLifecycle()
    val gridShowCurrentlyPlaying by gridViewModel.gridShowCurrentlyPlayingLiveData.collectAsStateWithLifecycle()
    // Only the Active state counts as running. Example: if the festival is inactive and the toggle
    // is on, the last argument to TimeSelectedIcon is true; after toggling it off, that argument
    // becomes false.
    val isFestivalActive = festivalDay.festivalActiveState is FestivalActiveState.Active
    // The third argument is always true here, unlike the currently-playing icon below, which
    // depends on the festival state.
    GridFavoriteIcon(gridFavoriteFilter, { gridViewModel.gridFavoriteToggled() }, true)
    // Outside the festival nothing plays: the toggle can only be turned off.
    TimeSelectedIcon(
        { gridViewModel.currentlyPlayingToggled() },
        isFestivalActive,
        gridShowCurrentlyPlaying,
        isFestivalActive || gridShowCurrentlyPlaying
    )
}
