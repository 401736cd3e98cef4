/*
 * Shows an editable, multi-line about text for the account and passes each edit, save and close to
 * AccountViewModel. The public composable connects the scaffold, the back gesture and the save
 * check to the current AccountUiState.EditAbout. The private overload only lays out the padded
 * text field. Text comes in from uiState.getUpdatedAboutText() and goes back out through
 * aboutTextChanged, so the view model owns the edited value. Beyond the scaffold state, this
 * screen keeps no state of its own.
 */
package ui.screens.accountoverview.event

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.unit.Dp

import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.about_screen_text_hint
import myapplication.shared.generated.resources.about_screen_text_label
import myapplication.shared.generated.resources.about_screen_title

import org.jetbrains.compose.resources.stringResource

import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.account.SingleOrMultiPanLayout
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin

@Composable
fun EditAboutScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.EditAbout,
    accountViewModel: AccountViewModel,
) {
    // The system back gesture is intercepted only in single-pane mode; the close button below runs
    // the same change check in either mode.
    BackHandler(!isMultiPane) {
        accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
    }
    val scaffoldState = rememberScaffoldState()
    val title = stringResource(Res.string.about_screen_title)
    // Reports the save as valid only while the state has unsaved changes, so an untouched text
    // counts as not saveable.
    val check = object: DataValidityCheck {
        override fun isSaveValid() = uiState.isUnsavedChanges
    }
    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = title,
        processingState = uiState.processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = check,
        onSaveClicked = {
            accountViewModel.saveAbout(
                currentData = uiState,
                newFirstName = uiState.getUpdatedAboutText()
            )
        },
        onCloseClicked = {
            accountViewModel.checkForChangesBeforeReturnToOverview(uiState)
        }
    ) {
        SingleOrMultiPanLayout(isMultiPane = isMultiPane) {
            // The top padding is doubleDefaultMargin in multi-pane mode and defaultMargin
            // otherwise, and the same value pads the space below the field.
            val topPadding = if (isMultiPane) doubleDefaultMargin else defaultMargin
            val updatedAboutText = uiState.getUpdatedAboutText()
            EditAboutScreen(topPadding, updatedAboutText) {
                accountViewModel.aboutTextChanged(uiState, it)
            }
        }
    }
}

@Composable
private fun EditAboutScreen(
    initialPadding: Dp,
    value: String,
    onTextChanged: (String) -> Unit
) {
    val textFieldColors = NonBrandedTextFieldColors()
    Column(modifier = Modifier.fillMaxHeight().fillMaxWidth().imePadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(modifier = Modifier.height(initialPadding))

        // This is a controlled field: it shows only the value passed in, so a keystroke appears
        // only once the caller's state returns the changed text. It starts at 10 visible lines and
        // grows up to 25, after which its content scrolls.
        TextField(
            value = value,
            onValueChange = { onTextChanged(it) },
            modifier = Modifier.fillMaxWidth().imePadding(),
            label = { Text(
                stringResource(Res.string.about_screen_text_label)
            ) },
            placeholder = { Text(
                stringResource(Res.string.about_screen_text_hint)
            ) },
            colors = textFieldColors,
            singleLine = false,
            minLines = 10,
            maxLines = 25
        )

        Spacer(modifier = Modifier.height(initialPadding).imePadding())
    }
}
