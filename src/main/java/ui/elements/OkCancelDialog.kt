/*
 * Shows a two-button Material 3 alert dialog coloured from the app's custom palette. The three
 * overloads form a chain. The resource version resolves the title and message with stringResource
 * and hands them to the string version. The onOk/onDismiss/onCancel version maps those callbacks
 * onto okAction, dismissAction and cancelAction and passes a null cancel label. Only the string
 * version builds the dialog, so layout or colour changes made there reach all three. The dialog
 * shows while it is composed and goes away when the caller stops composing it; no action closes it
 * by itself.
 */
package ui.elements

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.dialog_cancel
import myapplication.shared.generated.resources.dialog_ok
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * A question with OK and Cancel buttons. Each button runs its own action; tapping outside or
 * pressing back runs dismissAction. A null cancelButtonId shows the default Cancel label.
 */
@Composable
fun OkCancelDialog(
    title: String,
    message: String,
    okButtonId: StringResource = Res.string.dialog_ok,
    cancelButtonId: StringResource? = null,
    okAction: () -> Unit,
    cancelAction: () -> Unit,
    dismissAction: () -> Unit
) {
    // Every colour, the container included, comes from customColorsPalette, so the dialog does not
    // fall back to the Material 3 default surface colour. The Cancel default is resolved inside
    // the button slot, so a null cancelButtonId and an explicit dialog_cancel show the same label.
    AlertDialog(
        onDismissRequest = dismissAction,
        confirmButton = {
            SimpleTextButton(
                text = okButtonId,
                onClick = okAction
            )
        },
        dismissButton = {
            SimpleTextButton(
                text = cancelButtonId ?: Res.string.dialog_cancel,
                onClick = cancelAction
            )
        },
        title = {
            Text(text = title, color = MaterialTheme.customColorsPalette.primaryTextColor)
        },
        text = {
            Text(text = message, color = MaterialTheme.customColorsPalette.primaryTextColor)
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}

/**
 * Resolves both resources during composition, then passes the strings on with every other argument
 * unchanged.
 */
@Composable
fun OkCancelDialog(
    titleId: StringResource,
    messageId: StringResource,
    okButtonId: StringResource = Res.string.dialog_ok,
    cancelButtonId: StringResource? = null,
    okAction: () -> Unit,
    cancelAction: () -> Unit,
    dismissAction: () -> Unit
) = OkCancelDialog(
    title = stringResource(titleId),
    message = stringResource(messageId),
    okButtonId = okButtonId,
    cancelButtonId = cancelButtonId,
    okAction = okAction,
    cancelAction = cancelAction,
    dismissAction = dismissAction
)

/** The same dialog as the my-events screen calls it: onOk, onDismiss and onCancel for the three actions. */
@Composable
fun OkCancelDialog(
    titleId: StringResource,
    messageId: StringResource,
    okButtonId: StringResource,
    onOk: () -> Unit,
    onDismiss: () -> Unit,
    onCancel: () -> Unit
) = OkCancelDialog(titleId, messageId, okButtonId, null, okAction = onOk, cancelAction = onCancel, dismissAction = onDismiss)
