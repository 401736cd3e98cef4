/*
 * Shows a centered, fixed notice that payment is required before publishing, colored with the
 * toolbar icon color from the custom palette.
 */
package di

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import models.customColorsPalette

@Composable
fun PublishingDisabledNote() {
    Text(
        text = "Payment Is Required To Publish\n\nFor The Beta Please Reach Out To Contact@Studio.example For Payment",
        color = MaterialTheme.customColorsPalette.toolbarIconColors,
        textAlign = TextAlign.Center
    )
}
