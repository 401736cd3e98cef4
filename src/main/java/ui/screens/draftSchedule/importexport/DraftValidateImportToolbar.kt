/*
 * A Compose top bar for the schedule import validation screen. The back button and the save button
 * pass the current ValidateImport state to DraftViewModel. The import button runs the injected
 * ScheduleImportExporter: imported artists go to the view model, and a failure is stored in local
 * state and shown as an error dialog. The trailing action follows uiState.actionState: a save
 * button when idle, a spinner while processing, and nothing on error.
 */
package ui.screens.draftSchedule.importexport

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import common.getUiColor
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.cd_close
import myapplication.shared.generated.resources.editing_import
import myapplication.shared.generated.resources.editing_save
import myapplication.shared.generated.resources.import_file
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import ui.elements.SpacerWidth
import ui.screens.FestivalDay
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorViewUiState
import ui.screens.draftSchedule.ValidatingImportActionState
import ui.theme.defaultMargin

/**
 * fileImporter defaults to the Koin-provided instance, so callers only pass one to replace it.
 */
@Composable
fun DraftValidateImportToolbar(
    uiState: EditorViewUiState.ValidateImport,
    festivalDay: FestivalDay,
    viewModel: DraftViewModel,
    fileImporter: ScheduleImportExporter = koinInject()
) {
    // The scope lives as long as this composable stays in composition and is cancelled when it
    // leaves, so work the importer launches in it stops with the toolbar.
    val scope = rememberCoroutineScope()

    // Holds the latest import failure; null means no dialog is shown.
    val isShowErrorImportDialog = remember { mutableStateOf<Exception?>(null) }
    if (isShowErrorImportDialog.value != null) {
        // Dismissing resets the state to null, which removes the dialog on the next recomposition.
        DraftImportErrorDialog(isShowErrorImportDialog.value!!) {
            isShowErrorImportDialog.value = null
        }
    }

    // The bar background comes from the festival day applied to the palette's toolbar background,
    // and elevation is zero.
    TopAppBar(
        title = {
            Text(
                text = stringResource(Res.string.editing_import)
            )
        },
        navigationIcon = {
            IconButton(onClick = {
                viewModel.exitImport(uiState)
            }) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = stringResource(Res.string.cd_close)
                )
            }
        },
        actions = {
            TextButton(
                onClick = {
                    fileImporter.import(
                        coroutineScope = scope,
                        onSuccess = { importedArtists ->
                            viewModel.importPerformances(uiState, importedArtists)
                        },
                        onError = { exception ->
                            isShowErrorImportDialog.value = exception
                        }
                    )
                }) {
                Text(
                    text = stringResource(Res.string.import_file)
                )
            }
            when (uiState.actionState) {
                is ValidatingImportActionState.None -> {
                    // Saving needs at least one artist and no hard errors; for example, five
                    // artists with one hard error keep the button disabled.
                    val isSaveEnabled = uiState.artistListToImport.isNotEmpty() &&
                            uiState.hardErrorList.isEmpty()

                    TextButton(
                        onClick = { viewModel.saveImport(uiState) },
                        enabled = isSaveEnabled,
                        content = {
                            Text(
                                text = stringResource(Res.string.editing_save),
                                color = if (isSaveEnabled) {
                                    // An enabled save label uses the toolbar icon colour.
                                    MaterialTheme.customColorsPalette.toolbarIconColors
                                } else {
                                    // A disabled save label uses the primary text colour at half
                                    // alpha.
                                    MaterialTheme.customColorsPalette.primaryTextColor
                                        .copy(alpha = 0.5f)
                                }
                            )
                        }
                    )
                }

                is ValidatingImportActionState.Error -> Unit

                is ValidatingImportActionState.Processing -> {
                    // While processing, the save button is replaced by a 24dp spinner, with a 24dp
                    // gap before it and defaultMargin after it.
                    SpacerWidth(24.dp)
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.customColorsPalette.toolbarIconColors,
                        strokeWidth = 4.dp
                    )
                    SpacerWidth(defaultMargin)
                }
            }
        },
        backgroundColor = festivalDay.getUiColor(MaterialTheme.customColorsPalette.toolbarBackground),
        contentColor = Color.White,
        elevation = 0.dp
    )
}
