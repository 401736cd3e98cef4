/*
 * Holds fixed composable content pieces for a sponsor editing screen: website field labels, a
 * title, a back arrow and its button, and a centered action label. Each piece is built once as a
 * property of this object, so every caller that passes one as a slot gets the same lambda
 * instance. Title, icon and action label all take their color from the palette's toolbar icon
 * color. Properties initialize in declaration order, which matters where one lambda refers to
 * another.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_info_title
import myapplication.shared.generated.resources.account_open_button_text
import myapplication.shared.generated.resources.sponsor_screen_website_label

import org.jetbrains.compose.resources.stringResource

internal object `ComposableSingletons$EditSponsorScreenKt` {

    /**
     * Same content as the next property, kept as a separate instance, so either can fill a text
     * slot on its own.
     */
    @Suppress("PropertyName")
    internal val `lambda$310651386`: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.sponsor_screen_website_label)
        )
    }

    @Suppress("PropertyName")
    internal val `lambda$_690404485`: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.sponsor_screen_website_label)
        )
    }

    /**
     * Tinting the title with the toolbar icon color keeps it matched with the toolbar arrow below.
     */
    @Suppress("PropertyName")
    internal val `lambda$_1864107036`: @Composable () -> Unit = {
        Text(
            text = stringResource(Res.string.account_info_title),
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
        )
    }

    @Suppress("PropertyName")
    internal val `lambda$_1492168318`: @Composable () -> Unit = {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "",tint=MaterialTheme.customColorsPalette.toolbarIconColors)
    }

    /**
     * The content refers to the arrow property above; it must stay declared above this one,
     * because object properties initialize in order and a later property would still be null when
     * this line runs.
     */
    @Suppress("PropertyName")
    internal val `lambda$_1000336922`: @Composable () -> Unit = {
        IconButton(
            onClick = {},
            content = `lambda$_1492168318`,
        )
    }

    /**
     * The RowScope receiver lets this fill a row-shaped slot such as button content; fillMaxWidth
     * plus centered alignment centers the text across the full row.
     */
    @Suppress("PropertyName")
    internal val `lambda$_1275933001`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(Res.string.account_open_button_text),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.toolbarIconColors,
            textAlign = TextAlign.Center,
        )
    }
}
