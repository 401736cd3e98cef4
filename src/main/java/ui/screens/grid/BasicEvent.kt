/*
 * Renders one performance as a tile on a schedule grid and wires up its click, long-press, drag
 * and edge-resize input. BasicEvent works out the tile's state (placeholder, short, conflicted,
 * playing, drag-eligible). It then hands GridBox a fill color, a border chain from
 * getBorderModifier and an input modifier. GridBox paints and stacks the tile and, on desktop in
 * edit mode, adds two DraggableHandle edges, while ArtistAndArrow and GridArtistName draw the
 * arrow, name and times inside it. Drag progress lives in BasicEvent's dragOffset and toggle, and
 * resize progress in GridBox's handle offsets; the pointer handlers write these values, and the
 * border, zIndex and outline logic read them.
 */
package ui.screens.grid

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsHoveredAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.compose.ui.zIndex

import common.states.FavoriteState

import data.artist.model.FavoriteRank

import di.OSPlatform

import kotlinx.coroutines.CoroutineScope

import kotlin.time.Instant

import models.DisplayPerformance
import models.GridOrientation
import models.customColorsPalette

import evmedex.starrounded

import ui.elements.EvmeDex
import ui.elements.SpacerHeight
import ui.elements.dashedAlternatingBorder
import ui.elements.artist.PlayingState
import ui.screens.artists.EditMode
import ui.screens.home.actionedColor

/**
 * Used by the background fill of playing tiles in getBorderModifier.
 */
private val shape = RoundedCornerShape(4.dp)
private val keyboardArrowLeft = Icons.AutoMirrored.Filled.KeyboardArrowLeft
private val keyboardArrowUp = Icons.Filled.KeyboardArrowUp
/**
 * ArtistAndArrow reads these as dp, not pixels: landscape moves the arrow 4dp left and 1dp down,
 * and portrait moves it 4dp left and 4dp up.
 */
private val landscapeEdgeOffset = Offset(-4f, 1f)
private val portraitEdgeOffset = Offset(-4f, -4f)
/**
 * This radius is in pixels, for the drawRoundRect calls in GridBox, unlike the 4.dp shapes used by
 * the borders.
 */
private val commonCornerRadius = CornerRadius(4f,4f)
/**
 * The 14dp arrow, shifted 4dp left, ends at x = 10dp, which is where the landscape name starts.
 */
private val nameModifierOffsetLandscape = Modifier
    .offset(10.dp, 0.dp)
/**
 * In portrait the name starts 8dp down, while the arrow, shifted 4dp up, spans y -4dp to 10dp.
 */
private val nameModifierOffsetPortrait = Modifier
    .offset(0.dp, 8.dp)

