package ui.elements.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import models.customColorsPalette

/**
 * The search bar's close icon (its content was left in ComposableSingletonsSearchViewKt):
 * 15 + 24 + 15 = 54dp of space around a 24dp icon.
 */
@Composable
fun closeIcon() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "",
        modifier = Modifier.padding(15.dp).size(24.dp),
        tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
}

/**
 * The search bar's clear-query icon, sized like closeIcon.
 */
@Composable
fun clearIcon() {
    Icon(
        imageVector = Icons.Default.Clear,
        contentDescription = "",
        modifier = Modifier.padding(15.dp).size(24.dp),
        tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
}
