/*
 * Edits a list of question and answer entries inside the shared account save scaffold. The public
 * EditFaqScreen wires back, close and save to AccountViewModel, then hosts the private overload
 * that draws one block per entry with delete, reorder, two text fields and an add button. Every
 * edit builds a new list from uiState.updatedFaqList and passes it to
 * accountViewModel.updateFaqList. The rows therefore show only what the view model hands back in
 * the next uiState. Only the reorder dialog's visibility is kept locally on this screen.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.MutableState
import extensions.replaceAt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import data.account.model.Faq
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.event_dialog_ok
import myapplication.shared.generated.resources.faq_add_new_qa_button
import myapplication.shared.generated.resources.faq_answer_label
import myapplication.shared.generated.resources.faq_question_label
import myapplication.shared.generated.resources.faq_question_header
import myapplication.shared.generated.resources.faq_reorder_button
import myapplication.shared.generated.resources.faq_screen_title
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.ProcessingState
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.draftSchedule.editing.nextTextKeyboardFields
import ui.screens.settings.ReOrderableDialog
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * The returned check reads the list only when isSaveValid is called, and fails at the first entry
 * whose question or answer is blank. isBlank counts whitespace, so a question of "Q" with an
 * answer of "  " fails. An empty list has nothing to loop over and passes.
 */
fun List<Faq>.isValid(): DataValidityCheck = object : DataValidityCheck {
    override fun isSaveValid(): Boolean {
        for (faq in this@isValid) {
            if (faq.answer.isBlank() || faq.question.isBlank()) {
                return false
            }
        }
        return true
    }
}

/**
 * isMultiPane decides both whether the system back gesture is intercepted and whether the scaffold
 * offers a close action, and the two are never on together.
 */
@Composable
fun EditFaqScreen(isMultiPane:Boolean,
                  uiState: AccountUiState.EditFaq,
                  processingState: ProcessingState,
                  accountViewModel: AccountViewModel) {
    val scaffoldState = rememberScaffoldState()
    // Keying remember on uiState rebuilds the lambda whenever the state changes, so the change
    // check runs against the current edits rather than the state from the first composition.
    val onChangedAndReturnToMain = remember(accountViewModel, uiState) { {
        accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
    }}

    // In multi-pane mode back is left alone and leaving goes through onCloseClicked, which calls
    // the same view model method.
    BackHandler(
        enabled = isMultiPane.not(),
        onChangedAndReturnToMain
    )

    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        isClosable = isMultiPane,
        title = stringResource(Res.string.faq_screen_title),
        processingState = processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = object : DataValidityCheck {
            override fun isSaveValid(): Boolean {
                // Save is allowed only when both hold: every entry is filled in and the state
                // reports unsaved changes. A complete but unchanged list cannot be saved. The lone
                // blank entry left after removing the last question stands for no questions.
                val faqList = uiState.updatedFaqList.takeUnless { it == listOf(Faq()) } ?: emptyList()
                return faqList.isValid().isSaveValid() && uiState.isUnsavedChanges
            }
        },
        onSaveClicked = remember(accountViewModel,uiState) { { accountViewModel.saveFaq(
            uiState,
            uiState.updatedFaqList


        ) } },
        onCloseClicked = remember(accountViewModel, uiState) { {
            accountViewModel.checkForChangesBeforeReturnToOverview(
                uiState
            )
        } },
        content = {

            SingleOrMultiPanLayout (
                isMultiPane = isMultiPane
            ){
                // This call resolves to the private overload below by its parameter list, not to
                // this function.
                EditFaqScreen(uiState = uiState, accountViewModel = accountViewModel)
            }

        })

}

/**
 * Lays out one block per entry in a lazy list, with a reorder dialog drawn over it while its flag
 * is set.
 */
