/*
 * Shows a modal alert with a caller-supplied title and message, an OK action and a clickable help
 * link, and it cannot be closed by tapping outside. While isProcessing is true, the confirm slot
 * shows a spinner instead of the button, so onDismiss can fire only after processing ends. The
 * link text ends in an inline placeholder whose key must match in both the annotated string and
 * the inlineContent map.
 */
package ui.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import models.customColorsPalette

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.dialog_ok
import myapplication.shared.generated.resources.editing_exit_due_to_changes_helper_link_text

import org.jetbrains.compose.resources.stringResource

import ui.theme.defaultMargin

/**
 * okButtonText defaults to the shared dialog_ok resource string, and onShowMultiUserHelp runs when
 * the link line is tapped.
 */
@Composable
fun EventInfoChangedDialog(
    isProcessing: Boolean,
    title: String,
    message: String,
    okButtonText: String = stringResource(Res.string.dialog_ok),
    onShowMultiUserHelp: () -> Unit,
    onDismiss: () -> Unit
) {
    // remember keeps this single no-op lambda instance across recompositions.
    val onDismissRequestHandler = remember { {} } // to prevent dismissing of the dialog by click on the area outside of the boundaries of a dialog
    // appendInlineContent and the inlineContent map both use this key, so the two uses must stay
    // equal.
    val iconId = "icon"
    // The size is in sp, so the placeholder scales with the user's font size like the text around
    // it.
    val iconSize = 18.sp
    AlertDialog(
        onDismissRequest = onDismissRequestHandler,
        confirmButton = {
            Box(
                modifier = Modifier.height(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // The surrounding Box has a fixed 48dp height, so swapping between the 32dp
                // spinner and the button leaves the dialog's height unchanged.
                if (isProcessing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(32.dp),
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                        strokeWidth = 4.dp
                    )
                } else {
                    // This button is the only way to reach onDismiss, because outside taps are
                    // ignored.
                    SimpleTextButton(
                        text = okButtonText,
                        onClick = onDismiss
                    )
                }
            }
        },
        title = {
            Text(text = title, color = MaterialTheme.customColorsPalette.primaryTextColor)
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState())
            ) {
                // The column scrolls, so a long message still leaves the help link reachable.
                Text(text = message, color = MaterialTheme.customColorsPalette.primaryTextColor)
                SpacerHeight(defaultMargin)
                val annotatedString = buildAnnotatedString {
                    // Link text comes first, then the icon placeholder is appended at its end.
                    append(stringResource(Res.string.editing_exit_due_to_changes_helper_link_text))
                    appendInlineContent(iconId)
                }
                // The wrapper lambda is rebuilt only when the onShowMultiUserHelp callback itself
                // changes.
                val onShowMultiUserHelpHandler = remember(onShowMultiUserHelp) { { onShowMultiUserHelp() } }
                Text(
                    text = annotatedString,
                    modifier = Modifier.clickable(onClick = onShowMultiUserHelpHandler),
                    color = MaterialTheme.customColorsPalette.linkBlue,
                    inlineContent = mapOf(
                        Pair(
                            iconId,
                            InlineTextContent(
                                Placeholder(
                                    width = iconSize,
                                    height = iconSize,
                                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center
                                )
                            ) {
                            }
                        )
                    )
                )
            }
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}
