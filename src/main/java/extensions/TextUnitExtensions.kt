package extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit

/**
 * This size, letting the user's font scale enlarge it at most [factor] times: above that scale the size is reduced so
 * that it shows as `size * factor`. A factor of 1 keeps the size fixed.
 */
@Composable
fun TextUnit.maxScale(factor: Float): TextUnit {
    val fontScale = LocalDensity.current.fontScale
    return if (fontScale > factor) this * (factor / fontScale) else this
}

@Composable
@JvmName("maxScaleOf")
fun maxScale(value: TextUnit, maxScale: Float): TextUnit = value.maxScale(maxScale)
