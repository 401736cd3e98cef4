/*
 * Defines composable UI fragments as top-level lambda values, so each is created once and the same
 * instance can be passed as slot content instead of a new lambda. Text comes from generated string
 * resources through stringResource, and colours come from customColorsPalette; both are read each
 * time the lambda composes.
 */
package ui.screens.eventinfo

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
import myapplication.shared.generated.resources.account_about_upgrade_required_button_message
import myapplication.shared.generated.resources.account_info_title
import myapplication.shared.generated.resources.account_open_button_text
import org.jetbrains.compose.resources.stringResource

/**
 * Title text that shares the toolbarIconColors entry with the back icon, so both follow one
 * palette value.
 */
internal val accountInfoTitle: @Composable () -> Unit =
    {   Text(
        text = stringResource(Res.string.account_info_title),
        color = MaterialTheme.customColorsPalette.toolbarIconColors
    )}
internal val accountInfoBackIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = "",
        tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
}
/**
 * The RowScope receiver means this can only be invoked inside a row-scoped slot, such as a
 * Material Button's content.
 */
internal val upgradeRequiredButtonLabel: @Composable RowScope.() -> Unit =
    {   Text(text = stringResource(Res.string.account_about_upgrade_required_button_message), color = MaterialTheme.customColorsPalette.primaryTextColor)}
/**
 * fillMaxWidth is what gives TextAlign.Center an effect, because a wrap-content Text has no spare
 * width to centre within.
 */
internal val openAccountButtonLabel: @Composable RowScope.() -> Unit = { Text(
    text =  stringResource(Res.string.account_open_button_text),
    modifier = Modifier.fillMaxWidth(),
    color = MaterialTheme.customColorsPalette.toolbarIconColors,
    textAlign = TextAlign.Center
) }