/**
 * Composes one grid tile. A null isOnlyDragPerformanceId means normal behaviour. A non-null id
 * limits dragging to the matching item, or, when the id is empty, to every item outside the PID-
 * prefix. onItemDragged and onItemTimeExtended are passed on to the pointer handlers and are not
 * called here.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BasicEvent(
    isMultiPane: Boolean,
    isOnlyDragPerformanceId: String? = null,
    osPlatform: OSPlatform,
    editMode: EditMode,
    isShowGridTimes: Boolean,
    filteredStage: String?,
    now: State<Instant>,
    isSearchedPerformance: Boolean,
    orientation: GridOrientation,
    isDarkMode: Boolean,
    displayPerformance: DisplayPerformance,
    startBeforeOrEqualAdjustedStart: Boolean,
    itemLongClicked: (String) -> Unit,
    itemClicked: (DisplayPerformance) -> Unit,
    onItemDragged: (Offset, Offset, Boolean) -> Offset,
    onItemTimeExtended: (DragHandle, Offset, Offset) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val backgroundColor = MaterialTheme.customColorsPalette.pagerBackgroundColor
    // Ids starting with "temp" mark a placeholder tile. It takes the pager background as its
    // color, draws no flat fill or artist text, gets a dashed border and sits at zIndex 10.
    val isTempItem = remember(displayPerformance) { displayPerformance.performanceId.startsWith("temp") }
    // The edit drag handler writes this value, and zero means the tile sits where the grid placed
    // it. The haptic, border, zIndex and text-offset logic all read it.
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    val isDragEditingToggle = remember { mutableStateOf(false) }
    // This fires once each time the item is picked up while editing, with the drag toggle on and
    // the offset still at zero.
    val hapticFeedback = LocalHapticFeedback.current
    val isPickedUpForHaptic = editMode !is EditMode.NotEditing && dragOffset.value == Offset.Zero && isDragEditingToggle.value
    // The effect is keyed on the boolean, so it reruns only when the value flips. It acts on the
    // false-to-true edge and does nothing on true-to-false.
    LaunchedEffect(isPickedUpForHaptic) {
        if (isPickedUpForHaptic) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.Confirm)
        }
    }
    // True once a drag is armed but before the first move; getBorderModifier uses it to swap the
    // highlight for a dashed outline.
    val isDragButNotMoved = isDragEditingToggle.value && dragOffset.value == Offset.Zero
    // A tag color wins over the stage color, and either one takes the favorite state's alpha. The
    // value is recomputed only when displayPerformance changes.
    val color = remember(displayPerformance) {
        if (isTempItem) {
            backgroundColor
        } else {
            displayPerformance.tagComposeColor?.copy(alpha = displayPerformance.favoriteState.alpha)
                ?: displayPerformance.stageComposeColor.copy(alpha = displayPerformance.favoriteState.alpha)
        }
    }
    // The limit is inclusive: 14:00 to 14:15 is 15 minutes and counts as short, while 14:00 to
    // 14:16 does not. Short portrait tiles get tighter top and bottom padding in GridBox.
    val isShortPerformance = remember(displayPerformance) {
        (displayPerformance.endInstant - displayPerformance.startInstant).inWholeMinutes <= 15
    }
    val isConflictedEvent = displayPerformance.conflicts.isNotEmpty()
    // Reading now.value here recomposes the tile on every change of now, and the playing state is
    // recomputed for each new instant.
    val playingState = remember(now.value, displayPerformance) {
        PlayingState.getPlayingState(
            now = now.value,
            startInstant = displayPerformance.startInstant,
            endInstant = displayPerformance.endInstant,
        )
    }
    // An empty id allows dragging every item whose id does not start with "PID-"
    val isExplorerDragEditPerformanceMode = when {
        // Example for an item with id PID-7: an id of "" gives false, "PID-7" gives true and "X"
        // gives false. Null also gives false, but the callers below treat null as the unrestricted
        // mode.
        isOnlyDragPerformanceId != null && isOnlyDragPerformanceId.isEmpty() -> {
            !displayPerformance.performanceId.startsWith("PID-")
        }
        isOnlyDragPerformanceId != null -> {
            isOnlyDragPerformanceId == displayPerformance.performanceId
        }
        else -> false
    }
    // The modifier is rebuilt whenever a key changes. The callbacks and osPlatform are not keys,
    // so the modifier keeps the ones captured at the last rebuild. There are three cases. A
    // non-null restricting id that does not enable this item gives a plain Modifier with no click
    // at all. Edit mode gives the pointer-driven drag modifier. Otherwise the tile gets click and
    // long-press.
    val dragEditOrClickModifier = remember(isOnlyDragPerformanceId, displayPerformance, playingState, isDragEditingToggle.value, orientation, isMultiPane, editMode !is EditMode.NotEditing) {
        mutableStateOf(
            if (isOnlyDragPerformanceId != null && !isExplorerDragEditPerformanceMode) {
                Modifier
            } else if (editMode !is EditMode.NotEditing) {
                getEditDragModifier(
                    osPlatform = osPlatform,
                    isMultiPane = isMultiPane,
                    scope = scope,
                    isDragEditing = isDragEditingToggle.value,
                    isDragEditingState = isDragEditingToggle,
                    onItemDragged = onItemDragged,
                    offset = dragOffset,
                    itemClicked = { itemClicked(displayPerformance) },
                    itemLongClicked = { itemLongClicked(displayPerformance.performanceId) }
                )
            } else {
                // A plain click first records the item in actionedColor and then reports it; a
                // long-press only reports the id.
                Modifier.combinedClickable(
                    onLongClick = { itemLongClicked(displayPerformance.performanceId) },
                    onClick = {
                        actionedColor.setColor(displayPerformance)
                        itemClicked(displayPerformance) }
                )
            }
        )
    }
    // This is not remembered as a whole: it is rebuilt on every recomposition, so drag and search
    // changes show at once.
    val border = getBorderModifier(
        displayPerformance = displayPerformance,
        playingState = playingState,
        isDarkMode = isDarkMode,
        color = color,
        isDragButNotMoved = isDragButNotMoved,
        dragOffset = dragOffset.value,
        isConflictedEvent = isConflictedEvent,
        isSearchedPerformance = isSearchedPerformance,
        editMode = editMode,
        isTempItem = isTempItem
    )
    // Only these keys decide when the callback is refreshed. A new onItemTimeExtended that arrives
    // while the keys are unchanged is not picked up until one of them changes.
    val onDragHandle = remember(displayPerformance, playingState, isDragEditingToggle.value, orientation) { onItemTimeExtended }
    // Worked case: with isOnlyDragPerformanceId = "", a non-PID- item can be dragged. However,
    // isAllowDragHandles is false because its id is not the empty string, so no resize handles
    // show.
    GridBox(
        isDisabledFromDragging = isOnlyDragPerformanceId != null && !isExplorerDragEditPerformanceMode,
        isAllowDragHandles = isOnlyDragPerformanceId == null || isOnlyDragPerformanceId == displayPerformance.performanceId,
        scope = scope,
        osPlatform = osPlatform,
        isEditor = editMode !is EditMode.NotEditing,
        onDragHandle = onDragHandle,
        isSearchedPerformance = isSearchedPerformance,
        dragEditModifier = dragEditOrClickModifier.value,
        isDragEnabled = isDragEditingToggle.value,
        isDragTemp = isTempItem,
        border = border,
        color = color,
        gradientColor = remember(displayPerformance.favoriteState, orientation) { (displayPerformance.favoriteState as? FavoriteState.Favorite)?.rank?.getFavoriteGradientBrush(color, orientation) },
        isShortPerformance = isShortPerformance,
        gridOrientation = orientation
    ) {
        // Placeholder tiles keep only their fill and border, with no name, times or arrow.
        if (!isTempItem) {
            ArtistAndArrow(
                isEditor = editMode !is EditMode.NotEditing,
                isSearchedPerformance = isSearchedPerformance,
                isDraggedItem = dragOffset.value != Offset.Zero,
                artistName = displayPerformance.artistName,
                startTime = displayPerformance.startTimeString,
                endTime = displayPerformance.endTimeString,
                orientation = orientation,
                isShowGridTimes = isShowGridTimes,
                isStageFiltering = filteredStage == displayPerformance.stageName,
                startBeforeOrEqualAdjustedStart = startBeforeOrEqualAdjustedStart,
                isRankFour = displayPerformance.favoriteState is FavoriteState.Favorite && displayPerformance.favoriteState.rank is FavoriteRank.Four
            )
        }
    }
}

/**
 * Builds the border in layers, and each step can extend or replace the previous one. The layers
 * are a playing background with a thin outline, a search or edit highlight, a conflict border, and
 * then a dashed outline. Example: a playing, conflicted, non-placeholder tile at rest ends up with
 * only the 4.dp conflict border, because that step replaces the whole chain.
 */
