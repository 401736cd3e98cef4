/*
 * Builds the app's top bar and the icons and keyboard shortcuts that go with it, using Compose.
 * DateAppBar lays out a TopAppBar whose title is a day drop-down and whose navigation slot stacks
 * a drawer icon with badge icons; the caller supplies the action icons and a key-handling
 * modifier. getHardwareKeyboardModifier makes that modifier on desktop: it turns Escape,
 * Ctrl/Meta+F, Ctrl/Meta+= and Ctrl/Meta+- into callbacks and passes other keys to the caller. The
 * file-level lastClick timestamp is the only state shared between calls, and only
 * singleKeyboardAction reads and writes it.
 */
package com.evdevio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.TransformableState
import androidx.compose.foundation.gestures.animateRotateBy
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.NotificationImportant
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material.icons.outlined.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import coil3.compose.LocalPlatformContext
import common.getUiColor
import common.randomUUID
import common.searchKeyTooltip
import common.TimeProvider
import di.OSPlatform
import di.OpenOSSettings
import extensions.isCtrlOrMetaPressed
import kotlinx.coroutines.launch
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.artist_drop_down_all_artist_title
import org.jetbrains.compose.resources.ExperimentalResourceApi
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.WigglingFirstTimeIcon
import ui.elements.topbar.DayDropDown
import ui.screens.FestivalDay
import ui.screens.accountoverview.singleClick
import unnamed.AppScreens

/**
 * Time in milliseconds of the last action that singleKeyboardAction let through. It starts at 0,
 * so the first call passes whenever the system time is at least the duration.
 */
@Volatile
private var lastClick = 0L

/**
 * Shows the festival's day selector, the drawer button and two kinds of badges, and forwards the
 * selector and drawer events to the given callbacks.
 */
@ExperimentalResourceApi
@Composable
fun DateAppBar(
    hardwareKeyboardModifier: Modifier,
    festivalDay: FestivalDay,
    isButtonsEnabled: Boolean,
    navigationIcon: ImageVector,
    festivalDayChanged: (Int) -> Unit,
    allArtistsChosen: () -> Unit,
    currentScreen: AppScreens,
    drawerClicked: () -> Unit,
    onForceDayOpen: () -> Unit,
    actions: @Composable (RowScope.() -> Unit),
) {
    val osSettings = koinInject<OpenOSSettings>()
    // Null means the OS has not answered yet. The warning badges below test for false only, so
    // they stay hidden until the callback reports that notifications are off.
    var isNotificationsEnabled by remember {
        mutableStateOf<Boolean?>(null)
    }
    val platformContext = LocalPlatformContext.current
    // Keyed on festivalDay, so the OS setting is asked for again whenever a different festivalDay
    // arrives. Setting the state from the callback triggers recomposition.
    LaunchedEffect(festivalDay) {
        osSettings.isNotificationsEnabled(platformContext) {
            isNotificationsEnabled = it
        }
    }
    // The result becomes the bar background. The palette's toolbar background is passed in along
    // with the day.
    val uiColor = getUiColor(festivalDay, MaterialTheme.customColorsPalette.toolbarBackground)
    TopAppBar(
        title = {
            DayDropDown(
                festivalDay.festivalName,
                festivalDay.festivalNameDateAppendix,
                currentScreen is AppScreens.ArtistList,
                stringResource(Res.string.artist_drop_down_all_artist_title),
                festivalDay.selectedDayIndex,
                festivalDay.dayNameList,
                festivalDay.performanceListUpdates.isEmpty(),
                festivalDay.isForceOpenDaySelector,
                // The bar has the event's colour in light mode.
                mainDisplayColor = MaterialTheme.customColorsPalette.textOnThemeColor,
                festivalDayChanged = festivalDayChanged,
                allArtistsChosen = allArtistsChosen,
                onDayForcedOpen = onForceDayOpen
            )
        },
        modifier = hardwareKeyboardModifier,
        navigationIcon = {
            Box {
                // The Box stacks this icon with the badges below. Each badge uses zIndex 4 so it
                // draws above the icon.
                WigglingFirstTimeIcon(
                    isButtonsEnabled,
                    navigationIcon,
                    MaterialTheme.customColorsPalette.toolbarIconColors,
                    drawerClicked,
                    festivalDay.hasOpenedDrawer
                )
                // The unread badge sits at the right edge and is left out in single-stage view.
                if (festivalDay.isUnreadMessage() && festivalDay.isSingleStageView().not()) {
                    androidx.compose.material.Icon(
                        imageVector = Icons.Filled.NotificationsActive,
                        "",
                        modifier = Modifier
                            .zIndex(4f)
                            .size(16.dp)
                            .align(Alignment.CenterEnd),
                        tint = MaterialTheme.customColorsPalette.toolbarIconColors
                    )
                }
                // Appears only when alarms exist and the OS has reported that notifications are
                // off. Two copies, one on each side, frame the navigation icon in the conflict
                // colour.
                if (festivalDay.hasAlarmsSet && isNotificationsEnabled == false) {
                    androidx.compose.material.Icon(
                        imageVector = Icons.Filled.NotificationImportant,
                        "",
                        modifier = Modifier
                            .zIndex(4f)
                            .size(24.dp)
                            .align(Alignment.CenterStart),
                        tint = MaterialTheme.customColorsPalette.conflictColor
                    )
                    androidx.compose.material.Icon(
                        imageVector = Icons.Filled.NotificationImportant,
                        "",
                        modifier = Modifier
                            .zIndex(4f)
                            .size(24.dp)
                            .align(Alignment.CenterEnd),
                        tint = MaterialTheme.customColorsPalette.conflictColor
                    )
                }
            }
        },
        actions = actions,
        backgroundColor = uiColor,
        contentColor = Color.White,
        elevation = 0.dp,
    )
}

