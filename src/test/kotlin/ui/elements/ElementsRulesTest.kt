/*
 * Compose UI tests that render single shared elements and check their click rules. The ok/cancel
 * dialog runs only the action of the tapped button, and a disabled toolbar icon ignores clicks.
 * The push notifications switch stays off and posts a snackbar while app notifications are
 * Disabled, and does not toggle in preview mode. Each test composes with setContent inside
 * runComposeUiTest. It then finds nodes by text, content description or semantics matcher, and
 * checks the recorded lambda calls or the MutableState the element writes to.
 */
package ui.elements

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Save
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.runComposeUiTest
import common.states.EnabledState
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.dialog_cancel
import myapplication.shared.generated.resources.dialog_ok
import org.jetbrains.compose.resources.stringResource
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull

@OptIn(ExperimentalTestApi::class)
class ElementsRulesTest {

    @Test
    fun okCancelDialogRunsOnlyTheTappedButtonsAction() = runComposeUiTest {
        // Records the callbacks in call order, so the assertions show both which action ran and
        // that dismiss never did.
        val calls = mutableListOf<String>()
        // Filled in during composition from the string resources, so the clicks find the buttons
        // by their resolved labels. They are read only after setContent has composed.
        var okText = ""
        var cancelText = ""
        setContent {
            okText = stringResource(Res.string.dialog_ok)
            cancelText = stringResource(Res.string.dialog_cancel)
            OkCancelDialog(
                title = "Discard changes?",
                message = "Your edits will be lost",
                okAction = { calls += "ok" },
                cancelAction = { calls += "cancel" },
                dismissAction = { calls += "dismiss" }
            )
        }
        onNodeWithText(cancelText).performClick()
        // Cancel must not also fire dismiss; if it did, the list would hold two entries.
        assertEquals(listOf("cancel"), calls)
        onNodeWithText(okText).performClick()
        assertEquals(listOf("cancel", "ok"), calls)
    }

    @Test
    fun disabledToolbarIconIgnoresClicks() = runComposeUiTest {
        var clicks = 0
        setContent {
            SimpleToolbarIcon(
                isButtonEnabled = false,
                icon = Icons.Filled.Save,
                tooltipText = "Save",
                description = "save",
                onClick = { clicks++ }
            )
        }
        // The description sits on the inner icon node, so it is looked up in the unmerged tree;
        // the click target is found separately by its click action.
        onNodeWithContentDescription("save", useUnmergedTree = true).assertExists()
        // The gesture is still sent to the disabled node; the zero count below shows the handler
        // did not run.
        onNode(hasClickAction()).assertIsNotEnabled().performClick()
        assertEquals(0, clicks)
    }

    @Test
    fun pushSwitchRefusesToTurnOnWhileDeviceNotificationsAreDisabled() = runComposeUiTest {
        // Plain state that the switch reads and writes, so the test can see whether the element
        // flipped it.
        val switch = mutableStateOf(false)
        // lateinit because it is only assigned during composition, and it is read after
        // setContent.
        lateinit var scaffoldState: ScaffoldState
        setContent {
            scaffoldState = rememberScaffoldState()
            Scaffold(scaffoldState = scaffoldState) {
                PushNotificationsSwitch(
                    isCommunityEvent = false,
                    isAppNotificationsEnabled = EnabledState.Disabled,
                    appNotificationsSwitch = switch,
                    scaffoldState = scaffoldState
                )
            }
        }
        onNode(isToggleable()).performClick()
        // Lets the work started by the click settle before the switch and the snackbar are read.
        waitForIdle()
        assertFalse(switch.value)
        onNode(isToggleable()).assertIsOff()
        // A shown snackbar is how the refusal reaches the user.
        assertNotNull(scaffoldState.snackbarHostState.currentSnackbarData)
    }

    @Test
    fun pushSwitchTogglesWhenEnabledButNotInPreview() = runComposeUiTest {
        val switch = mutableStateOf(false)
        val previewSwitch = mutableStateOf(false)
        lateinit var scaffoldState: ScaffoldState
        setContent {
            scaffoldState = rememberScaffoldState()
            Column {
                // The second copy passes an extra true, which the test name ties to preview mode;
                // both share one scaffold state.
                PushNotificationsSwitch(false, EnabledState.Enabled, switch, scaffoldState)
                PushNotificationsSwitch(false, EnabledState.Enabled, previewSwitch, scaffoldState, true)
            }
        }
        // Nodes come back in composition order inside the Column, so index 0 is the normal switch
        // and index 1 the preview one.
        val toggles = onAllNodes(isToggleable())
        toggles[0].performClick()
        toggles[1].performClick()
        toggles[0].assertIsOn()
        assertEquals(true, switch.value)
        assertFalse(previewSwitch.value)
        // With notifications enabled, neither click posts a snackbar.
        assertNull(scaffoldState.snackbarHostState.currentSnackbarData)
    }
}