@Composable
private fun getBorderModifier(
    displayPerformance: DisplayPerformance,
    playingState: PlayingState,
    isDarkMode: Boolean,
    color: Color,
    isDragButNotMoved: Boolean,
    dragOffset: Offset,
    isConflictedEvent: Boolean,
    isSearchedPerformance: Boolean,
    editMode: EditMode,
    isTempItem: Boolean
): Modifier {
    // Cached on displayPerformance and playingState only; isDarkMode, color and isTempItem are
    // read here but are not keys.
    var border = remember(displayPerformance, playingState) {
        if (isTempItem) {
            Modifier
        } else {
            when (playingState) {
                // The playing fill is drawn under GridBox's own fill, so it shows only in the 1dp
                // ring left by GridBox's padding. The outline is white in dark mode and dark gray
                // otherwise.
                PlayingState.Playing -> {
                    if (isDarkMode) {
                        Modifier
                            .background(
                                color = color,
                                shape = shape
                            )
                            .border(1.dp, Color.White)
                    } else {
                        Modifier
                            .background(
                                color = color,
                                shape = shape
                            )
                            .border(1.dp, Color.DarkGray)
                    }
                }

                PlayingState.NotPlaying -> {
                    Modifier
                }
            }
        }
    }
    // The highlight applies only to a tile at rest with no conflicts. A pending or moved drag, or
    // a conflict, leaves the border as built above.
    if (isDragButNotMoved || dragOffset != Offset.Zero) {
        // no-op
    } else if (isConflictedEvent) {
        // no-op: has conflict
    } else {
        // Highlights a searched item, or the item whose id matches the one held by
        // EditMode.Editing.
        if (isSearchedPerformance || (editMode is EditMode.Editing && editMode.displayPerformance?.performanceId == displayPerformance.performanceId)) {
            border = if (isDarkMode) {
                border
                    .border(
                        width = 3.dp,
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                        shape = RoundedCornerShape(4.dp)
                    )
            } else {
                border
                    .border(
                        2.dp,
                        Color.Gray,
                        RoundedCornerShape(2.dp)
                    )
                    .border(
                        width = 3.dp,
                        color = Color.White,
                        shape = RoundedCornerShape(4.dp)
                    )
            }
        }
    }
    if (displayPerformance.conflicts.isNotEmpty() && dragOffset == Offset.Zero && !isTempItem) {
        // This assigns a new chain instead of extending border, so every layer built above is
        // dropped. It also puts zIndex 10 on the tile body.
        border = Modifier
            .zIndex(10f)
            .border(
                width = 4.dp,
                color = MaterialTheme.customColorsPalette.conflictColor,
                shape = RoundedCornerShape(4.dp)
            )
    }
    // Appended last, so it wraps whatever chain is left. The gaps use the stage color even when a
    // tag color fills the tile.
    if (isTempItem || isDragButNotMoved) {
        border = border
            .dashedAlternatingBorder(
                strokeWidth = 3.dp,
                dashColor = Color.White,
                gapColor = displayPerformance.stageComposeColor,
                cornerRadiusDp = 4.dp,
                dashWidth = 10f,
                gapWidth = 10f
            )
    }
    return border
}

