package ui.screens.accountoverview.account

import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.backhandler.BackHandler
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_toolbar_title
import org.jetbrains.compose.resources.stringResource
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.ProcessingState

@Composable
fun ManageAccountUsersScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.ManageAccountUsers,
    processingState: ProcessingState,
    accountViewModel: AccountViewModel,
    onExitClicked: () -> Unit
) {
    // Back is intercepted only in single-pane mode and exits the screen. In multi-pane mode this
    // handler is disabled, so back presses fall through to other handlers.
    BackHandler(enabled = !isMultiPane, onBack = onExitClicked)

    val scaffoldState = rememberScaffoldState()

    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = stringResource(resource = Res.string.user_management_toolbar_title),
        processingState = processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = object : DataValidityCheck {
            // The save check always passes, and onSaveClicked below does nothing.
            override fun isSaveValid() = true
        },
        isClosable = isMultiPane,
        onSaveClicked = {},
        onCloseClicked = onExitClicked,
    ) { paddingValues ->
        ManageAccountUsersScreen(
            isMultiPane = isMultiPane,
            paddingValues = paddingValues,
            accountViewModel = accountViewModel,
            uiState = uiState
        )
    }
}
