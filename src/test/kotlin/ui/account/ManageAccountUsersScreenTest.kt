/*
 * Renders the manage-users content for one account and four users, one per permission mix, and
 * checks which rows offer edit and remove icons. The labels come from stringResource inside
 * setContent, because they can only be read while composing. They are stored in local variables
 * and later used as content descriptions to find the icons. Clicks go to the view model built from
 * Koin in normal mode. The test then reads the dialog type straight from that view model's state
 * flow, not from the uiState it passed in, so the click must have moved the flow to
 * ManageAccountUsers.
 */
package ui.account

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import coil3.PlatformContext
import data.account.model.Account
import data.user.AccountUsers
import data.user.PermissionLevelType
import di.AppMode
import di.ProgramKoin
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.user_management_add_new_user_button_text
import myapplication.shared.generated.resources.user_management_remove_user_dialog_title
import myapplication.shared.generated.resources.user_management_update_user_dialog_title
import org.jetbrains.compose.resources.stringResource
import org.koin.core.parameter.parametersOf
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.accountoverview.account.ManageAccountUsersScreenContent
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull

/** The account's user list as the program shows it, over the account view model from the program's Koin module. */
@OptIn(ExperimentalTestApi::class)
class ManageAccountUsersScreenTest {
    private val program = ProgramKoin()

    @AfterTest
    fun stop() = program.stop()

    /**
     * Normal mode, with the platform context as the second Koin parameter; each call builds the
     * view model from the test's own graph.
     */
    private fun viewModel() = program.koin.get<AccountViewModel> { parametersOf(AppMode.Normal, PlatformContext.INSTANCE) }

    /**
     * The account has no events; only its id and name matter to the screen here.
     */
    private val account = Account("a-1", "Summer Fest", emptyList(), isCommunityEvent = false)
    /**
     * Four users: an Owner, two Admins and one with Messaging. Only admin has the first flag set
     * to true.
     */
    private val owner = AccountUsers(false, "u-1", "owner@example.com", listOf(PermissionLevelType.Owner))
    private val admin = AccountUsers(true, "u-2", "admin@example.com", listOf(PermissionLevelType.Admin))
    private val otherAdmin = AccountUsers(false, "u-3", "second@example.com", listOf(PermissionLevelType.Admin))
    private val helper = AccountUsers(false, "u-4", "helper@example.com", listOf(PermissionLevelType.Messaging))

    @Test
    fun anAdminManagesOnlyTheUsersBelowAdminAndAddsUsers() = runComposeUiTest {
        val vm = viewModel()
        // Five seats, more than the four users listed.
        val uiState = AccountUiState.ManageAccountUsers(account, listOf(account), listOf(owner, admin, otherAdmin, helper), AppMode.Normal, seats = 5)
        // These start empty and are filled during composition. The asserts run after setContent,
        // by which time they hold the resource texts.
        var editText = ""
        var removeText = ""
        var addText = ""
        setContent {
            editText = stringResource(Res.string.user_management_update_user_dialog_title)
            removeText = stringResource(Res.string.user_management_remove_user_dialog_title)
            addText = stringResource(Res.string.user_management_add_new_user_button_text)
            ManageAccountUsersScreenContent(vm, uiState)
        }
        // Neither the owner, the admin itself nor the other admin can be changed by an admin.
        onAllNodesWithContentDescription(editText).assertCountEquals(1)
        // There is exactly one remove icon, so index 0 below can only be the helper's row.
        onAllNodesWithContentDescription(removeText).assertCountEquals(1)

        onAllNodesWithContentDescription(removeText)[0].performClick()
        // The cast fails the test if the click left the view model in any state other than
        // ManageAccountUsers.
        val removing = (vm.accountUiStateFlow.value as AccountUiState.ManageAccountUsers).addUserDialogType
        assertEquals(helper, assertIs<AddUserDialogType.RemoveUser>(removing).accountUsers)

        // The add button may sit below the visible area, so the scrollable node is scrolled to it
        // first. This needs exactly one node with a scroll action.
        onNode(hasScrollAction()).performScrollToNode(hasText(addText))
        onNodeWithText(addText).performClick()
        val adding = (vm.accountUiStateFlow.value as AccountUiState.ManageAccountUsers).addUserDialogType
        // A null user is what the add button passes into the AddNewOrEdit dialog type.
        assertNull(assertIs<AddUserDialogType.AddNewOrEdit>(adding).accountUsers)
    }
}

/**
 * Compares n with the number of semantics nodes the collection currently matches.
 */
private fun androidx.compose.ui.test.SemanticsNodeInteractionCollection.assertCountEquals(n: Int) =
    assertEquals(n, fetchSemanticsNodes().size)