/**
 * Wraps editDragHandler in a pointer input keyed on Unit. The handler receives the toggle value
 * captured when this modifier was built, along with the MutableStates it can update. BasicEvent
 * rebuilds the modifier when the toggle value changes.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun getEditDragModifier(
    osPlatform: OSPlatform,
    isMultiPane: Boolean,
    scope: CoroutineScope,
    isDragEditing: Boolean,
    isDragEditingState: MutableState<Boolean>,
    onItemDragged: (Offset, Offset, Boolean) -> Offset,
    offset: MutableState<Offset>,
    itemClicked: () -> Unit,
    itemLongClicked: () -> Unit
): Modifier {
    return Modifier
        .pointerInput(Unit) {
            awaitPointerEventScope {
                editDragHandler(
                    osPlatform = osPlatform,
                    scope = scope,
                    isDragEditing = isDragEditing,
                    isMultiPane = isMultiPane,
                    itemLongClicked = itemLongClicked,
                    itemClicked = itemClicked,
                    offset = offset,
                    isDragEditingState = isDragEditingState,
                    onItemDragged = onItemDragged
                )
            }
        }
}

/**
 * Paints the tile. The outer Box carries the stacking order, and the inner Box takes the border,
 * input, fill and padding. On desktop in edit mode, two DraggableHandle boxes sit on the time-axis
 * edges. The handles write their offsets into dragStartHandlePosition and dragEndHandlePosition,
 * which this function reads for zIndex and the resize outline.
 */
