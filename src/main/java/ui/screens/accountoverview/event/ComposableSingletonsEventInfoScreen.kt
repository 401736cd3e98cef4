/*
 * Supplies fixed composable pieces for an event info screen's toolbar: a back arrow icon and a
 * manage button label. Both are tinted with the palette's toolbar icon color and read their text
 * from localized string resources. Each is built once as a property of this object, so every use
 * shares one instance.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.content_description_goback
import myapplication.shared.generated.resources.event_info_manage_button_text

import org.jetbrains.compose.resources.stringResource

import ui.theme.halfDefaultMargin

internal object `ComposableSingletons$EventInfoScreenKt` {

    /**
     * Unlike the arrow in the sponsor-screen singletons, this one gets a localized content
     * description, so accessibility services can announce it.
     */
    @Suppress("PropertyName")
    internal val `lambda$1032113312`: @Composable () -> Unit = {
        val arrowBack = Icons.AutoMirrored.Filled.ArrowBack
        val contentDescription = stringResource(
            /* resource = */
            Res.string.content_description_goback,
        )
        val tint = MaterialTheme.customColorsPalette.toolbarIconColors
        Icon(arrowBack, contentDescription, tint = tint)
    }

    /**
     * The RowScope receiver fits row-shaped content slots such as a button's, and the end padding
     * of halfDefaultMargin keeps the label off the row's trailing edge.
     */
    @Suppress("PropertyName")
    internal val `lambda$_2048901446`: @Composable RowScope.() -> Unit = {
        val text = stringResource(
            /* resource = */
            Res.string.event_info_manage_button_text,
        )
        val modifier = Modifier.padding(
            end = halfDefaultMargin,
        )
        val color = MaterialTheme.customColorsPalette.toolbarIconColors
        Text(text, modifier = modifier, color = color)
    }
}
