/*
 * Provides a text-only button taking either a string resource or a plain string; the resource form
 * resolves it and delegates.
 */
package ui.elements

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import models.customColorsPalette
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
internal fun SimpleTextButton(
    onClick: () -> Unit,
    text: StringResource,
    color: Color = MaterialTheme.customColorsPalette.primaryTextColor,
    isEnabled: Boolean = true
) = SimpleTextButton(
    onClick = onClick,
    text = stringResource(text),
    color = color,
    isEnable = isEnabled
)

@Composable
internal fun SimpleTextButton(
    onClick: () -> Unit,
    text: String,
    color: Color = MaterialTheme.customColorsPalette.primaryTextColor,
    isEnable: Boolean = true
) {
    TextButton(onClick = onClick, enabled = isEnable) {
        // An explicit color overrides the button's content color, so the text is not dimmed when
        // disabled; only clicks stop.
        Text(text = text, color = color)
    }
}