@Composable
private fun GridBox(
    isDisabledFromDragging: Boolean,
    isAllowDragHandles: Boolean,
    scope: CoroutineScope,
    osPlatform: OSPlatform,
    isEditor: Boolean,
    onDragHandle: (DragHandle, Offset, Offset) -> Unit,
    isSearchedPerformance: Boolean,
    dragEditModifier: Modifier,
    isDragEnabled: Boolean,
    isDragTemp: Boolean,
    border: Modifier,
    color: Color,
    gradientColor: Brush?,
    isShortPerformance: Boolean,
    gridOrientation: GridOrientation,
    content: @Composable BoxScope.() -> Unit
) {
    val dragStartHandlePosition = remember { mutableStateOf(0f) }
    val dragEndHandlePosition = remember { mutableStateOf(0f) }
    // A searched tile that is not a placeholder and has no armed drag. Its handles stay tinted,
    // and it never gets the resize outline.
    val isActiveItem = isSearchedPerformance && !isDragTemp && !isDragEnabled
    val modifier: Modifier = Modifier
        .zIndex(
            when {
                // The first match wins. Placeholders, tiles with a non-zero handle offset and
                // searched tiles get 10, a tile with an armed drag gets 9, and the rest get 1. For
                // example, a searched tile with an armed drag gets 10, not 9.
                isDragTemp -> 10f
                dragStartHandlePosition.value != 0f -> 10f
                dragEndHandlePosition.value != 0f -> 10f
                isSearchedPerformance -> 10f
                isDragEnabled && !isDragTemp -> 9f
                else -> 1f
            }
        )
    Box(
        modifier = modifier
    ) {
        // The input modifier sits before the 1dp padding, so it covers the full tile, including
        // the ring where the playing background shows.
        val borderModifier = border
            .then(dragEditModifier)
            .padding(1.dp)
            .fillMaxSize()
        val filledModifier =
            borderModifier
                .drawBehind {
                    // Translucent fills, such as a favorite alpha or the half-alpha color below,
                    // blend over this white base.
                    if (!isDragTemp) {
                        drawRoundRect(
                            color = Color.White,
                            cornerRadius = commonCornerRadius
                        )
                    }
                    // Layer order per case: the favorite gradient over white; a restricted tile
                    // gets black and then its color at half alpha, which gives a darkened tile; a
                    // normal tile gets its color over white. Placeholders skip the white and the
                    // flat fills but still draw a gradient if one is given.
                    if (gradientColor != null) {
                        drawRoundRect(
                            brush = gradientColor,
                            cornerRadius = commonCornerRadius
                        )
                    } else if (isDisabledFromDragging && !isDragTemp) {
                        drawRoundRect(
                            color = Color.Black,
                            cornerRadius = commonCornerRadius
                        )
                        drawRoundRect(
                            color = color.copy(alpha = 0.5f),
                            cornerRadius = commonCornerRadius
                        )
                    } else if (!isDragTemp) {
                        drawRoundRect(
                            color = color,
                            cornerRadius = commonCornerRadius
                        )
                    }
                }
        // The outline shows only while a handle holds a non-zero offset, and never on the active
        // item. For example, with the start handle at 0f, the end handle at 24f and the tile not
        // searched, the outline is shown.
        val resizeOutline = if (isActiveItem || (dragStartHandlePosition.value == 0f && dragEndHandlePosition.value == 0f)) {
            Modifier
        } else {
            Modifier.border(
                width = 3.dp,
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                shape = RoundedCornerShape(4.dp)
            )
        }
        // Padding after clipToBounds insets the content inside the clipped area. A short portrait
        // tile gets 1dp top and 0dp bottom padding instead of 3dp and 1dp.
        val contentModifier =
            filledModifier
                .then(resizeOutline)
                .clipToBounds()
                .padding(horizontal = 3.dp)
                .padding(top = if (isShortPerformance && gridOrientation is GridOrientation.Portrait) 1.dp else 3.dp)
                .padding(bottom = if (isShortPerformance && gridOrientation is GridOrientation.Portrait) 0.dp else 1.dp)
        Box(
            modifier = contentModifier
        ) {
            content()
        }
        // Handles appear only in edit mode, only on desktop, and only when no drag restriction is
        // set or this item matches the restricting id.
        if (isEditor && osPlatform is OSPlatform.Desktop && isAllowDragHandles) {
            // Each handle has its own active flag, so hovering over or dragging one does not
            // restyle the other.
            val dragStartTopActive = remember { mutableStateOf(false) }
            val dragStartBottomActive = remember { mutableStateOf(false) }
            // The first handle is the start edge, on the left in landscape and at the top in
            // portrait; the second handle is the end edge.
            DraggableHandle(
                orientation = gridOrientation,
                scope = scope,
                osPlatform = osPlatform,
                modifier = when (gridOrientation) {
                    is GridOrientation.Landscape -> {
                        Modifier
                            .align(Alignment.CenterStart)
                            .size(width = if (osPlatform is OSPlatform.Desktop ) 12.dp else 30.dp, height = 45.dp)
                    }

                    is GridOrientation.Portrait -> {
                        Modifier
                            .align(Alignment.TopCenter)
                            .size(width = 45.dp, height = if (osPlatform is OSPlatform.Desktop ) 12.dp else 30.dp)
                    }
                },
                isActiveItem = isActiveItem,
                dragStartActive = dragStartTopActive,
                dragHandleOffset = dragStartHandlePosition,
                dragHandle = when (gridOrientation) {
                    is GridOrientation.Landscape -> {
                        DragHandle.Left
                    }
                    is GridOrientation.Portrait -> {
                        DragHandle.Top
                    }
                },
                onDragHandle = onDragHandle
            )
            DraggableHandle(
                orientation = gridOrientation,
                scope = scope,
                osPlatform = osPlatform,
                modifier = when (gridOrientation) {
                    is GridOrientation.Landscape -> {
                        Modifier
                            .align(Alignment.CenterEnd)
                            .size(width = if (osPlatform is OSPlatform.Desktop ) 12.dp else 30.dp, height = 45.dp)
                    }

                    is GridOrientation.Portrait -> {
                        Modifier
                            .align(Alignment.BottomCenter)
                            .size(width = 45.dp, height = if (osPlatform is OSPlatform.Desktop ) 12.dp else 30.dp)
                    }
                },
                isActiveItem = isActiveItem,
                dragStartActive = dragStartBottomActive,
                dragHandleOffset = dragEndHandlePosition,
                dragHandle = when (gridOrientation) {
                    is GridOrientation.Landscape -> {
                        DragHandle.Right
                    }
                    is GridOrientation.Portrait -> {
                        DragHandle.Bottom
                    }
                },
                onDragHandle = onDragHandle
            )
        }
    }
}