/**
 * A search icon with a hover tooltip that shows the platform-specific search shortcut text. A tap
 * reports true to searchClicked.
 */
@Composable
fun SearchAction(
    platform: OSPlatform,
    searchClicked: (Boolean) -> Unit
) {
    val roundedShape = remember { RoundedCornerShape(8.dp) }
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            Box(
                modifier = Modifier
                    .background(
                        MaterialTheme.customColorsPalette.pagerBackgroundColor,
                        roundedShape
                    )
                    .padding(8.dp)
            ) {
                Text(searchKeyTooltip(platform), color = MaterialTheme.customColorsPalette.primaryTextColor)
            }
        },
        state = rememberTooltipState(),
    ) {
        // The clickable has an empty action, so the search call comes only from the tap detector.
        // Its constant key true keeps the detector from restarting on recomposition.
        val modifier = Modifier
            .padding(8.dp)
            .clickable {}
            .pointerInput(true) {
                detectTapGestures(onTap = { searchClicked(true) })
            }
        Icon(
            imageVector = Icons.Filled.Search,
            "",
            modifier,
            tint = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }
}

/**
 * Throttles actions by time across every caller, since all of them share lastClick. For example,
 * with duration 300 and lastClick 1000, a call at 1200 returns false and changes nothing, while a
 * call at 1300 runs onClick, sets lastClick to 1300 and returns true. The timestamp is written
 * after onClick, so an exception from onClick leaves it unchanged.
 */
fun singleKeyboardAction(duration: Long = 300L, onClick: () -> Unit): Boolean {
    val now = TimeProvider.getSystemMillis()
    return if (now - lastClick >= duration) {
        onClick.invoke()
        lastClick = now
        true
    } else {
        false
    }
}

/**
 * Only desktop gets key handling. Every other platform receives an empty Modifier, so the
 * shortcuts and the automatic focus request apply on desktop alone.
 */
