package ui.elements.evmedex

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The pack's vectors were not in the first commit: each icon is a plain placeholder, one solid shape on the 24-unit
 * viewport of the pack, shaped and coloured differently per icon so they can be told apart (icons drawn with a tint
 * show only the shape).
 */
internal fun placeholderIcon(name: String, color: Color = Color.Black, shape: PathBuilder.() -> Unit): ImageVector =
    ImageVector.Builder(
        name = name, defaultWidth = 24.0.dp, defaultHeight = 24.0.dp,
        viewportWidth = 24.0f, viewportHeight = 24.0f
    ).apply {
        path(fill = SolidColor(color), pathBuilder = shape)
    }.build()

/** Closed outline through the given (x, y) points. */
internal fun PathBuilder.polygon(vararg points: Pair<Float, Float>) {
    moveTo(points[0].first, points[0].second)
    points.drop(1).forEach { lineTo(it.first, it.second) }
    close()
}

/** Regular [sides]-gon around the centre; [rotation] in degrees, 0 puts a corner at the top. */
internal fun PathBuilder.regularPolygon(sides: Int, radius: Float = 10f, rotation: Float = 0f) {
    polygon(*Array(sides) { cornerAt(it * 360f / sides + rotation, radius) })
}

/** Star with [tips] points, alternating the outer and inner radius. */
internal fun PathBuilder.star(tips: Int, outer: Float = 10f, inner: Float = 4.5f) {
    polygon(*Array(tips * 2) { cornerAt(it * 180f / tips, if (it % 2 == 0) outer else inner) })
}

/** Full circle of [radius] around the centre. */
internal fun PathBuilder.circle(radius: Float = 10f) {
    moveTo(12f - radius, 12f)
    arcToRelative(radius, radius, 0f, true, true, radius * 2, 0f)
    arcToRelative(radius, radius, 0f, true, true, -radius * 2, 0f)
    close()
}

private fun cornerAt(degrees: Float, radius: Float): Pair<Float, Float> {
    val angle = (degrees - 90f) * PI / 180.0
    return Pair(12f + radius * cos(angle).toFloat(), 12f + radius * sin(angle).toFloat())
}