/**
 * Draws one edge handle and feeds its pointer events to handleDrag, passing the handle's active
 * flag and offset state for it to update. pointerInput is keyed on orientation, so the handler
 * restarts when the grid orientation changes. zIndex 500 orders the handle above the tile body
 * within GridBox.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun DraggableHandle(
    orientation: GridOrientation,
    scope: CoroutineScope,
    osPlatform: OSPlatform,
    modifier: Modifier = Modifier,
    isActiveItem: Boolean,
    dragStartActive: MutableState<Boolean>,
    dragHandleOffset: MutableState<Float>,
    dragHandle: DragHandle,
    onDragHandle: (DragHandle, Offset, Offset) -> Unit
) {
    val interactionSourceBottom = remember { MutableInteractionSource() }
    val isHovered by interactionSourceBottom.collectIsHoveredAsState()
    val hoverableModifier = modifier
        .hoverable(interactionSourceBottom)
        .zIndex(500f)
    // Priority order: hovered and idle gives 0.7 alpha; while its drag flag is set it gives 0.5,
    // even when hovered; otherwise the active item gets 0.9 and the rest are transparent, so
    // ordinary handles appear only on hover.
    val handleColor = if (isHovered && !dragStartActive.value) {
        MaterialTheme.customColorsPalette.toolbarIconColors.copy(0.7f)
    } else if (dragStartActive.value) {
        MaterialTheme.customColorsPalette.toolbarIconColors.copy(0.5f)
    } else {
        if (isActiveItem) {
            MaterialTheme.customColorsPalette.toolbarIconColors.copy(0.9f)
        } else {
            Color.Transparent
        }
    }
    val handleModifier = hoverableModifier
        .background(handleColor, RoundedCornerShape(4.dp))
    Box(
        modifier = handleModifier
            .pointerInput(orientation) {
                awaitPointerEventScope {
                    handleDrag(
                        osPlatform = osPlatform,
                        isStartHandleDraggingState = dragStartActive,
                        dragHandleOffset = dragHandleOffset,
                        orientation = orientation,
                        scope = scope,
                        onDragHandle = onDragHandle,
                        dragHandle = dragHandle
                    )
                }
            }
    )
}

/**
 * Draws the direction arrow and the name column at the tile's top start. Both are shifted by one
 * animated offset along the time axis, on x in landscape and on y in portrait.
 */
