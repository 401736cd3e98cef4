/*
 * Keeps reusable composable lambdas for the draft editing screen: a restore button label, field
 * titles and a genre placeholder read from string resources, and three icons. Each lambda is a val
 * of a singleton object, so it is created once and every reference gets the same instance. Strings
 * and palette colors are resolved only when a lambda is composed, so they follow the current
 * locale and theme at that point.
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.editing_artistName_title
import myapplication.shared.generated.resources.editing_description_title
import myapplication.shared.generated.resources.editing_genre_list
import myapplication.shared.generated.resources.editing_genre_list_placeholder
import myapplication.shared.generated.resources.editing_restore
import org.jetbrains.compose.resources.stringResource

object `ComposableSingletons$DraftEditingScreenKt` {

    // Content of the restore text button
    internal val restoreButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.editing_restore),
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Looks up the artist name title each time it is composed rather than caching the text.
     */
    internal val artistNameLabel: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_artistName_title))
    }

    internal val artistNameLabelCopy: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_artistName_title))
    }

    internal val descriptionLabel: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_description_title))
    }

    internal val descriptionLabelCopy: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_description_title))
    }

    internal val genreListLabel: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_genre_list))
    }

    /**
     * Shown in the genre field only while it has no input, so its text should differ from the
     * genre list title above.
     */
    internal val genreListPlaceholder: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_genre_list_placeholder))
    }

    // Conflict indicator icon
    internal val conflictIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Error,
            contentDescription = "",
            modifier = Modifier.padding(0.dp).size(24.dp),
            tint = MaterialTheme.customColorsPalette.conflictColor
        )
    }

    /**
     * The alpha of 0.5f draws the toolbar icon color at half opacity, which makes this icon dimmer
     * than the restore label. A null content description marks it as decorative for accessibility.
     */
    internal val moreOptionsIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null,
            tint = MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.5f)
        )
    }

    /**
     * No tint is given, so the icon takes its color from the surrounding content color.
     */
    internal val clearIcon: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "",
            modifier = Modifier.padding(0.dp).size(24.dp)
        )
    }
}
