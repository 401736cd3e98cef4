/*
 * Shows a modal dialog for finding a performance to place while editing a draft schedule; every
 * piece of search data (term, result list, saving mode) is read from findNextState rather than
 * kept locally. Typing sends each new term to draftViewModel.updateFindNextSearchTerm together
 * with uiState and the current findNextState. Tapping a result row, or pressing the keyboard's Go
 * key, hands a performance to draftViewModel.showFindConfirmDialog. Dismissing the dialog or
 * pressing Cancel calls cancelExitEditing(uiState).
 */
package ui.screens.draftSchedule.editing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.evdevio.singleKeyboardAction
import com.evdevio.ui.screens.ArtistList
import models.DisplayPerformance
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.cancel
import myapplication.shared.generated.resources.editing_find_next_artist_dialog_message_not_saving
import myapplication.shared.generated.resources.editing_find_next_artist_dialog_message_saving
import myapplication.shared.generated.resources.editing_find_next_artist_dialog_title
import myapplication.shared.generated.resources.label_find_search_placeholder
import org.jetbrains.compose.resources.stringResource
import ui.screens.FestivalDay
import ui.screens.artists.EditMode
import ui.screens.draftSchedule.DraftViewModel
import ui.screens.draftSchedule.EditorActionState
import ui.screens.draftSchedule.EditorViewUiState
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin
import unnamed.ArtistListType

/**
 * Holds no search state of its own apart from the focus requester, so callers must pass a fresh
 * findNextState for typed text or new results to appear.
 */