@Composable
private fun BoxScope.ArtistAndArrow(
    isEditor: Boolean,
    isSearchedPerformance: Boolean,
    isDraggedItem: Boolean,
    artistName: String,
    startTime: String,
    endTime: String,
    orientation: GridOrientation,
    isShowGridTimes: Boolean,
    isStageFiltering: Boolean,
    startBeforeOrEqualAdjustedStart: Boolean,
    isRankFour: Boolean
) {
    // The name's zIndex among the BoxScope children: 1 while dragged, 5 at rest.
    val index = if (isDraggedItem) 1f else 5f
    val density = LocalDensity.current.density
    // The dp value times density gives pixels for graphicsLayer. At density 2, a dragged tile, or
    // one whose start is not before or equal to the adjusted start, animates to -20px; any other
    // tile animates to 0.
    val targetOffset = if (startBeforeOrEqualAdjustedStart && !isDraggedItem) {
        0.dp.value * density
    } else {
        (-10).dp.value * density
    }
    // Uses the default animation spec. The arrow and the name both read this one value, so they
    // move together.
    val textAnimationOffset = animateFloatAsState(targetValue = targetOffset)
    val painter = remember(orientation) {
        when (orientation) {
            is GridOrientation.Landscape -> {
                keyboardArrowLeft
            }

            is GridOrientation.Portrait -> {
                keyboardArrowUp
            }
        }
    }
    val closerToEdgesOffset = remember(orientation) {
        when (orientation) {
            is GridOrientation.Landscape -> {
                landscapeEdgeOffset
            }

            is GridOrientation.Portrait -> {
                portraitEdgeOffset
            }
        }
    }
    // A 14dp white arrow placed at TopStart and shifted by the constant edge offset; the
    // translation comes from graphicsLayer, so it does not change the layout.
    Icon(
        imageVector = painter,
        contentDescription = "",
        modifier = Modifier
            .graphicsLayer {
                translationY = if (orientation is GridOrientation.Landscape) 0f else textAnimationOffset.value
                translationX = if (orientation is GridOrientation.Landscape) textAnimationOffset.value else 0f
            }
            .offset(x = closerToEdgesOffset.x.dp, y = closerToEdgesOffset.y.dp)
            .align(Alignment.TopStart)
            .size(14.dp),
        tint = Color.White
    )
    GridArtistName(
        isEditor = isEditor,
        isSearchedPerformance = isSearchedPerformance,
        modifier = when (orientation) {
            is GridOrientation.Landscape -> {
                nameModifierOffsetLandscape
            }
            is GridOrientation.Portrait -> {
                nameModifierOffsetPortrait
            }
        }.graphicsLayer {
            translationX = if (orientation is GridOrientation.Landscape) textAnimationOffset.value else 0f
            translationY = if (orientation is GridOrientation.Landscape) 0f else textAnimationOffset.value
        }.zIndex(index),
        orientation = orientation,
        startTime = startTime,
        endTime = endTime,
        artistName = artistName,
        isShowGridTimes = isShowGridTimes,
        isStageFiltering = isStageFiltering,
        isRankFour = isRankFour
    )
}

