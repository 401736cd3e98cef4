/*
 * Wraps the logo and a caption in a box that centres them, with the logo always dancing and shown
 * at once. The mini flag only chooses between filling the width and filling the whole screen; the
 * background colour covers the box either way.
 */
package ui.screens.initialLoading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import models.customColorsPalette

/**
 * A loading screen: the dancing logo over [text]. A mini one takes only the width it is given,
 * otherwise it fills the screen.
 */
@Composable
fun AnimatedShambaLoading(
    isMini: Boolean,
    text: String,
    backgroundColor: Color = MaterialTheme.customColorsPalette.pagerBackgroundColor,
) {
    Box(
        modifier = (if (isMini) Modifier.fillMaxWidth() else Modifier.fillMaxSize())
            .background(backgroundColor),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // Always dancing and never scaling in, because showLogo is true.
            AnimatedLogo(isSigningIn = true, showLogo = true)
            // Full width with centred alignment, so a long caption wraps centred under the logo.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontSize = 20.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
