package ui.elements

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.dialog_ok
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

/**
 * A notice with a single OK button. Tapping outside or pressing back closes it the same way as OK,
 * so onOkClicked runs either way. A null title leaves the title slot out.
 */
@Composable
fun OkDialog(
    title: String?,
    message: String,
    onOkClicked: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onOkClicked,
        confirmButton = {
            SimpleTextButton(
                text = Res.string.dialog_ok,
                onClick = onOkClicked
            )
        },
        title = title?.let {
            { Text(text = it, color = MaterialTheme.customColorsPalette.primaryTextColor) }
        },
        text = {
            Text(text = message, color = MaterialTheme.customColorsPalette.primaryTextColor)
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}

@Composable
fun OkDialog(
    title: StringResource,
    message: StringResource,
    onDismiss: () -> Unit
) = OkDialog(
    title = stringResource(title),
    message = stringResource(message),
    onOkClicked = onDismiss
)