/**
 * Lays out the name, then either a start-end range (in portrait, while the stage filter is on) or
 * the start time with an optional star. In portrait the stage filter animates the font size and
 * swaps the time line. Landscape keeps a fixed font size and never shows the range.
 */
@Composable
fun GridArtistName(
    isEditor: Boolean,
    isSearchedPerformance: Boolean,
    modifier: Modifier,
    orientation: GridOrientation,
    startTime: String,
    endTime: String,
    artistName: String,
    isShowGridTimes: Boolean,
    isStageFiltering: Boolean,
    isRankFour: Boolean
) {
    // Editor mode plus a searched item gives extra room: 12dp of start padding in landscape, and
    // an 8dp spacer above the name in portrait.
    Column(
        modifier = if (isEditor && isSearchedPerformance && orientation is GridOrientation.Landscape) {
            modifier.padding(start = 12.dp)
        } else {
            modifier
        }
    ) {
        // Landscape caps the name at 4 lines, while portrait allows up to 100.
        val maxLines = when (orientation) {
            is GridOrientation.Landscape -> {
                4
            }
            is GridOrientation.Portrait -> {
                100
            }
        }
        // Becomes true only after the filter animation finishes at 1, and false only after it
        // finishes at 0. As a result, the start-time row waits for the range to leave before it
        // returns.
        val isShowFilterTimes = remember { mutableStateOf(false) }
        val animatedFontSize: Float = if (orientation is GridOrientation.Portrait) {
            // This is called only in portrait. Switching to landscape drops the animation state,
            // and the next time portrait is shown the animation starts at its target without
            // animating.
            val filterAnimationProgress by animateFloatAsState(
                targetValue = if (isStageFiltering) 1f else 0f,
                animationSpec = tween(durationMillis = 500),
                label = "filterProgress",
                finishedListener = { isShowFilterTimes.value = isStageFiltering }
            )
            // A linear blend from the orientation's font size to 16.5. With a base of 12, a
            // progress of 0.5 gives 14.25.
            lerp(orientation.fontSize.value, 16.5f, filterAnimationProgress)
        } else {
            orientation.fontSize.value
        }
        if (isEditor && isSearchedPerformance && orientation is GridOrientation.Portrait) {
            SpacerHeight(8.dp)
        }
        Text(
            fontSize = animatedFontSize.sp,
            color = Color.White,
            fontWeight = FontWeight.Bold,
            softWrap = true,
            text = artistName,
            maxLines = maxLines,
            style = MaterialTheme.typography.caption
        )
        if (orientation is GridOrientation.Portrait) {
            // On enter, the range fades and grows over 300ms. On exit it fades over 500ms while
            // the shrink waits 200ms and then runs 300ms, so both end at 500ms, together with the
            // font animation.
            AnimatedVisibility(
                visible = isStageFiltering,
                enter = fadeIn(tween(300)) + expandHorizontally(tween(300)),
                exit = fadeOut(tween(500)) + shrinkHorizontally(tween(300, 200))
            ) {
                Text(
                    fontSize = 14.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    text = "$startTime - $endTime",
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
            }
        }
        // Trace: turning the filter on hides this row at once. Turning it off keeps the row hidden
        // until the 500ms animation reaches 0 and clears isShowFilterTimes. In landscape the flag
        // stays false, so only the other two conditions count.
        if (!isStageFiltering && isShowGridTimes && !isShowFilterTimes.value) {
            Row {
                Text(
                    fontSize = 12.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Clip,
                    softWrap = false,
                    text = startTime,
                    maxLines = 1,
                    style = MaterialTheme.typography.caption
                )
                // A star after the start time marks a rank-four favorite, and it is drawn only
                // when this row is.
                if (isRankFour) {
                    Icon(
                        imageVector = EvmeDex.starrounded,
                        contentDescription = "",
                        tint = Color.White,
                        modifier = Modifier
                            .size(12.dp)
                            .padding(top = 2.dp)
                    )
                }
            }
        }
    }
}
