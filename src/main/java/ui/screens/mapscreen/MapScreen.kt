/*
 * Shows a map image from a given URL on a screen that can be zoomed and panned. Its zoom, pan,
 * size and position values are remembered state shared by the map content, the desktop key handler
 * and the desktop toolbar buttons. On entry it logs the opening once. It then loads festival state
 * from a navigator-scoped view model and themes a scaffold with the loaded day's dark mode and
 * color. On desktop it also asks for keyboard focus on launch and adds zoom buttons that act while
 * held and hand focus back to the map on release.
 */
package ui.screens.mapscreen

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import cafe.adriel.voyager.core.screen.Screen
import cafe.adriel.voyager.koin.getNavigatorScreenModel
import cafe.adriel.voyager.navigator.LocalNavigator
import cafe.adriel.voyager.navigator.currentOrThrow

import common.analytics.AnalyticsLogger
import common.gridExpandKeyTooltip
import common.gridShrinkKeyTooltip

import di.ContentSource
import di.MultiLogger
import di.OSPlatform
import di.createOsPlatform

import extensions.onTouchHeld

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.map_screen_title

import org.koin.compose.koinInject

import ui.elements.BasicThemedScaffold
import ui.elements.SimpleToolbarIcon
import ui.screens.ThemedScreen
import ui.screens.grid.GridZoom
import ui.screens.home.HomeViewModel
import ui.screens.initialLoading.LoadFestivalUiState

/**
 * A Voyager screen: the navigator calls Content to draw it, and mapUrl is handed unchanged to
 * MapScreenContent as the map source.
 */