@Composable
fun getHardwareKeyboardModifier(
    festivalDay: FestivalDay,
    currentScreen: AppScreens? = null,
    onSearchClicked: ((Boolean) -> Unit)? = null,
    onGridZoomedIn: (() -> Unit)? = null,
    onGridZoomedOut: (() -> Unit)? = null,
    onEscape: (() -> Unit)? = null,
    extraActions: ((KeyEvent) -> Boolean)? = null,
): Modifier {
    return if (festivalDay.platform !is OSPlatform.Desktop) Modifier
    else {
        val focusRequester = remember { FocusRequester() }
        // Rebuilt whenever any callback or the screen changes, so the handler never calls a stale
        // lambda. A caller that passes new lambda instances on every recomposition gets a new
        // handler each time.
        val keyboardAction = remember(
            onEscape,
            onSearchClicked,
            onGridZoomedIn,
            currentScreen,
            onGridZoomedOut,
            extraActions
        ) {
            { keyEvent: KeyEvent ->
                when {
                    (keyEvent.key == Key.Escape) -> {
                        // The event counts as handled whenever onEscape exists, even when
                        // singleClick's 500 ms window holds the call back.
                        if (onEscape != null) {
                            singleClick(500L) {
                                onEscape.invoke()
                            }
                            true
                        } else false
                    }

                    (keyEvent.isCtrlOrMetaPressed() && keyEvent.key == Key.F) -> {
                        // Ctrl or Meta plus F opens search by passing true. Without a search
                        // callback the key is left unhandled.
                        if (onSearchClicked != null) {
                            onSearchClicked.invoke(true)
                            true
                        } else false
                    }

                    (keyEvent.isCtrlOrMetaPressed() && keyEvent.key == Key.Equals) -> {
                        if (onGridZoomedIn != null) {
                            // Zoom applies only to the Grid and ScheduleEditor screens. On any
                            // other screen, or with no callback, false lets the event continue to
                            // other handlers.
                            if (currentScreen is AppScreens.Grid || currentScreen is AppScreens.ScheduleEditor) {
                                onGridZoomedIn.invoke()
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }

                    (keyEvent.isCtrlOrMetaPressed() && keyEvent.key == Key.Minus) -> {
                        if (onGridZoomedOut != null) {
                            if (currentScreen is AppScreens.Grid || currentScreen is AppScreens.ScheduleEditor) {
                                onGridZoomedOut.invoke()
                                true
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }

                    else -> {
                        // Any other key goes to the caller's extra handler. When that handler is
                        // null, the result is false and the event is not consumed.
                        extraActions?.invoke(keyEvent) ?: false
                    }
                }
            }
        }
        // The preview handler sees key events before focused children do and consumes them by
        // returning true. The focusRequester is placed before focusable so that requestFocus
        // reaches this focus target.
        Modifier
            .onPreviewKeyEvent(keyboardAction)
            .focusRequester(focusRequester)
            .focusable()
            .also {
                // The effect is keyed on the randomUUID() value, so it restarts and requests focus
                // again whenever that value differs from the previous composition's.
                val uuid = randomUUID()
                LaunchedEffect(uuid) {
                    focusRequester.requestFocus()
                }
            }
    }
}

/**
 * A filter toggle that rotates its icon half a turn while on. It also accepts rotation gestures,
 * and it resets itself when the parent stops filtering.
 */
@Composable
fun FilterIcon(
    filterClicked: (Boolean) -> Unit,
    isFiltering: Boolean,
    isButtonEnabled: Boolean
) {
    val scope = rememberCoroutineScope()

    // Save state values using rememberSaveable
    val isFilterClicked = rememberSaveable { mutableStateOf(false) }
    // Degrees of icon rotation, saved with rememberSaveable alongside the toggle.
    val rotationState = rememberSaveable { mutableStateOf(0f) }

    // Gestures and animateRotateBy both drive this state, so the animation in animateRotation
    // reaches the screen through this callback.
    val rotateTransformState = rememberTransformableState { _, _, rotationChange ->
        rotationState.value += rotationChange
    }

    // Reset the state when isFiltering is false
    if (!isFiltering && isFilterClicked.value) {
        // This runs during composition and snaps the icon straight to 0 with no animation. The
        // parent is not notified, because it already has filtering off.
        isFilterClicked.value = false
        rotationState.value = 0f
    }

    val modifier = Modifier
        .transformable(state = rotateTransformState)
        .rotate(rotationState.value)

    // The order matters: the toggle flips first, the parent then receives the new value, and the
    // animation reads that same value to choose its target.
    IconButton(onClick = {
        isFilterClicked.value = !isFilterClicked.value // Toggle the state
        filterClicked(isFilterClicked.value) // Notify the parent

        // Launch the rotation animation
        scope.launch {
            animateRotation(
                rotationState,
                isFilterClicked,
                rotateTransformState
            )
        }
    }, modifier = modifier, enabled = isButtonEnabled) {
        Icon(
            Icons.Filled.FilterList,
            "",
            tint = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }
}

/**
 * Turns the filter icon half a turn when filtering starts and back when it stops, through the transform state that
 * also takes rotation gestures.
 */
private suspend fun animateRotation(
    rotationState: MutableState<Float>,
    isFilterClicked: MutableState<Boolean>,
    rotateTransformState: TransformableState,
) {
    // Rotates by the distance to the target rather than to a fixed amount, so earlier gesture
    // rotation is absorbed. For example, switching on from 30° rotates by 150°, and switching off
    // from 180° rotates by -180°.
    val target = if (isFilterClicked.value) 180f else 0f
    rotateTransformState.animateRotateBy(target - rotationState.value)
}

/**
 * The favourites button shows a filled heart while favourites filtering is on and an outline
 * otherwise. Clicks are forwarded unchanged.
 */
@Composable
fun GridFavoriteIcon(
    isFilterGridFavorites: Boolean,
    gridFavoriteClicked: () -> Unit,
    isButtonEnabled: Boolean
) {
    val gridIcon =
        if (isFilterGridFavorites) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder
    IconButton(onClick = { gridFavoriteClicked() }, enabled = isButtonEnabled) {
        Icon(
            gridIcon,
            "",
            tint = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }
}

@Composable
fun TimeSelectedIcon(
    currentlyPlayingClicked: () -> Unit,
    isStateChangeable: Boolean,
    isActive: Boolean,
    isButtonEnabled: Boolean
) {
    // The filled timer appears only when the state is both active and changeable. In every other
    // case the outlined icon is shown.
    val playingIcon =
        if (isActive && isStateChangeable) Icons.Filled.Timer else Icons.Outlined.Timer
    IconButton(onClick = { currentlyPlayingClicked() }, enabled = isButtonEnabled) {
        Icon(
            playingIcon,
            "Jump to Now",
            tint = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }
}
