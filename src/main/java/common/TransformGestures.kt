/*
 * For each gesture, waits for the first down on the chosen pass, then reads pointer events until
 * no pointer is pressed or any change is consumed. Zoom, rotation and pan are summed until their
 * motion passes the touch slop. From then on, each event's own changes are reported. A main
 * pointer is tracked, and another pointer takes over when it is gone. onGestureEnd runs once per
 * gesture, however it ended.
 */
package common

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlin.math.PI
import kotlin.math.abs

/**
 * Compose's pan/zoom/rotate detector, with the pointer pass to listen on, the raw changes handed to [onGesture]
 * (centroid, pan, zoom, rotation, main pointer, all changes) so the caller decides what to consume, and
 * [onGestureEnd] called with the main pointer once the last finger lifts. Nothing is consumed here.
 */
suspend fun PointerInputScope.detectTransformGestures(
    panZoomLock: Boolean = false,
    pass: PointerEventPass = PointerEventPass.Main,
    onGesture: (centroid: Offset, pan: Offset, zoom: Float, rotation: Float, mainPointer: PointerInputChange, changes: List<PointerInputChange>) -> Unit,
    onGestureEnd: (mainPointer: PointerInputChange) -> Unit = {},
) {
    awaitEachGesture {
        // This state lives inside the block, so awaitEachGesture resets it for every new gesture.
        var rotation = 0f
        var zoom = 1f
        var pan = Offset.Zero
        var pastTouchSlop = false
        var lockedToPanZoom = false
        val touchSlop = viewConfiguration.touchSlop

        // requireUnconsumed = false starts tracking even when another handler has already consumed
        // the down.
        val down = awaitFirstDown(requireUnconsumed = false, pass = pass)
        var pointer = down
        var pointerId = down.id
        do {
            val event = awaitPointerEvent(pass)
            // One consumed change skips this event and ends the loop; onGestureEnd still follows.
            val canceled = event.changes.any { it.isConsumed }
            if (!canceled) {
                // When the tracked id is missing from the event, the first change becomes the main
                // pointer.
                pointer = event.changes.firstOrNull { it.id == pointerId } ?: event.changes.first()
                pointerId = pointer.id
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()
                val panChange = event.calculatePan()

                // Before the slop is passed, changes only accumulate and nothing is reported.
                if (!pastTouchSlop) {
                    zoom *= zoomChange
                    rotation += rotationChange
                    pan += panChange
                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                    // Zoom is converted to pixels: a total zoom of 1.1 with a centroid size of 100
                    // px gives 10 px of motion.
                    val zoomMotion = abs(1 - zoom) * centroidSize
                    // Rotation in degrees becomes arc length: 10° at 100 px gives about 17.5 px.
                    val rotationMotion = abs(rotation * PI.toFloat() * centroidSize / 180f)
                    val panMotion = pan.getDistance()
                    if (zoomMotion > touchSlop || rotationMotion > touchSlop || panMotion > touchSlop) {
                        pastTouchSlop = true
                        // The lock is set once, when the slop is first passed. With panZoomLock,
                        // rotation is dropped for the rest of the gesture if rotation alone had
                        // not passed the slop.
                        lockedToPanZoom = panZoomLock && rotationMotion < touchSlop
                    }
                }

                if (pastTouchSlop) {
                    val centroid = event.calculateCentroid(useCurrent = false)
                    val effectiveRotation = if (lockedToPanZoom) 0f else rotationChange
                    // The event that crosses the slop is reported with its own changes, not with
                    // the summed totals. Events with no change are skipped.
                    if (effectiveRotation != 0f || zoomChange != 1f || panChange != Offset.Zero) {
                        onGesture(centroid, panChange, zoomChange, effectiveRotation, pointer, event.changes)
                    }
                }
            }
        } while (!canceled && event.changes.any { it.pressed })
        // Gets the last main pointer, whether the gesture ended by lifting or by a consumed
        // change.
        onGestureEnd(pointer)
    }
}
