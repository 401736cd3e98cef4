/*
 * Keeps one process-wide Compose color, white until setColor first runs; each call replaces it
 * with the given performance's stage color.
 */
package common

import androidx.compose.ui.graphics.Color
import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import com.github.ajalt.colormath.model.RGB
import models.DisplayPerformance

object ThreadSafeActionedColor {
    var currentColor: Color = Color.White

    fun setColor(displayPerformance: DisplayPerformance) {
        // colormath builds an RGB from stageColor, then converts it to a Compose Color.
        currentColor = RGB(displayPerformance.stageColor).toComposeColor()
    }
}
