/*
 * Small Compose building blocks for the more-activity area: a centered text label, a search icon,
 * an empty full-height box and a spacer sized from an integer. The text and the icon both take
 * their color from the palette's toolbarIconColors, so they match each other.
 */
package ui.screens.morescreen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.more_activity_happening_now_button_text
import org.jetbrains.compose.resources.stringResource
import ui.elements.SpacerHeight

@Composable
fun RowScope.MoreActivityHappeningNowButtonText() {
    // The label comes from a shared string resource, so its wording changes with resources, not
    // with code.
    Text(
        text = stringResource(Res.string.more_activity_happening_now_button_text),
        color = MaterialTheme.customColorsPalette.toolbarIconColors, textAlign = TextAlign.Center,
    )
}

@Composable
private fun MoreActivitySearchIcon() {
    Icon(
        imageVector = Icons.Filled.Search,
        tint = MaterialTheme.customColorsPalette.toolbarIconColors,
        contentDescription = ""
    )
}

@Composable
private fun MoreActivityFullHeightBox() {
    Box(
        modifier = Modifier.fillMaxHeight()
    )
}

@Composable
private fun LazyItemScope.MoreActivityStickyHeaderSpacer(height: Int) {
    // The Int is read as dp, so a height of 8 gives an 8.dp spacer.
    SpacerHeight(height = height.dp)
}