@Composable
private fun EditFaqScreen(uiState: AccountUiState.EditFaq, accountViewModel: AccountViewModel) {
    // Unkeyed remember keeps the dialog flag across recompositions but resets it to false whenever
    // this composable leaves the composition.
    val reOrderDialog = remember { mutableStateOf(false) }
    val textFieldColors = NonBrandedTextFieldColors()

    Column(
        Modifier.imePadding(),
    ) {

        // A finite maximum height keeps the lazy list measurable when a parent gives it unbounded
        // vertical constraints.
        LazyColumn(modifier = Modifier.heightIn(max = 50000.dp)) {
            // Items are keyed by position only. After a removal, the rows below move up one index
            // and recompose with their neighbour's data.
            itemsIndexed(uiState.updatedFaqList) { index, faq ->

                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Spacer(Modifier.height(defaultMargin))
                    Row(
                        Modifier
                            .heightIn(min = 48.dp)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The header is one-based, so index 0 is shown with the number 1.
                        Text(
                            text = stringResource(
                                Res.string.faq_question_header,
                                index + 1
                            ),
                            color = MaterialTheme.customColorsPalette.primaryTextColor,
                            fontSize = 18.sp,
                            textAlign = TextAlign.Center
                        )
                        // don't show delete button if there is only one and it has no data
                        if (faq.isEmpty() && index == 0 && uiState.updatedFaqList.size == 1) {
                            // show nothing
                        } else {
                            IconButton(
                                onClick =
                                    remember(accountViewModel, uiState, index) {
                                        {
                                            // The lambda is keyed on index and uiState, so it
                                            // removes the row's current position in the current
                                            // list.
                                            removeFaq(
                                                accountViewModel,
                                                uiState,
                                                index
                                            )
                                        }
                                    }) {
                                Icon(
                                    Icons.Default.Delete,
                                    contentDescription = null,
                                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                                )
                            }

                        }

                        // The reorder button sits only on the first row and only when there are at
                        // least two entries to reorder. The weighted Box fills the rest of the
                        // row, pushing the button to the end.
                        if (uiState.updatedFaqList.size > 1 && index == 0) {
                            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                                // No keys are needed here because reOrderDialog is the same
                                // remembered state object on every recomposition.
                                TextButton(
                                    onClick = remember { { openReorderDialog(reOrderDialog = reOrderDialog) } },
                                    colors = ButtonDefaults.buttonColors(
                                        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground
                                    )
                                ) {
                                    Text(
                                        stringResource(Res.string.faq_reorder_button),
                                        color = MaterialTheme.customColorsPalette.toolbarIconColors
                                    )
                                }
                            }
                        }

                    }

                    Spacer(Modifier.height(halfDefaultMargin))
                    // Each keystroke copies this row's faq with the new question. Keying on faq
                    // refreshes the captured entry, so the copy carries the latest answer and does
                    // not restore an older one.
                    TextField(
                        value = faq.question,
                        onValueChange =
                            remember(
                                accountViewModel,
                                uiState,
                                index,
                                faq
                            ) { { updateFaqQuestion(accountViewModel, uiState, index, faq, it) } },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(Res.string.faq_question_label)) },
                        placeholder = {},
                        keyboardOptions = nextTextKeyboardFields,
                        colors = textFieldColors
                    )
                    Spacer(Modifier.height(defaultMargin))
                    // Mirrors the question field: the copy keeps the current question and changes
                    // only the answer.
                    TextField(
                        value = faq.answer,
                        onValueChange =
                            remember(accountViewModel, uiState, index, faq) { {
                                updateFaqAnswer(
                                    accountViewModel,
                                    uiState,
                                    index,
                                    faq,
                                    it
                                )
                            } },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(Res.string.faq_answer_label)) },
                        placeholder = {},
                        keyboardOptions = nextTextKeyboardFields,
                        colors = textFieldColors
                    )

                    // The add button is drawn only under the last entry. The editor opens with at
                    // least one entry (a blank first question), so there is always a last one;
                    // removing the only entry leaves a blank one in its place.
                    if (index == uiState.updatedFaqList.lastIndex) {
                        Spacer(Modifier.height(defaultMargin))
                        // Appending goes through the view model like every other edit, so the new
                        // blank block appears once the updated state arrives.
                        Button(
                            onClick = remember(accountViewModel, uiState) {
                                {
                                    addFaq(
                                        accountViewModel,
                                        uiState
                                    )
                                }
                            },
                            modifier = Modifier.width(200.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.customColorsPalette.buttonColorOne
                            )
                        ) {
                            Text(
                                stringResource(Res.string.faq_add_new_qa_button),
                                color = MaterialTheme.customColorsPalette.toolbarIconColors
                            )
                        }
                    }
                }
            }
        }
    }
    // A fresh snapshot list is built from the current entries on each recomposition while the
    // dialog is open. The order chosen there is sent to the view model through onReorder, not
    // written back here.
    if (reOrderDialog.value) {
        ReOrderableDialog(
            dialogTitle = stringResource(Res.string.faq_reorder_button),
            confirmButtonText = stringResource(Res.string.event_dialog_ok),
            itemList = uiState.updatedFaqList.toMutableStateList(),
            showDialog =  reOrderDialog,
            onReorder = remember(uiState, accountViewModel) { { thumbnailList ->
                accountViewModel.updateFaqList(
                    uiState,
                    thumbnailList
                )
            } }
        )
    }

}

/**
 * Removes by position on a copy and puts back one Faq() if nothing is left. For example, [a, b, c]
 * with index 1 becomes [a, c], and [a] with index 0 becomes [Faq()]. An index outside the list
 * makes removeAt throw.
 */
private fun removeFaq(accountViewModel: AccountViewModel, uiState: AccountUiState.EditFaq, index: Int) =
    accountViewModel.updateFaqList(uiState, uiState.updatedFaqList.toMutableList().also { it.removeAt(index); if (it.isEmpty()) it.add(Faq()) })

/**
 * The plus operator returns a new list with Faq() at the end, so [a] becomes [a, Faq()] and the
 * current state's list is not modified.
 */
private fun addFaq(accountViewModel: AccountViewModel, uiState: AccountUiState.EditFaq) =
    accountViewModel.updateFaqList(uiState, uiState.updatedFaqList + Faq())

/**
 * Works on a mutable copy, so updatedFaqList in the current state is passed to replaceAt only
 * through its copy.
 */
private fun updateFaqQuestion(accountViewModel: AccountViewModel, uiState: AccountUiState.EditFaq, index: Int, faq: Faq, question: String) =
    accountViewModel.updateFaqList(uiState, uiState.updatedFaqList.toMutableList().replaceAt(index, faq.copy(question = question)))

private fun updateFaqAnswer(accountViewModel: AccountViewModel, uiState: AccountUiState.EditFaq, index: Int, faq: Faq, answer: String) =
    accountViewModel.updateFaqList(uiState, uiState.updatedFaqList.toMutableList().replaceAt(index, faq.copy(answer = answer)))

/**
 * Setting the flag recomposes the private EditFaqScreen, which then draws the ReOrderableDialog
 * that was given this same state.
 */
private fun openReorderDialog(reOrderDialog: MutableState<Boolean>) {
    reOrderDialog.value = true
}
