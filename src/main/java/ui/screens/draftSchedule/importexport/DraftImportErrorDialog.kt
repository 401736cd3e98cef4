package ui.screens.draftSchedule.importexport

import androidx.compose.runtime.Composable
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.import_error_dialog_title
import myapplication.shared.generated.resources.import_error_unknown_error
import org.jetbrains.compose.resources.stringResource
import ui.elements.OkDialog

/**
 * Tells why a picked file could not be read; an exception with no message gets a generic text.
 */
@Composable
fun DraftImportErrorDialog(
    error: Exception,
    onDismiss: () -> Unit,
) {
    OkDialog(
        title = stringResource(Res.string.import_error_dialog_title),
        message = error.message ?: stringResource(Res.string.import_error_unknown_error),
        onOkClicked = onDismiss
    )
}
