package ui.screens.grid

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.changedToUp
import androidx.compose.ui.input.pointer.positionChange
import di.OSPlatform
import kotlinx.coroutines.CoroutineScope
import models.GridOrientation

/**
 * Taps, long presses and drags on a performance in the editor. A tap calls [itemClicked]. On desktop pressing and
 * moving picks the item up at once; elsewhere a long press picks it up (and a long press that does not move calls
 * [itemLongClicked] on desktop). While picked up, every move reports (drag so far, this move's delta, false) to
 * [onItemDragged], whose answer (the drag snapped to the grid) is shown through [offset]; letting go reports
 * (drag so far, zero, true) and puts the item down.
 */
suspend fun AwaitPointerEventScope.editDragHandler(
    osPlatform: OSPlatform,
    scope: CoroutineScope,
    isDragEditing: Boolean,
    isMultiPane: Boolean,
    itemLongClicked: () -> Unit,
    itemClicked: () -> Unit,
    offset: MutableState<Offset>,
    isDragEditingState: MutableState<Boolean>,
    onItemDragged: (Offset, Offset, Boolean) -> Offset,
) {
    val isDesktop = osPlatform is OSPlatform.Desktop
    while (true) {
        val down = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.pressed } ?: continue
        var isPickedUp = isDragEditing && isDragEditingState.value
        var dragTotal = Offset.Zero
        var moved = false
        var released = false
        while (!released) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val change = event.changes.firstOrNull { it.id == down.id } ?: event.changes.first()
            if (change.changedToUp()) {
                released = true
                break
            }
            val delta = change.positionChange()
            if (delta == Offset.Zero) {
                // No movement: a long press picks the item up (or, on desktop, is a long click).
                if (!moved && !isPickedUp && change.uptimeMillis - down.uptimeMillis > viewConfiguration.longPressTimeoutMillis) {
                    if (isDesktop) {
                        itemLongClicked()
                    } else {
                        isPickedUp = true
                        isDragEditingState.value = true
                    }
                    moved = true
                }
                continue
            }
            dragTotal += delta
            if (!isPickedUp && !moved && dragTotal.getDistance() > viewConfiguration.touchSlop) {
                moved = true
                if (isDesktop || isMultiPane) {
                    isPickedUp = true
                    isDragEditingState.value = true
                }
            }
            if (isPickedUp) {
                change.consume()
                offset.value = onItemDragged(dragTotal, delta, false)
            }
        }
        when {
            isPickedUp && dragTotal != Offset.Zero -> {
                onItemDragged(dragTotal, Offset.Zero, true)
                offset.value = Offset.Zero
                isDragEditingState.value = false
            }

            !moved -> itemClicked()
        }
    }
}

/**
 * Dragging one of a performance's resize handles (desktop editor). Moves along the time axis of [orientation] are
 * added up in [dragHandleOffset] and reported to [onDragHandle] as (handle, drag so far, delta); letting go reports
 * DragHandle.Stop(handle).
 */
suspend fun AwaitPointerEventScope.handleDrag(
    osPlatform: OSPlatform,
    isStartHandleDraggingState: MutableState<Boolean>,
    dragHandleOffset: MutableState<Float>,
    orientation: GridOrientation,
    scope: CoroutineScope,
    onDragHandle: (DragHandle, Offset, Offset) -> Unit,
    dragHandle: DragHandle,
) {
    while (true) {
        val down = awaitPointerEvent(PointerEventPass.Main).changes.firstOrNull { it.pressed } ?: continue
        down.consume()
        isStartHandleDraggingState.value = true
        while (true) {
            val event = awaitPointerEvent(PointerEventPass.Main)
            val change = event.changes.firstOrNull { it.id == down.id } ?: event.changes.first()
            if (change.changedToUp()) break
            val move = change.positionChange()
            val delta = when (orientation) {
                is GridOrientation.Landscape -> Offset(move.x, 0f)
                is GridOrientation.Portrait -> Offset(0f, move.y)
            }
            if (delta != Offset.Zero) {
                change.consume()
                dragHandleOffset.value += delta.x + delta.y
                val total = when (orientation) {
                    is GridOrientation.Landscape -> Offset(dragHandleOffset.value, 0f)
                    is GridOrientation.Portrait -> Offset(0f, dragHandleOffset.value)
                }
                onDragHandle(dragHandle, total, delta)
            }
        }
        val total = when (orientation) {
            is GridOrientation.Landscape -> Offset(dragHandleOffset.value, 0f)
            is GridOrientation.Portrait -> Offset(0f, dragHandleOffset.value)
        }
        onDragHandle(DragHandle.Stop(dragHandle), total, Offset.Zero)
        dragHandleOffset.value = 0f
        isStartHandleDraggingState.value = false
    }
}
