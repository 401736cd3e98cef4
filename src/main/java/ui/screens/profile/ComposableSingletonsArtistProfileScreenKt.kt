/*
 * Holds a composable lambda value for the artist profile package, so a cancel icon can be passed
 * as a slot without building a new lambda at each use.
 */
package ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import models.customColorsPalette

/**
 * As an object, its lambda is created once, when the object is first accessed, and every caller
 * shares that instance.
 */
object ComposableSingletonsArtistProfileScreenKt {

    /** Cancel icon drawn on a circular background of the secondary text colour. */
    val cancelIcon: @Composable () -> Unit = {
        val backgroundModifier = Modifier.background(
            MaterialTheme.customColorsPalette.secondaryTextColor,
            CircleShape
        )
        Icon(
            Icons.Filled.Cancel,
            "",
            backgroundModifier,
            MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }
}