@Composable
fun EditingFindNextDialog(
    festivalDay: FestivalDay,
    draftViewModel: DraftViewModel,
    uiState: EditorViewUiState.Editing,
    findNextState: EditorActionState.ShowPlaceExistingPerformanceDialog,
) {
    // Focused border and label take the festival day's active theme colour, while the field
    // background is the toolbar background at half opacity.
    val customColors = TextFieldDefaults.outlinedTextFieldColors(
        cursorColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        focusedBorderColor = festivalDay.activeThemeColor,
        unfocusedBorderColor = MaterialTheme.customColorsPalette.primaryTextColor,
        placeholderColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        textColor = MaterialTheme.customColorsPalette.primaryTextColor,
        focusedLabelColor = festivalDay.activeThemeColor,
        unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        trailingIconColor = MaterialTheme.customColorsPalette.primaryTextColor,
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.5f),
    )

    // Remembered so the same requester is attached to the TextField and used by the focus effect
    // across recompositions; a new instance on each pass would detach it.
    val focusRequester = remember { FocusRequester() }

    // isSaving picks the message: the saving variant formats in the artist name from
    // uiState.addPerformanceType, and the other variant takes no argument.
    val textDialogMessage = if (findNextState.isSaving) {
        stringResource(Res.string.editing_find_next_artist_dialog_message_saving, uiState.addPerformanceType.artistName())
    } else {
        stringResource(Res.string.editing_find_next_artist_dialog_message_not_saving)
    }

    // The confirm slot is empty, so the dialog offers no way forward except choosing a result;
    // back, outside taps and Cancel all go to cancelExitEditing. The lambdas are remembered per
    // draftViewModel and uiState so their identity stays stable between recompositions.
    AlertDialog(
        onDismissRequest = remember(draftViewModel, uiState) { { draftViewModel.cancelExitEditing(uiState) } },
        confirmButton = {},
        dismissButton = {
            TextButton(
                onClick = remember(draftViewModel, uiState) { { draftViewModel.cancelExitEditing(uiState) } },
                content = { Text(text = stringResource(Res.string.cancel)) }
            )
        },
        title = {
            Text(
                text = stringResource(Res.string.editing_find_next_artist_dialog_title),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
            )
        },
        text = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The 350dp width matches the text field and the list's maximum width, which keeps
                // the column's contents aligned.
                Text(
                    modifier = Modifier
                        .width(350.dp)
                        .padding(top = defaultMargin, bottom = defaultMargin),
                    text = textDialogMessage,
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )

                // Go always takes the first result: with findNextList [A, B], A is passed to
                // showFindConfirmDialog. On an empty list nothing happens. Keying on findNextState
                // makes the lambda read the current list and isSaving instead of stale values from
                // an earlier state.
                val onGoAction: KeyboardActionScope.() -> Unit = remember(
                    findNextState,
                    draftViewModel,
                    festivalDay,
                ) {
                    {
                        if (findNextState.findNextList.isNotEmpty()) {
                            singleKeyboardAction {
                                draftViewModel.showFindConfirmDialog(
                                    festivalDay,
                                    findNextState.findNextList[0],
                                    findNextState.isSaving,
                                )
                            }
                        }
                    }
                }

                // Only the Go action is handled, matching the ImeAction.Go set on the field below.
                val keyboardActions = KeyboardActions(
                    onGo = onGoAction,
                )

                // The field is controlled: it shows whatever searchTerm arrives in findNextState,
                // so a typed character appears only once an updated state with that term comes
                // back from the caller.
                val findSearchTerm = findNextState.searchTerm
                // Passes both uiState and the findNextState captured at creation; keying on
                // findNextState ensures each call carries the state the field is currently
                // showing.
                val onValueChange = remember(
                    draftViewModel,
                    uiState,
                    findNextState,
                ) {
                    {
                            newFindNextSearchValue: String ->
                        draftViewModel.updateFindNextSearchTerm(uiState, findNextState, newFindNextSearchValue)
                    }
                }

                // The focusRequester modifier is what the focus effect below targets, and
                // ImeAction.Go makes the keyboard show the key that triggers onGoAction.
                TextField(
                    value = findSearchTerm,
                    onValueChange = onValueChange,
                    modifier =
                        Modifier
                            .width(350.dp)
                            .padding(top = defaultMargin, bottom = defaultMargin)
                            .focusRequester(focusRequester),
                    label = {
                        Text(
                            text = stringResource(Res.string.label_find_search_placeholder),
                        )
                    },
                    placeholder = {
                        Text(
                            text = stringResource(Res.string.label_find_search_placeholder),
                        )
                    },
                    colors = customColors,
                    singleLine = true,
                    maxLines = 2,
                    keyboardOptions = KeyboardOptions.Default.copy(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Go,
                    ),
                    keyboardActions = keyboardActions,
                )

                // Keyed on Unit, so focus is requested once when the dialog first composes, not on
                // every recomposition. It sits in the dialog's content, so it runs in the same
                // composition the TextField above attaches focusRequester in.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

                // Separates the search field from the fixed-height result area below it.
                Spacer(Modifier.height(halfDefaultMargin))

                // Artist list
                Box(
                    modifier = Modifier
                        .background(
                            color = MaterialTheme.customColorsPalette.dialogBackground,
                        )
                        .heightIn(min = 325.dp, max = 325.dp)
                        .widthIn(min = 0.dp, max = 350.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Does what Go does, but with the tapped row instead of the first result, and
                    // forwards isSaving so the confirmation keeps the same saving mode as this
                    // dialog.
                    val onClickArtist = remember(
                        draftViewModel,
                        festivalDay,
                        findNextState,
                    ) {
                        { performance: DisplayPerformance ->
                            draftViewModel.showFindConfirmDialog(
                                festivalDay,
                                performance,
                                findNextState.isSaving,
                            )
                        }
                    }

                    // Item presses do nothing inside this dialog
                    val displayItemLongPress = remember {
                        { _: DisplayPerformance -> }
                    }

                    // Remembered with no keys, so this no-op instance never changes and does not
                    // alter ArtistList's inputs on recomposition.
                    val displayItemClick = remember {
                        { _: DisplayPerformance -> }
                    }

                    // Fed findNextList directly, so the rows always match the state that the
                    // search field shows. The surrounding box fixes the height at 325dp with equal
                    // min and max, and caps the width at 350dp, so the dialog keeps the same size
                    // whether the list is empty or long.
                    ArtistList(
                        rowClicked = onClickArtist,
                        favoriteLongClicked = displayItemLongPress,
                        favoriteClicked = displayItemClick,
                        editMode = EditMode.EditorExplorer,
                        modifier = Modifier.wrapContentHeight(),
                        isSearchedScreen = false,
                        festivalDay = festivalDay,
                        performanceList = findNextState.findNextList,
                        artistListType = ArtistListType.EditingSwap,
                    )
                }
            }
        },
        containerColor =  MaterialTheme.customColorsPalette.dialogBackground,
    )
}
