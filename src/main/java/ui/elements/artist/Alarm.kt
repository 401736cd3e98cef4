/*
 * Defines emptyAlarm on Icons, a 24 by 24 dp vector that draws nothing. It is built on first read
 * and cached in _alarm.
 */
package ui.elements.artist

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

public val Icons.emptyAlarm: ImageVector
  get() {
    if (_alarm != null) {
      return _alarm!!
    }
    _alarm = ImageVector.Builder(
        name = "Empty.Alarm",
        defaultWidth = 24.0.dp,
        defaultHeight = 24.0.dp,
        viewportWidth = 24.0f,
        viewportHeight = 24.0f,
    ).apply {
        // No commands are added to this path, so the icon stays blank across its 24-unit viewport.
        materialPath {
        }
    }.build()
    return _alarm!!
}

/**
 * Cache behind emptyAlarm.
 */
private var _alarm: ImageVector? = null
