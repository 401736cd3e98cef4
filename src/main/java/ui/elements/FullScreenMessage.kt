/*
 * Renders full-screen, centred message screens in Compose: a text message with an optional icon, a
 * clickable variant, a string-resource overload, and an error screen with an optional action
 * button. The resource and clickable forms both delegate to the String-based FullScreenMessage, so
 * its layout and bottom-bar padding apply to them too. The error screen builds its own column
 * instead, with a larger icon, spacers and a button.
 */
package ui.elements

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.bottomBarHeight
import models.customColorsPalette
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.theme.defaultMargin

/**
 * Resolves the resource to text during composition and passes it and all other arguments unchanged
 * to the String overload.
 */
@Composable
fun FullScreenMessage(
    message: StringResource,
    drawable: ImageVector? = null,
    hasBottomBar: Boolean = true,
) {
    FullScreenMessage(stringResource(message), drawable, hasBottomBar)
}

@Composable
fun FullScreenClickableMessage(
    message: String,
    drawable: ImageVector? = null,
    hasBottomBar: Boolean = true,
    onClick: () -> Unit,
) {
    // The Box takes clicks for the inner message, whose column fills the maximum size, so the
    // tappable area covers the whole space given to the Box.
    Box(Modifier.clickable(onClick = onClick), contentAlignment = Alignment.TopStart) {
        FullScreenMessage(message, drawable, hasBottomBar)
    }
}

@Composable
fun FullScreenMessage(
    message: String,
    drawable: ImageVector? = null,
    hasBottomBar: Boolean = true,
) {
    // With the default hasBottomBar true, the text gets bottomBarHeight of bottom padding. That
    // makes the centred content taller, so the visible icon and text sit higher by half that
    // amount. False removes the padding.
    val bottomPaddings = if (hasBottomBar) bottomBarHeight else 0.dp

    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
            .padding(12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The icon is decorative, with a null content description, and is drawn at its default
        // size with no gap before the text.
        if (drawable != null) {
            Icon(
                imageVector = drawable,
                contentDescription = null,
                tint = MaterialTheme.customColorsPalette.primaryTextColor
            )
        }
        Text(
            text = message,
            modifier = Modifier.padding(bottom = bottomPaddings),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 30.sp,
            fontWeight = FontWeight.W400,
            textAlign = TextAlign.Center,
            lineHeight = 36.sp
        )
    }
}

@Composable
fun FullScreenErrorMessage(
    message: String,
    buttonMessage: String? = null,
    drawable: ImageVector? = null,
    buttonClick: (() -> Unit)? = null,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.customColorsPalette.pagerBackgroundColor)
            .padding(defaultMargin),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Here the icon is fixed at 64 dp and followed by a defaultMargin spacer, unlike in
        // FullScreenMessage.
        if (drawable != null) {
            Icon(
                imageVector = drawable,
                contentDescription = null,
                modifier = Modifier.size(64.dp),
                tint = MaterialTheme.customColorsPalette.primaryTextColor
            )
            Spacer(modifier = Modifier.height(defaultMargin))
        }
        Text(
            text = message,
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = 28.sp,
            textAlign = TextAlign.Center,
        )
        // This spacer is emitted even when no button is shown, so defaultMargin is always added
        // below the text.
        Spacer(modifier = Modifier.height(defaultMargin))
        // The button appears only when both the label and the callback are given; either one alone
        // shows no button.
        if (buttonMessage != null && buttonClick != null) {
            // The wrapper lambda is kept across recompositions and rebuilt only when buttonClick
            // is a different instance.
            val onClick = remember(buttonClick) {
                { buttonClick() }
            }
            Button(
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne
                )
            ) {
                Text(
                    text = buttonMessage,
                    color = MaterialTheme.customColorsPalette.primaryTextColor,
                )
            }
        }
    }
}
