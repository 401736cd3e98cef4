package ui.screens.mapscreen

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.IntSize
import cafe.adriel.voyager.navigator.Navigator
import coil3.compose.AsyncImage
import common.analytics.AnalyticsLogger
import di.MultiLogger

/** Zoom stays between the map's own size and ten times it. */
private const val MIN_ZOOM = 1f
private const val MAX_ZOOM = 10f

/** How far one arrow key press moves the map, in pixels. */
private const val KEY_PAN_STEP = 50f

/**
 * The event map image. With [showZoom] it can be pinched or wheel-zoomed and dragged; the zoom, offset and sizes live
 * in the given states so that a toolbar or the keyboard can change them too.
 */
@Composable
fun MapScreenContent(
    showZoom: Boolean,
    mapUrl: String?,
    modifier: Modifier = Modifier,
    keyboardModifier: Modifier = Modifier,
    offset: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) },
    zoom: MutableState<Float> = remember { mutableStateOf(1f) },
    screenSize: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) },
    imageSize: MutableState<IntSize> = remember { mutableStateOf(IntSize.Zero) },
    imagePositionInRoot: MutableState<Offset> = remember { mutableStateOf(Offset.Zero) },
) {
    val gestureModifier = if (showZoom) {
        Modifier.pointerInput(Unit) {
            detectTransformGestures { centroid, pan, gestureZoom, _ ->
                setOffsetAndZoom(
                    zoom, offset, imagePositionInRoot.value, gestureZoom, centroid, pan,
                    screenSize.value, imageSize.value
                )
            }
        }
    } else Modifier

    Box(
        modifier = Modifier
            .onSizeChanged { screenSize.value = it }
            .then(keyboardModifier)
            .then(gestureModifier),
        contentAlignment = Alignment.Center
    ) {
        AsyncImage(
            model = mapUrl,
            contentDescription = "Map",
            contentScale = ContentScale.Fit,
            modifier = modifier
                .onSizeChanged { imageSize.value = it }
                .onGloballyPositioned { imagePositionInRoot.value = it.positionInRoot() }
                .graphicsLayer {
                    scaleX = zoom.value
                    scaleY = zoom.value
                    translationX = offset.value.x
                    translationY = offset.value.y
                }
        )
    }
}

/**
 * Multiplies the zoom by [zoomChange] (kept within 1x..10x) around the point [padding] of the image (scaled around
 * its centre; [currentOffset], where the image sits in the window, is not needed for that), moves it by [pan], and keeps the image
 * covering the screen where it is larger than it.
 */
fun setOffsetAndZoom(
    zoom: MutableState<Float>,
    offset: MutableState<Offset>,
    currentOffset: Offset,
    zoomChange: Float,
    padding: Offset,
    pan: Offset,
    screenSize: IntSize,
    imageSize: IntSize,
) {
    val oldZoom = zoom.value
    val newZoom = (oldZoom * zoomChange).coerceIn(MIN_ZOOM, MAX_ZOOM)
    val scale = newZoom / oldZoom
    val center = imageSize.toHalvedOffset()
    // The point under the focal point stays under it: t' = (f - c)(1 - k) + k t.
    val focal = padding - center
    val moved = focal * (1 - scale) + offset.value * scale + pan
    // How far the scaled image may move before an edge comes into view.
    val maxX = ((imageSize.width * newZoom - screenSize.width) / 2f).coerceAtLeast(0f)
    val maxY = ((imageSize.height * newZoom - screenSize.height) / 2f).coerceAtLeast(0f)
    zoom.value = newZoom
    offset.value = Offset(moved.x.coerceIn(-maxX, maxX), moved.y.coerceIn(-maxY, maxY))
}

fun IntSize.toHalvedOffset(): Offset = Offset(width / 2f, height / 2f)

fun logMapScreenOpened(analyticsLogger: AnalyticsLogger, logger: MultiLogger) {
    logger.i("Map screen opened")
    analyticsLogger.logMapScreenOpened()
}

suspend fun focusOnLaunch(requester: FocusRequester) {
    requester.requestFocus()
}

/**
 * Desktop keys for the map: arrows move it, + and - zoom around its centre, Escape goes back.
 */
fun keyboardModifierHandler(
    navigator: Navigator,
    zoom: MutableState<Float>,
    offset: MutableState<Offset>,
    imagePositionInRoot: MutableState<Offset>,
    imageSize: MutableState<IntSize>,
    screenSize: MutableState<IntSize>,
): (KeyEvent) -> Boolean = { event ->
    if (event.type != KeyEventType.KeyDown) {
        false
    } else {
        fun change(zoomChange: Float, pan: Offset) = setOffsetAndZoom(
            zoom, offset, imagePositionInRoot.value, zoomChange, imageSize.value.toHalvedOffset(), pan,
            screenSize.value, imageSize.value
        )
        when (event.key) {
            Key.Escape -> navigator.pop().let { true }
            Key.Equals, Key.Plus, Key.NumPadAdd -> change(1.05f, Offset.Zero).let { true }
            Key.Minus, Key.NumPadSubtract -> change(0.95f, Offset.Zero).let { true }
            Key.DirectionLeft -> change(1f, Offset(KEY_PAN_STEP, 0f)).let { true }
            Key.DirectionRight -> change(1f, Offset(-KEY_PAN_STEP, 0f)).let { true }
            Key.DirectionUp -> change(1f, Offset(0f, KEY_PAN_STEP)).let { true }
            Key.DirectionDown -> change(1f, Offset(0f, -KEY_PAN_STEP)).let { true }
            else -> false
        }
    }
}
