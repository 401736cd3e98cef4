package ui.elements

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A toolbar icon button that wiggles until the user has opened what it leads to once
 * (hasBeenOpened), to draw attention to it on a first visit. A disabled button does not wiggle.
 */
@Composable
fun WigglingFirstTimeIcon(
    isEnabled: Boolean,
    icon: ImageVector,
    tint: Color,
    onClick: () -> Unit,
    hasBeenOpened: Boolean,
) {
    val isWiggling = isEnabled && !hasBeenOpened
    IconButton(onClick = onClick, enabled = isEnabled) {
        if (isWiggling) {
            // A short shake, then a pause, repeated.
            val rotation by rememberInfiniteTransition().animateFloat(
                initialValue = 0f,
                targetValue = 0f,
                animationSpec = infiniteRepeatable(
                    animation = keyframes {
                        durationMillis = 2000
                        0f at 0
                        -15f at 100
                        15f at 200
                        -15f at 300
                        15f at 400
                        0f at 500
                    },
                    repeatMode = RepeatMode.Restart
                )
            )
            Icon(imageVector = icon, contentDescription = "", modifier = Modifier.rotate(rotation), tint = tint)
        } else {
            Icon(imageVector = icon, contentDescription = "", tint = tint)
        }
    }
}