class MapScreen(
    private val mapUrl: String,
) : Screen {
    @Composable
    override fun Content() {
        // currentOrThrow fails when no Navigator is provided above this screen; the same navigator
        // pops on back and scopes the view model further down.
        val navigator = LocalNavigator.currentOrThrow

        // State for zoom and pan
        val zoom = remember { mutableStateOf(1f) }
        // Zoom starts at 1 and offset at zero, so the map opens unscaled and unpanned; being
        // remembered, held buttons and key presses build on the last value instead of resetting on
        // recomposition.
        val offset = remember { mutableStateOf(Offset.Zero) }

        // Starts as zero width and height until something writes a measured size; it goes to
        // setOffsetAndZoom and the key handler together with imageSize.
        val screenSize = remember { mutableStateOf(IntSize.Zero) }

        // Size of the map image
        val imageSize = remember { mutableStateOf(IntSize.Zero) }

        // Not remembered, so it is recreated on each recomposition; it gates every desktop-only
        // part: launch focus, key handling and the zoom buttons.
        val osPlatform = createOsPlatform()

        // Read on each zoom button tick as the current offset passed to setOffsetAndZoom, and also
        // handed to the key handler and the map content.
        val imagePositionInRoot = remember { mutableStateOf(Offset.Zero) }

        // Remembered so the focusRequester modifier and every requestFocus call refer to one
        // instance across recompositions.
        val requester = remember { FocusRequester() }

        val analyticsLogger = koinInject<AnalyticsLogger>()
        val logger = koinInject<MultiLogger>()
        // Keyed on Unit, so the open is logged once each time this screen enters the composition,
        // not on every recomposition.
        LaunchedEffect(Unit) {
            logMapScreenOpened(analyticsLogger, logger)
        }

        // System back pops this screen, the same effect as the toolbar close icon.
        BackHandler(enabled = true) {
            navigator.pop()
        }

        if (osPlatform is OSPlatform.Desktop) {
            // Runs once on entry with the requester, which is only attached to the map on desktop,
            // matching this check.
            LaunchedEffect(Unit) {
                focusOnLaunch(requester)
            }
        }

        // Keyboard navigation is only wired up on desktop
        val keyboardModifier = if (osPlatform is OSPlatform.Desktop) {
            // onKeyEvent sits before focusRequester and focusable: the node must be focusable to
            // get key events, and the requester lets launch and button releases move focus here.
            // The handler gets the same states as the buttons, so keys and buttons change one
            // shared zoom and offset.
            Modifier
                .onKeyEvent(
                    keyboardModifierHandler(
                        navigator = navigator,
                        zoom = zoom,
                        offset = offset,
                        imagePositionInRoot = imagePositionInRoot,
                        imageSize = imageSize,
                        screenSize = screenSize
                    )
                )
                .focusRequester(requester)
                .focusable()
        } else Modifier

        // The content source is fixed to Live for this screen.
        val contentSource = ContentSource.Live
        ThemedScreen(contentSource) { darkModeState ->
            val viewModel = navigator.getNavigatorScreenModel<HomeViewModel>()
            // collectAsStateWithLifecycle collects only while the lifecycle is at least started,
            // and the model is scoped to the navigator, so other screens of that navigator share
            // it.
            val festivalUiState by viewModel.festivalUiState.collectAsStateWithLifecycle()
            // The lambda receives the loaded festival day, whose dark mode and active theme color
            // style the scaffold.
            LoadFestivalUiState(viewModel, festivalUiState) { festivalDay ->
                val day = festivalDay
                val isDarkMode = day.isDarkMode

                // The close icon pops the navigator like the back handler; off desktop the toolbar
                // actions add nothing.
                BasicThemedScaffold(
                    navigator = navigator,
                    title = Res.string.map_screen_title,
                    isDarkMode = isDarkMode,
                    activeThemeColor = day.activeThemeColor,
                    closeIcon = Icons.AutoMirrored.Filled.ArrowBack,
                    closeAction = {
                        navigator.pop()
                    },
                    toolbarActions = {
                        if (osPlatform is OSPlatform.Desktop) {
                            // Zooming happens while the button is held, not on click; the release
                            // gives the focus back to the map for its keys (also when the button
                            // disabled itself at 1x or 10x). Each held tick passes 0.95 to shrink the map.
                            Box(
                                modifier = Modifier.onTouchHeld(onRelease = { requester.requestFocus() }, onTouchHeld = {
                                    val currentOffset = imagePositionInRoot.value

                                    val zoomChange = 0.95f  // this is how much to change the zoom by
                                    val padding = imageSize.value.toHalvedOffset()
                                    setOffsetAndZoom(zoom, offset, currentOffset, zoomChange, padding, Offset.Zero, screenSize.value, imageSize.value)
                                }),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Disabled at zoom 1 or below, e.g. enabled at 1.2 but not at 1.0;
                                // its click only refocuses the map, since the zooming itself runs
                                // in the surrounding Box's held callback.
                                SimpleToolbarIcon(
                                    isButtonEnabled = (zoom.value > 1f),
                                    icon = GridZoom.ZoomOut.icon,
                                    tooltipText = gridShrinkKeyTooltip(osPlatform),
                                    onClick = { requester.requestFocus() }
                                )
                            }

                            // Mirrors the zoom-out box with 1.05 in place of 0.95, passing the
                            // same padding from imageSize and the same Offset.Zero argument.
                            Box(
                                modifier = Modifier.onTouchHeld(onRelease = { requester.requestFocus() }, onTouchHeld = {
                                    val currentOffset = imagePositionInRoot.value

                                    val zoomChange = 1.05f
                                    val padding = imageSize.value.toHalvedOffset()
                                    setOffsetAndZoom(zoom, offset, currentOffset, zoomChange, padding, Offset.Zero, screenSize.value, imageSize.value)
                                }),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Enabled only below 10, so at exactly 10 it greys out; like the
                                // zoom-out icon, its click just gives the focus back to the map.
                                SimpleToolbarIcon(
                                    isButtonEnabled = (zoom.value < 10f),
                                    icon = GridZoom.ZoomIn.icon,
                                    tooltipText = gridExpandKeyTooltip(osPlatform),
                                    onClick = { requester.requestFocus() }
                                )
                            }
                        }
                    },
                    content = {

                        MapScreenContent(
                            showZoom = true,
                            mapUrl = mapUrl,
                            modifier = Modifier.fillMaxSize(),
                            keyboardModifier = keyboardModifier,
                            offset = offset,
                            zoom = zoom,
                            screenSize = screenSize,
                            imageSize = imageSize,
                            imagePositionInRoot = imagePositionInRoot
                        )
                    })
            }
        }
    }
}
