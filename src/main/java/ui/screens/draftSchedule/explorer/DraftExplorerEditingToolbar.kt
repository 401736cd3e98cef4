/*
 * Renders the Draft Explorer toolbar used while editing, with add and list-mode action buttons and
 * a clear-style navigation icon, and puts a warning dialog in front of leaving. A remembered flag
 * links the toolbar's navigation click to that dialog, and the dialog's answer goes back out
 * through the caller's callbacks.
 */
package ui.screens.draftSchedule.explorer

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import models.customColorsPalette

/**
 * Holds no state beyond the dialog flag; every user choice leaves through one of the four
 * callbacks, and enabled is handed straight to Toolbar.
 */
@Composable
fun DraftExplorerEditingToolbar(
    enabled: Boolean,
    doNotShowExitWarning: Boolean,
    onNavigation: () -> Unit,
    onExitResponse: (EditorExitResponse) -> Unit,
    onEditInListMode: () -> Unit,
    onAddFixed: () -> Unit,
) {
    // Survives recomposition but resets if this composable leaves composition; it is true only
    // between a warned navigation click and the dialog's answer.
    var showEditLeavingDialog by remember { mutableStateOf(false) }

    Toolbar(
        title = "Draft Explorer",
        isDraftExplorer = true,
        enabled = enabled,
        navigate = {
            if (doNotShowExitWarning) {
                // With the warning turned off, navigation acts exactly as if the user had picked
                // discard and exit in the dialog.
                onExitResponse(EditorExitResponse.DiscardAndExit)
            } else {
                showEditLeavingDialog = true
            }
        },
        actions = {
            IconButton(
                onClick = { onAddFixed() },
                content = { Icon(Icons.Filled.Add, "") }
            )
            IconButton(
                onClick = { onEditInListMode() },
                content = { Icon(Icons.AutoMirrored.Filled.List, "") }
            )
        },
        shouldHaveIcon = true,
        navigationAction = {
            Icon(
                Icons.Filled.Clear,
                "",
                tint = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        }
    )

    // The dialog is composed only while the flag is set.
    if (showEditLeavingDialog) {
        ExitEditorWarningDialog(
            onExitResponse = {
                showEditLeavingDialog = false
                when (it) {
                    // The flag is cleared before the when, so every answer closes the dialog;
                    // discard and exit is then passed to the caller unchanged.
                    EditorExitResponse.DiscardAndExit -> onExitResponse(
                        EditorExitResponse.DiscardAndExit
                    )

                    // Discard and edit does not reach onExitResponse; it calls onNavigation
                    // instead.
                    EditorExitResponse.DiscardAndEdit -> onNavigation()

                    // The three save answers only close the dialog here and call nothing else.
                    EditorExitResponse.SaveAndEdit -> {}
                    EditorExitResponse.SaveAndDiscard -> {}
                    EditorExitResponse.SaveAndExit -> {}
                }
            },
            doNotShowExitWarning = doNotShowExitWarning
        )
    }
}
