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

/**
 * Every value here is a composable lambda that captures no state, so one shared instance serves
 * every call site and keeps the parameter identity stable across recompositions.
 */
object `ComposableSingletons$DraftEditingScreenKt` {

    // Content of the restore text button
    internal val `lambda$-1689026641`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.editing_restore),
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            textAlign = TextAlign.Center
        )
    }

    /**
     * The next value holds the same text but is a separate instance, so editing one leaves the
     * other unchanged.
     */
    internal val `lambda$1669410581`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_artistName_title))
    }

    internal val `lambda$-2054327372`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_artistName_title))
    }

    internal val `lambda$358403148`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_description_title))
    }

    internal val `lambda$-446012117`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_description_title))
    }

    internal val `lambda$129613197`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_genre_list))
    }

    internal val `lambda$-674802068`: @Composable (() -> Unit) = {
        Text(stringResource(Res.string.editing_genre_list_placeholder))
    }

    // Conflict indicator icon
    internal val `lambda$2034741662`: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Error,
            contentDescription = "",
            modifier = Modifier.padding(0.dp).size(24.dp),
            tint = MaterialTheme.customColorsPalette.conflictColor
        )
    }

    /**
     * Half the alpha of the toolbar icon color, so this icon draws dimmer than the restore text. A
     * null description leaves it out of accessibility announcements.
     */
    internal val `lambda$432890984`: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null,
            tint = MaterialTheme.customColorsPalette.toolbarIconColors.copy(alpha = 0.5f)
        )
    }

    /**
     * No tint is given, so the icon takes the surrounding content color rather than a palette
     * color.
     */
    internal val `lambda$-1454229249`: @Composable (() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "",
            modifier = Modifier.padding(0.dp).size(24.dp)
        )
    }
}
