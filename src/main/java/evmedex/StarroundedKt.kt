/*
 * Builds a filled, rounded five-pointed star as a Compose vector icon and caches it in a private
 * top-level variable. The Starrounded getter on EvmeDex builds the icon on its first read and
 * returns that same instance afterwards, and the lowercase alias forwards to it.
 */
package evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.group
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import ui.elements.EvmeDex

/**
 * Null until Starrounded is first read; after that it holds the built icon, and nothing here
 * resets it.
 */
private var _star_rounded: ImageVector? = null

val EvmeDex.Starrounded: ImageVector
  get() {
    if (_star_rounded != null) {
      return _star_rounded!!
    }
    // Path coordinates are in a 24 by 24 viewport, stretched to a 256 dp default size.
    _star_rounded = Builder(name = "Star-rounded", defaultWidth = 256.0.dp, defaultHeight =
        256.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f).apply {
      // Scales the star 1.25 times about the viewport centre and lifts it 0.94 units, so the top
      // tip at y 4.575 lands at (4.575 - 12) * 1.25 + 12 - 0.94, about 1.78.
      group(translationY = -0.940f, scaleX = 1.25f, scaleY = 1.25f, pivotX =
          12.0f, pivotY = 12.0f) {
        // Fills in opaque black with no stroke, so the stroke settings have no visible effect.
        path(fill = SolidColor(Color(0xFF000000)), stroke = null, fillAlpha = 1.0f, strokeAlpha =
            1.0f, strokeLineWidth = 0.0f, strokeLineCap = Butt, strokeLineJoin = Miter,
            strokeLineMiter = 4.0f, pathFillType = NonZero) {
          // Each rounded tip is a quad followed by a reflective quad, whose mirrored control point
          // keeps the corner smooth; every move is relative except the lineTo to the left tip.
          moveToRelative(12.0f, 18.275f)
          lineToRelative(-4.150f, 2.500f)
          quadToRelative(-0.275f, 0.175f, -0.575f, 0.150f)
          reflectiveQuadToRelative(-0.525f, -0.200f)
          quadToRelative(-0.225f, -0.175f, -0.350f, -0.438f)
          reflectiveQuadToRelative(-0.050f, -0.587f)
          lineToRelative(1.100f, -4.725f)
          lineTo(3.775f, 11.800f)
          quadToRelative(-0.250f, -0.225f, -0.312f, -0.513f)
          reflectiveQuadToRelative(0.037f, -0.562f)
          quadToRelative(0.100f, -0.275f, 0.300f, -0.450f)
          reflectiveQuadToRelative(0.550f, -0.225f)
          lineToRelative(4.850f, -0.425f)
          lineToRelative(1.875f, -4.450f)
          quadToRelative(0.125f, -0.300f, 0.388f, -0.450f)
          reflectiveQuadToRelative(0.537f, -0.150f)
          quadToRelative(0.275f, 0.0f, 0.537f, 0.150f)
          reflectiveQuadToRelative(0.388f, 0.450f)
          lineToRelative(1.875f, 4.450f)
          lineToRelative(4.850f, 0.425f)
          quadToRelative(0.350f, 0.050f, 0.550f, 0.225f)
          reflectiveQuadToRelative(0.300f, 0.450f)
          quadToRelative(0.100f, 0.275f, 0.038f, 0.563f)
          reflectiveQuadToRelative(-0.313f, 0.512f)
          lineToRelative(-3.675f, 3.175f)
          lineToRelative(1.100f, 4.725f)
          quadToRelative(0.075f, 0.325f, -0.050f, 0.588f)
          reflectiveQuadToRelative(-0.350f, 0.437f)
          quadToRelative(-0.225f, 0.175f, -0.525f, 0.200f)
          reflectiveQuadToRelative(-0.575f, -0.150f)
          lineToRelative(-4.150f, -2.500f)
          close()
        }
      }
    }
    .build()
    return _star_rounded!!
  }

/** The lowercase spelling the grid and the favourite help use. */
@get:JvmName("getStarroundedLowercase")
val EvmeDex.starrounded: ImageVector get() = Starrounded
