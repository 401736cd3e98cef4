/*
 * Defines three parameterless composable lambdas held as object properties, so each is created
 * once and the same instance is reused. Each draws a string-resource text or an icon, and all
 * three take their colour from the palette's toolbarIconColors.
 */
package ui.screens.myevents

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.my_events_screen_title
import myapplication.shared.generated.resources.my_events_search_events_button_text
import org.jetbrains.compose.resources.stringResource

// Shared composable lambdas used by the My Events screen (toolbar title, back icon, search button label).
internal object `ComposableSingletons$MyEventScreenKt` {
    /**
     * The title string is resolved from resources on each composition, so it follows the current
     * locale.
     */
    internal val myEventsTitle: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.my_events_screen_title),
            color = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }

    /**
     * The AutoMirrored arrow flips in right-to-left layouts, while the content description is a
     * fixed English literal rather than a string resource.
     */
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Go back",
            tint = MaterialTheme.customColorsPalette.toolbarIconColors
        )
    }

    /**
     * The RowScope receiver lets this fill a row-based content slot such as a Button's, and
     * fillMaxWidth with centred alignment places the label in the middle of the whole row.
     */
    internal val searchEventsButtonLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.my_events_search_events_button_text),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            textAlign = TextAlign.Center
        )
    }
}
