/*
 * Renders the account users screen: a sorted list of the account's users with edit and remove
 * actions, plus dialogs for adding or editing a user, removing one, and buying seats. Which dialog
 * is open depends only on uiState.addUserDialogType. Row buttons call
 * viewModel.showManageUserDialog with a dialog type, and the dialogs are left through
 * closeManageUserDialog or a view model action. Each dialog keeps its form input in remembered
 * MutableState objects and passes those same objects down to child composables, which both read
 * and write them. The view model gets the values only when a confirm button is clicked.
 */
package ui.screens.accountoverview.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxColors
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import data.user.AccountUsers
import di.OSPlatform
import di.createOsPlatform
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.dialog_close
import myapplication.shared.generated.resources.editing_save
import myapplication.shared.generated.resources.my_events_dialog_remove_button
import myapplication.shared.generated.resources.payments_review_dialog_cancel_button
import myapplication.shared.generated.resources.payments_review_dialog_submit_button
import myapplication.shared.generated.resources.payments_review_dialog_submit_pressed_message
import myapplication.shared.generated.resources.payments_screen_agreement_i_agree_to_publishing_terms
import myapplication.shared.generated.resources.payments_screen_agreement_terms_and_conditions_pattern
import myapplication.shared.generated.resources.purchase_seats_currency_selector
import myapplication.shared.generated.resources.purchase_seats_dialog_submit_action_message
import myapplication.shared.generated.resources.purchase_seats_dialog_title
import myapplication.shared.generated.resources.purchase_seats_seat_cost_message
import myapplication.shared.generated.resources.purchase_seats_seat_label
import myapplication.shared.generated.resources.purchase_seats_tied_to_account_message
import myapplication.shared.generated.resources.purchase_seats_usd_disclaimer
import myapplication.shared.generated.resources.purchase_seats_usd_disclaimer_link_pattern
import myapplication.shared.generated.resources.user_management_active_user_header
import myapplication.shared.generated.resources.user_management_add_new_user_button_text
import myapplication.shared.generated.resources.user_management_add_user_dialog_title
import myapplication.shared.generated.resources.user_management_mobile_seat_limit_message
import myapplication.shared.generated.resources.user_management_no_active_user_header
import myapplication.shared.generated.resources.user_management_purchase_additional_seat_button_text
import myapplication.shared.generated.resources.user_management_remove_user_dialog_confirmation_message
import myapplication.shared.generated.resources.user_management_remove_user_dialog_title
import myapplication.shared.generated.resources.user_management_screen_additional_seat_additional_message
import myapplication.shared.generated.resources.user_management_screen_additional_seat_message
import myapplication.shared.generated.resources.user_management_screen_header
import myapplication.shared.generated.resources.user_management_toolbar_title
import myapplication.shared.generated.resources.user_management_unknown_permission
import myapplication.shared.generated.resources.user_management_update_user_dialog_title
import myapplication.shared.generated.resources.user_management_user_dialog_email_placeholder
import myapplication.shared.generated.resources.user_management_user_email_label
import myapplication.shared.generated.resources.user_management_user_must_exist_dialog_message
import myapplication.shared.generated.resources.user_management_user_must_log_in_again_dialog_message
import myapplication.shared.generated.resources.user_management_user_permission_level_admin
import myapplication.shared.generated.resources.user_management_user_permission_level_analytics
import myapplication.shared.generated.resources.user_management_user_permission_level_event_data
import myapplication.shared.generated.resources.user_management_user_permission_level_label
import myapplication.shared.generated.resources.user_management_user_permission_level_messaging
import myapplication.shared.generated.resources.user_management_user_permission_level_schedule
import org.jetbrains.compose.resources.stringResource
import ui.elements.OutlinedDropDown
import ui.elements.SpacerHeight
import ui.elements.TextWithLink
import ui.screens.accountoverview.AccountSaveableScaffold
import ui.screens.accountoverview.AccountUiState
import ui.screens.accountoverview.AccountViewModel
import ui.screens.accountoverview.AddUserDialogType
import ui.screens.accountoverview.DataValidityCheck
import ui.screens.accountoverview.ProcessingState
import ui.screens.draftSchedule.publishing.payment.PaymentType
import ui.screens.signin.NonBrandedTextFieldColors
import ui.theme.defaultMargin
import ui.theme.doubleDefaultMargin
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

/**
 * Wraps the user list in the shared account scaffold. The scaffold's save path is inert here: the
 * validity check always passes and onSaveClicked is empty. Changes on this screen are sent instead
 * by the dialogs' own view model calls.
 */
@Composable
fun ManageAccountUsersScreen(
    isMultiPane: Boolean,
    uiState: AccountUiState.ManageAccountUsers,
    processingState: ProcessingState,
    accountViewModel: AccountViewModel,
    onExitClicked: () -> Unit
) {
    // In single-pane mode a system back press leaves the screen through onExitClicked, the same
    // callback as the scaffold's close action. In multi-pane mode this handler is disabled, so
    // back presses go to other handlers.
    BackHandler(enabled = !isMultiPane, onBack = onExitClicked)

    // Created here and handed to the scaffold, so the same scaffold state survives recompositions
    // of this screen.
    val scaffoldState = rememberScaffoldState()

    AccountSaveableScaffold(
        isMultiPane = isMultiPane,
        title = stringResource(resource = Res.string.user_management_toolbar_title),
        processingState = processingState,
        scaffoldState = scaffoldState,
        dataValidityCheck = object : DataValidityCheck {
            // Always true, so the scaffold never treats this screen's data as invalid.
            override fun isSaveValid() = true
        },
        isClosable = isMultiPane,
        onSaveClicked = {},
        onCloseClicked = onExitClicked,
    ) { paddingValues ->
        ManageAccountUsersPane(
            isMultiPane = isMultiPane,
            paddingValues = paddingValues,
            viewModel = accountViewModel,
            uiState = uiState
        )
    }
}

@Composable
private fun ManageAccountUsersPane(
    isMultiPane: Boolean,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    paddingValues: PaddingValues
) {
    // SingleOrMultiPanLayout receives the pane mode and places the content according to it.
    SingleOrMultiPanLayout(
        isMultiPane,
        true
    ) {
        ManageAccountUsersScreenContent(
            viewModel,
            uiState
        )
    }
}

/**
 * Adds one lazy item per user, keyed by userId so each row's state stays tied to the same user
 * when the sorted order changes. Keys in a lazy list must be unique, so two users sharing a userId
 * would fail at runtime. The whole list is passed along so each row can tell whether it is the
 * last one.
 */
private fun LazyListScope.accountUserItems(
    userList: List<AccountUsers>,
    uiState: AccountUiState.ManageAccountUsers,
    osPlatform: OSPlatform,
    viewModel: AccountViewModel,
    isOwner: Boolean,
    isAdmin: Boolean,
) {
    itemsIndexed(
        items = userList,
        key = { _, item -> item.userId }
    ) { index, item ->
        AccountUserItem(
            index = index,
            item = item,
            userList = userList,
            uiState = uiState,
            osPlatform = osPlatform,
            viewModel = viewModel,
            isOwner = isOwner,
            isAdmin = isAdmin
        )
    }
}

/**
 * Confirm slot of the add/edit dialog. While the dialog type reports Processing, it shows a
 * spinner in place of the button. Otherwise it shows a Save button that sends the current form
 * values to addUserToAccount. Both states sit in a 60dp wide box, so the dialog buttons do not
 * shift when one replaces the other.
 */
@Composable
private fun addUserDialogBody(
    addUserDialogType: AddUserDialogType.AddNewOrEdit,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    userEmail: MutableState<String>,
    isAdminChecked: MutableState<Boolean>,
    isEventEditorChecked: MutableState<Boolean>,
    isScheduleEditorChecked: MutableState<Boolean>,
    isMessagingChecked: MutableState<Boolean>,
    isAnalyticsChecked: MutableState<Boolean>
) {
    // Saving needs an e-mail address and at least one granted role.
    val isEnabled = userEmail.value.isNotBlank() && (
            isAdminChecked.value
                    || isEventEditorChecked.value
                    || isScheduleEditorChecked.value
                    || isMessagingChecked.value
                    || isAnalyticsChecked.value)

    // The processing state is read from the dialog type. When the view model supplies an
    // AddNewOrEdit with a different state, the slot switches between spinner and button.
    if (addUserDialogType.processingState is ProcessingState.Processing) {
        Box(
            modifier = Modifier.width(60.dp),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 4.dp,
            )
        }
    } else {
        // The click lambda is cached per viewModel, uiState and dialog type. It still reads each
        // MutableState's value at click time, so it always sends what the form shows at that
        // moment. In the call, the schedule editor flag comes before the event editor flag, the
        // reverse of this function's parameter order.
        val onSaveClick = remember(viewModel, uiState, addUserDialogType) {
            {
                viewModel.addUserToAccount(
                    uiState,
                    addUserDialogType,
                    userEmail.value,
                    isAdminChecked.value,
                    isScheduleEditorChecked.value,
                    isEventEditorChecked.value,
                    isMessagingChecked.value,
                    isAnalyticsChecked.value
                )
            }
        }
        TextButton(
            onClick = onSaveClick,
            modifier = Modifier.width(60.dp),
            enabled = isEnabled
        ) {
            // The label color is set explicitly, so it has to mirror the enabled state itself:
            // primary when Save is enabled, secondary when it is not.
            Text(
                text = stringResource(Res.string.editing_save),
                color = if (isEnabled) {
                    MaterialTheme.customColorsPalette.primaryTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                }
            )
        }
    }
}

/**
 * Dismiss slot of the add/edit dialog. The remembered lambda closes the dialog through the view
 * model, which is the user's only way out because the dialog ignores outside dismissal.
 */
@Composable
private fun addUserDialogCloseButton(
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers
) {
    val onClick = remember(viewModel, uiState) {
        { viewModel.closeManageUserDialog(uiState) }
    }
    TextButton(
        onClick = onClick
    ) {
        closeButtonLabel()
    }
}

/**
 * Works out the active user's rights, shows whichever dialog the state names, and then lays out
 * the headers and the user list.
 */
@Composable
fun ManageAccountUsersScreenContent(viewModel: AccountViewModel, uiState: AccountUiState.ManageAccountUsers) {
    // The active user is the first entry flagged isActiveUser. If none is flagged, isAdmin and
    // isOwner both fall back to false, and no row gets edit, remove, add or purchase controls.
    val activeUser = uiState.accountUsers.firstOrNull { it.isActiveUser }
    val isAdmin = activeUser?.isAdmin ?: false
    val isOwner = activeUser?.isOwner ?: false
    // createOsPlatform runs once while this content stays in composition, not on every
    // recomposition.
    val osPlatform = remember { createOsPlatform() }
    // Users are listed by e-mail address, ignoring case.
    val userList = uiState.accountUsers.sortedBy { it.userEmail.lowercase() }

    // At most one dialog is shown, chosen by the sealed dialog type; None shows no dialog. The
    // smart cast lets each dialog receive its concrete type.
    when (uiState.addUserDialogType) {
        is AddUserDialogType.AddNewOrEdit -> {
            AddUserDialog(uiState, uiState.addUserDialogType, viewModel)
        }
        is AddUserDialogType.RemoveUser -> {
            RemoveUserDialog(uiState, uiState.addUserDialogType, viewModel)
        }
        is AddUserDialogType.PurchaseSeat -> {
            PurchaseSeatDialog(uiState, viewModel)
        }
        is AddUserDialogType.None -> {}
    }

    // imePadding lifts the column above the on-screen keyboard while one is shown.
    Column(modifier = Modifier.imePadding()) {
        SpacerHeight(defaultMargin)
        Text(
            text = stringResource(Res.string.user_management_screen_header),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize
        )
        SpacerHeight(defaultMargin)
        // On desktop, the additional seat sentence is passed as the format argument of the seat
        // message; other platforms pass a different argument.
        Text(
            text = stringResource(
                Res.string.user_management_screen_additional_seat_message,
                if (osPlatform is OSPlatform.Desktop) {
                    stringResource(Res.string.user_management_screen_additional_seat_additional_message)
                } else {
                    ""
                }
            ),
            color = MaterialTheme.customColorsPalette.secondaryTextColor
        )
        SpacerHeight(doubleDefaultMargin)
        // Exactly one user in the list selects the no-active-user header. Any other count,
        // including zero, selects the active-user header.
        Text(
            text = if (userList.size == 1) {
                stringResource(Res.string.user_management_no_active_user_header)
            } else {
                stringResource(Res.string.user_management_active_user_header)
            },
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            fontSize = headerFontSize
        )
        // A LazyColumn composes only the visible rows. The add and seat controls come from inside
        // the last row's item.
        LazyColumn {
            accountUserItems(userList, uiState, osPlatform, viewModel, isOwner, isAdmin)
        }
    }
}

/**
 * One user row. The owner and the admins manage the other users: the owner anyone but itself, an
 * admin only the users who are not admins. Below the last row come the add-user button and, on
 * desktop, the seat purchase; the mobile apps only say where seats are bought.
 */
@Composable
private fun AccountUserItem(
    index: Int,
    item: AccountUsers,
    userList: List<AccountUsers>,
    uiState: AccountUiState.ManageAccountUsers,
    osPlatform: OSPlatform,
    viewModel: AccountViewModel,
    isOwner: Boolean,
    isAdmin: Boolean
) {
    // Worked cases: an admin looking at another admin gets false. An admin looking at a user who
    // is neither admin nor owner gets true. Nobody gets controls on their own row or on the
    // owner's row, and that includes the owner.
    val isManageable = !item.isOwner && !item.isActiveUser && (isOwner || (isAdmin && !item.isAdmin))
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = halfDefaultMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = item.userEmail,
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
            // Permissions are shown by their short display names joined with ", ". For example,
            // two levels with short names A and B show "A, B". An empty list shows the
            // unknown-permission text instead.
            Text(
                text = if (item.permissionLevel.isEmpty()) {
                    stringResource(Res.string.user_management_unknown_permission)
                } else {
                    item.permissionLevel.map { stringResource(it.shortDisplayType) }.joinToString(", ")
                },
                color = MaterialTheme.customColorsPalette.secondaryTextColor
            )
        }
        // Edit opens the add/edit dialog pre-filled from this user, and remove opens the
        // confirmation dialog for this user. Both clicks only ask the view model for a new dialog
        // type.
        if (isManageable) {
            IconButton(onClick = {
                viewModel.showManageUserDialog(uiState, AddUserDialogType.AddNewOrEdit(item))
            }) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = stringResource(Res.string.user_management_update_user_dialog_title),
                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
            IconButton(onClick = {
                viewModel.showManageUserDialog(uiState, AddUserDialogType.RemoveUser(item))
            }) {
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = stringResource(Res.string.user_management_remove_user_dialog_title),
                    tint = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
        }
    }
    // These controls are composed inside the last row's item, so they scroll with the list and are
    // absent when the list is empty. Only owners and admins see them.
    if (index == userList.lastIndex && (isOwner || isAdmin)) {
        SpacerHeight(defaultMargin)
        TextButton(onClick = { viewModel.showManageUserDialog(uiState, AddUserDialogType.AddNewOrEdit()) }) {
            Text(
                text = stringResource(Res.string.user_management_add_new_user_button_text),
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        }
        // Only desktop offers the purchase dialog; other platforms show a message instead of a
        // button.
        if (osPlatform is OSPlatform.Desktop) {
            TextButton(onClick = { viewModel.showManageUserDialog(uiState, AddUserDialogType.PurchaseSeat) }) {
                Text(
                    text = stringResource(Res.string.user_management_purchase_additional_seat_button_text),
                    color = MaterialTheme.customColorsPalette.primaryTextColor
                )
            }
        } else {
            Text(
                text = stringResource(Res.string.user_management_mobile_seat_limit_message),
                color = MaterialTheme.customColorsPalette.secondaryTextColor
            )
        }
    }
}

/**
 * Label shared by the add dialog's close button and the remove dialog's cancel button.
 */
@Composable
private fun closeButtonLabel() {
    Text(
        text = stringResource(Res.string.dialog_close),
        color = MaterialTheme.customColorsPalette.primaryTextColor
    )
}

@Composable
private fun removeUserButtonLabel() {
    Text(
        text = stringResource(Res.string.my_events_dialog_remove_button),
        color = MaterialTheme.customColorsPalette.primaryTextColor
    )
}

@Composable
private fun removeUserDialogTitle() {
    Text(
        text = stringResource(Res.string.user_management_remove_user_dialog_title),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp
    )
}

/**
 * A smaller 24dp spinner, shown inside the disabled purchase confirm button once Confirm has been
 * pressed.
 */
@Composable
private fun IndeterminateCircularProgressBar() {
    CircularProgressIndicator(
        modifier = Modifier.size(24.dp),
        color = MaterialTheme.customColorsPalette.toolbarIconColors,
        strokeWidth = 2.dp
    )
}

/**
 * Holds the add/edit form in remembered state. The state is seeded from the user carried by the
 * dialog type, or left empty and unchecked when adding. Because remember has no keys, the seeding
 * happens once when the dialog enters composition. A later dialog type that arrives while the
 * dialog stays open, such as a change of processing state, does not reset typed input.
 */
@Composable
private fun AddUserDialog(
    uiState: AccountUiState.ManageAccountUsers,
    addUserDialogType: AddUserDialogType.AddNewOrEdit,
    viewModel: AccountViewModel
) {
    val userEmail = remember { mutableStateOf(addUserDialogType.accountUsers?.userEmail ?: "") }
    val isAdminChecked =
        remember { mutableStateOf(addUserDialogType.accountUsers?.isAdmin ?: false) }
    val isScheduleEditorChecked =
        remember { mutableStateOf(addUserDialogType.accountUsers?.isScheduleEditor ?: false) }
    val isEventEditorChecked =
        remember { mutableStateOf(addUserDialogType.accountUsers?.isYearDataEditor ?: false) }
    val isMessagingChecked =
        remember { mutableStateOf(addUserDialogType.accountUsers?.isMessaging ?: false) }
    val isAnalyticsChecked =
        remember { mutableStateOf(addUserDialogType.accountUsers?.canSeeAnalytics ?: false) }
    val textColors = NonBrandedTextFieldColors()
    val checkBoxTextColor = MaterialTheme.customColorsPalette.primaryTextColor
    val checkBoxColors = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.customColorsPalette.primaryTextColor,
        uncheckedColor = MaterialTheme.customColorsPalette.primaryTextColor,
        checkmarkColor = MaterialTheme.customColorsPalette.toolbarBackground,
        disabledColor = MaterialTheme.customColorsPalette.secondaryTextColor
    )
    // An admin has every permission, so the individual permission boxes are cleared.
    val adminChecked = isAdminChecked.value
    // The effect runs on first composition as well as on every change of the admin flag. Example:
    // editing a user stored as admin with messaging set shows messaging unchecked straight away.
    // Unchecking admin later does not bring the cleared boxes back.
    LaunchedEffect(adminChecked) {
        if (isAdminChecked.value) {
            isScheduleEditorChecked.value = false
            isEventEditorChecked.value = false
            isMessagingChecked.value = false
            isAnalyticsChecked.value = false
        }
    }
    // onDismissRequest is empty, so tapping outside or pressing back leaves the dialog open. It
    // closes only through Close or through the view model after a save.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            addUserDialogBody(
                addUserDialogType,
                viewModel,
                uiState,
                userEmail,
                isAdminChecked,
                isEventEditorChecked,
                isScheduleEditorChecked,
                isMessagingChecked,
                isAnalyticsChecked
            )
        },
        dismissButton = {
            addUserDialogCloseButton(viewModel, uiState)
        },
        title = {
            addUserDialogTitle(addUserDialogType)
        },
        text = {
            addUserDialogContent(
                addUserDialogType,
                textColors,
                userEmail,
                checkBoxColors,
                checkBoxTextColor,
                isAdminChecked,
                isEventEditorChecked,
                isScheduleEditorChecked,
                isMessagingChecked,
                isAnalyticsChecked
            )
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}

/**
 * Confirmation dialog for removing the user carried by the dialog type. Like the add dialog, it
 * ignores outside dismissal and is left only through its buttons or the view model.
 */
@Composable
private fun RemoveUserDialog(
    uiState: AccountUiState.ManageAccountUsers,
    addUserDialogType: AddUserDialogType.RemoveUser,
    viewModel: AccountViewModel
) {
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            removeUserDialogConfirmAction(addUserDialogType, viewModel, uiState)
        },
        dismissButton = {
            removeUserDialogCancelAction(viewModel, uiState)
        },
        title = {
            removeUserDialogTitle()
        },
        text = {
            removeUserDialogContent(addUserDialogType)
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground
    )
}

// Title of the add-user dialog: the "add" title when no account users are given,
// the "update" title when existing users are being edited.
@Composable
private fun addUserDialogTitle(addUserDialogType: AddUserDialogType.AddNewOrEdit) {
    val titleRes = if (addUserDialogType.accountUsers == null) {
        Res.string.user_management_add_user_dialog_title
    } else {
        Res.string.user_management_update_user_dialog_title
    }
    // The title uses the same bold 18sp style as the remove and purchase dialog titles.
    Text(
        text = stringResource(titleRes),
        color = MaterialTheme.customColorsPalette.primaryTextColor,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp
    )
}

/**
 * These setters only assign into state owned by AddUserDialog. Each write triggers recomposition
 * of everything that reads that state, including Save's enabled check.
 */
private fun onUserEmailChange(userEmail: MutableState<String>, email: String) {
    userEmail.value = email
}

/**
 * Setting this to true also clears the four other permission flags, through AddUserDialog's
 * LaunchedEffect keyed on the admin flag.
 */
private fun onAdminCheckedChange(isAdminChecked: MutableState<Boolean>, checked: Boolean) {
    isAdminChecked.value = checked
}

private fun onEventEditorCheckedChange(isEventEditorChecked: MutableState<Boolean>, checked: Boolean) {
    isEventEditorChecked.value = checked
}

private fun onScheduleEditorCheckedChange(isScheduleEditorChecked: MutableState<Boolean>, checked: Boolean) {
    isScheduleEditorChecked.value = checked
}

private fun onMessagingCheckedChange(isMessagingChecked: MutableState<Boolean>, checked: Boolean) {
    isMessagingChecked.value = checked
}

private fun onAnalyticsCheckedChange(isAnalyticsChecked: MutableState<Boolean>, checked: Boolean) {
    isAnalyticsChecked.value = checked
}

// Content of the add-user dialog: the missing-user messages, the email field
// and the permission checkboxes.
@Composable
private fun addUserDialogContent(
    addUserDialogType: AddUserDialogType.AddNewOrEdit,
    textColors: TextFieldColors,
    userEmailState: MutableState<String>,
    checkBoxColors: CheckboxColors,
    checkBoxTextColor: Color,
    isAdminCheckedState: MutableState<Boolean>,
    isEventEditorCheckedState: MutableState<Boolean>,
    isScheduleEditorCheckedState: MutableState<Boolean>,
    isMessagingCheckedState: MutableState<Boolean>,
    isAnalyticsCheckedState: MutableState<Boolean>,
) {
    // A fixed 400dp width plus vertical scrolling keeps the whole form reachable when the dialog
    // is taller than the screen.
    Column(
        modifier = Modifier
            .width(400.dp)
            .verticalScroll(rememberScrollState())
    ) {

        // The notes that the user must already exist and must log in again appear only when
        // adding, not when editing.
        if (addUserDialogType.accountUsers == null) {
            Text(
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                text = stringResource(Res.string.user_management_user_must_exist_dialog_message))
            Text(
                color = MaterialTheme.customColorsPalette.secondaryTextColor,
                text = stringResource(Res.string.user_management_user_must_log_in_again_dialog_message))
        }

        // The email can only be entered while no account user is set
        val enableEmailField = addUserDialogType.accountUsers == null
        // Uses the e-mail keyboard with autocorrect off, and Done as the IME action. When disabled
        // for an edit, the field still shows the seeded address.
        TextField(
            modifier = Modifier.fillMaxWidth()
                .padding(top = defaultMargin, bottom = defaultMargin),
            value = userEmailState.value,
            label = { Text(stringResource(Res.string.user_management_user_email_label)) },
            onValueChange = { value ->
                onUserEmailChange(userEmailState, value)
            },
            colors = textColors,
            placeholder = { Text(stringResource(Res.string.user_management_user_dialog_email_placeholder)) },
            enabled = enableEmailField,
            readOnly = false,
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Done
            )
        )
        SpacerHeight(defaultMargin)

        Text(
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            text = stringResource(Res.string.user_management_user_permission_level_label)
        )

        SpacerHeight(halfDefaultMargin)

        // The admin box is never disabled; it is the one control that switches all the other boxes
        // on or off.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isAdminCheckedState.value,
                onCheckedChange = { value ->
                    onAdminCheckedChange(isAdminCheckedState, value)
                },
                colors = checkBoxColors
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = checkBoxTextColor,
                text = stringResource(Res.string.user_management_user_permission_level_admin)
            )
        }

        // This box and the three after it are disabled while admin is checked, with labels greyed
        // to match. By then AddUserDialog's effect has already cleared their values.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isEventEditorCheckedState.value,
                onCheckedChange = { value ->
                    onEventEditorCheckedChange(isEventEditorCheckedState, value)
                },
                enabled = !isAdminCheckedState.value,
                colors = checkBoxColors
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedState.value) {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_event_data)
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isScheduleEditorCheckedState.value,
                onCheckedChange = { value ->
                    onScheduleEditorCheckedChange(isScheduleEditorCheckedState, value)
                },
                enabled = !isAdminCheckedState.value,
                colors = checkBoxColors
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedState.value) {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_schedule)
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isMessagingCheckedState.value,
                onCheckedChange = { value ->
                    onMessagingCheckedChange(isMessagingCheckedState, value)
                },
                enabled = !isAdminCheckedState.value,
                colors = checkBoxColors
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedState.value) {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_messaging)
            )
        }

        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(
                checked = isAnalyticsCheckedState.value,
                onCheckedChange = { value ->
                    onAnalyticsCheckedChange(isAnalyticsCheckedState, value)
                },
                enabled = !isAdminCheckedState.value,
                colors = checkBoxColors
            )
            Text(
                modifier = Modifier.padding(start = 4.dp),
                color = if (!isAdminCheckedState.value)  {
                    checkBoxTextColor
                } else {
                    MaterialTheme.customColorsPalette.secondaryTextColor
                },
                text = stringResource(Res.string.user_management_user_permission_level_analytics)
            )
        }

    }
}

/**
 * Confirm slot of the remove dialog, mirroring the add dialog. It shows a spinner while
 * processing; otherwise a Remove button hands the user from the dialog type to
 * removeUserFromAccount. Both states are 70dp wide so the buttons keep their place.
 */
@Composable
private fun removeUserDialogConfirmAction(
    addUserDialogType: AddUserDialogType.RemoveUser,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers
) {
    if (addUserDialogType.processingState is ProcessingState.Processing) {
        Box(modifier = Modifier.width(70.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(
                modifier = Modifier.size(32.dp),
                color = MaterialTheme.customColorsPalette.toolbarIconColors,
                strokeWidth = 4.dp
            )
        }
    } else {
        TextButton(
            modifier = Modifier.width(70.dp),
            onClick = {
                viewModel.removeUserFromAccount(
                    uiState = uiState,
                    emailToDelete = addUserDialogType.accountUsers
                )
            },
            content = { removeUserButtonLabel() }
        )
    }
}

/**
 * Cancel only closes the dialog through the view model; no removal request is made.
 */
@Composable
private fun removeUserDialogCancelAction(
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers
) {
    TextButton(
        modifier = Modifier.width(70.dp),
        onClick = { viewModel.closeManageUserDialog(uiState = uiState) },
        content = { closeButtonLabel() }
    )
}

@Composable
private fun removeUserDialogContent(
    addUserDialogType: AddUserDialogType.RemoveUser
) {
    Column(
        modifier = Modifier.width(400.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The confirmation text is formatted with the e-mail of the user about to be removed.
        Text(
            text = stringResource(
                Res.string.user_management_remove_user_dialog_confirmation_message,
                addUserDialogType.accountUsers.userEmail
            ),
            color = MaterialTheme.customColorsPalette.secondaryTextColor
        )
    }
}

/**
 * Marks Confirm as pressed before calling the view model. On the next recomposition, the confirm
 * button is replaced by a disabled spinner. The selected currency, seat count and terms flag are
 * read at click time and sent to generatePurchaseSeatInvoice.
 */
private fun purchaseSeatConfirmClick(
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    isConfirmPressed: MutableState<Boolean>,
    currency: MutableState<PaymentType>,
    seats: MutableState<Int>,
    isPublishingTermsChecked: MutableState<Boolean>
) {
    isConfirmPressed.value = true
    viewModel.generatePurchaseSeatInvoice(
        uiState = uiState,
        paymentType = currency.value,
        seatsToBePurchased = seats.value,
        isTermsAndConditionsChecked = isPublishingTermsChecked.value
    )
}

/**
 * Dialog for buying account seats. Confirm only asks for an invoice (generatePurchaseSeatInvoice),
 * and only once the terms box is checked.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PurchaseSeatDialog(
    uiState: AccountUiState.ManageAccountUsers,
    viewModel: AccountViewModel,
) {
    // Defaults are CAD, one seat, terms unchecked and not yet confirmed. The state is remembered
    // without keys, so it lasts as long as the dialog stays in composition.
    val currency = remember { mutableStateOf<PaymentType>(PaymentType.CAD) }
    val seats = remember { mutableStateOf(1) }
    val isPublishingTermsChecked = remember { mutableStateOf(false) }
    val isConfirmPressed = remember { mutableStateOf(false) }

    // Clear the validation state whenever the selection changes
    LaunchedEffect(currency.value, seats.value) {
        // Example: after Confirm, choosing 5 seats resets the flag. The spinner then gives way to
        // an enabled Confirm button again, and the submitted message disappears.
        isConfirmPressed.value = false
    }

    val checkBoxColors = CheckboxDefaults.colors(
        checkedColor = MaterialTheme.customColorsPalette.primaryTextColor,
        uncheckedColor = MaterialTheme.customColorsPalette.primaryTextColor,
        checkmarkColor = MaterialTheme.customColorsPalette.toolbarBackground
    )

    // Outlined field colors shared by the currency and seat dropdowns.
    val textFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        cursorColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        focusedBorderColor = MaterialTheme.customColorsPalette.toolbarIconColors,
        unfocusedBorderColor = MaterialTheme.customColorsPalette.primaryTextColor,
        placeholderColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        textColor = MaterialTheme.customColorsPalette.primaryTextColor,
        focusedLabelColor = MaterialTheme.customColorsPalette.toolbarIconColors,
        unfocusedLabelColor = MaterialTheme.customColorsPalette.secondaryTextColor,
        trailingIconColor = MaterialTheme.customColorsPalette.primaryTextColor,
        backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground.copy(alpha = 0.5F)
    )

    // Tapping outside or pressing back does nothing. The dialog closes only through Cancel or
    // whatever the view model does after the invoice request.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            PurchaseSeatConfirmButton(isConfirmPressed, viewModel, uiState, currency, seats, isPublishingTermsChecked)
        },
        dismissButton = {
            PurchaseSeatCancelButton(viewModel, uiState)
        },
        title = {
            Text(
                text = stringResource(Res.string.purchase_seats_dialog_title),
                color = MaterialTheme.customColorsPalette.primaryTextColor,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        },
        text = {
            Column {
                // The FlowRow lets the two selectors wrap onto separate lines when the dialog is
                // narrow; its scope is passed down so they can take weights.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    PurchaseSeatSelectors(this, currency, textFieldColors, seats)
                }
                SpacerHeight(defaultMargin)
                // The content receives the same seats and currency state objects as the selectors,
                // so a chip tap and a dropdown choice stay in step.
                PurchaseSeatDialogContent(
                    uiState,
                    textFieldColors,
                    currency,
                    seats,
                    checkBoxColors,
                    isPublishingTermsChecked,
                    isConfirmPressed
                )
            }
        },
        containerColor = MaterialTheme.customColorsPalette.dialogBackground,
    )
}

// Body of the purchase-seat dialog: seat cost and account text,
// the seat selection row, the USD disclaimer, and the terms checkbox.
@Composable
private fun PurchaseSeatDialogContent(
    uiState: AccountUiState.ManageAccountUsers,
    textFieldColors: TextFieldColors,
    currencyDelegate: MutableState<PaymentType>,
    seatsDelegate: MutableState<Int>,
    checkBoxColors: CheckboxColors,
    isPublishingTermsCheckedDelegate: MutableState<Boolean>,
    isConfirmPressedDelegate: MutableState<Boolean>
) {
    // Scrolling keeps the terms checkbox and the submit message reachable on short screens.
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState())
    ) {
        Text(
            text = stringResource(Res.string.purchase_seats_seat_cost_message),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        SpacerHeight(quarterDefaultMargin)

        // The account name from loadedAccount fills the message about which account the seats
        // belong to.
        Text(
            text = stringResource(
                Res.string.purchase_seats_tied_to_account_message,
                uiState.loadedAccount.accountName
            ),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
        )

        SpacerHeight(defaultMargin)

        // With six options and at most two per row, the chips form three rows spaced 16dp apart.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            maxItemsInEachRow = 2
        ) {
            // Chip order follows the enum's declaration order. A tap writes that chip's count into
            // the shared seat state. A chip shows as selected only while the count matches it
            // exactly, so choosing 3 in the dropdown leaves every chip unselected.
            SeatPurchaseOption.entries.map { it.seats }.forEach {
                InputChip(
                    label = { Text(it.toString()) },
                    onClick = { seatsDelegate.value = it },
                    selected = seatsDelegate.value == it,
                    colors = InputChipDefaults.inputChipColors(
                        labelColor = MaterialTheme.customColorsPalette.primaryTextColor,
                        selectedContainerColor = MaterialTheme.customColorsPalette.toolbarBackground,
                        selectedLabelColor = MaterialTheme.customColorsPalette.primaryTextColor
                    ),
                    modifier = Modifier.height(24.dp)
                )
            }
        }

        // The exchange-rate disclaimer and its link appear only while USD is the selected
        // currency.
        if (currencyDelegate.value is PaymentType.USD) {
            SpacerHeight(halfDefaultMargin)
            TextWithLink(
                modifier = Modifier.padding(start = 4.dp),
                Res.string.purchase_seats_usd_disclaimer,
                Res.string.purchase_seats_usd_disclaimer_link_pattern,
                "https://www.bankofcanada.ca/valet/observations/FXCADUSD/json?recent=1",
                staticTextColor = MaterialTheme.customColorsPalette.secondaryTextColor,
                fontSize = 14.sp
            )
        }

        SpacerHeight(defaultMargin)

        // The row is shifted 12dp to the left, and the checkbox and label are vertically centred.
        Row(
            modifier = Modifier.offset(x = (-12).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // This checkbox alone decides whether the confirm button is enabled. It is also sent
            // to the view model as the terms flag.
            Checkbox(
                checked = isPublishingTermsCheckedDelegate.value,
                onCheckedChange = { isPublishingTermsCheckedDelegate.value = it },
                colors = checkBoxColors
            )


            TextWithLink(
                modifier = Modifier.padding(start = 4.dp),
                Res.string.payments_screen_agreement_i_agree_to_publishing_terms,
                Res.string.payments_screen_agreement_terms_and_conditions_pattern,
                "https://images.vendor.example/terms-privacy.pdf"
            )
        }

        SpacerHeight(defaultMargin)

        Text(
            text = stringResource(Res.string.purchase_seats_dialog_submit_action_message),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )

        SpacerHeight(defaultMargin)

        // Before Confirm is pressed, a spacer of defaultMargin holds the space; after it is
        // pressed, the submitted message is shown there.
        if (isConfirmPressedDelegate.value) {
            Text(
                text = stringResource(Res.string.payments_review_dialog_submit_pressed_message),
                color = MaterialTheme.customColorsPalette.primaryTextColor
            )
        } else {
            SpacerHeight(defaultMargin)
        }

    }
}

/**
 * Seat counts offered as chips in the purchase dialog. The chips are built from entries, so adding
 * an entry adds a chip with no other change.
 */
enum class SeatPurchaseOption(
    val seats: Int,
) {
    TWO(2),
    FIVE(5),
    TEN(10),
    TWENTY_FIVE(25),
    FIFTY(50),
    ONE_HUNDRED(100),
}

/**
 * Part of the account users screen: the purchase-seat dialog's confirm
 * button, its action buttons and the currency and seat selectors.
 */

@Composable
private fun PurchaseSeatConfirmLabel(isPublishingTermsChecked: MutableState<Boolean>) {
    // The label color follows the terms box, so it matches the button's enabled state.
    Text(
        stringResource(Res.string.payments_review_dialog_submit_button),
        color = if (isPublishingTermsChecked.value) MaterialTheme.customColorsPalette.primaryTextColor else MaterialTheme.customColorsPalette.secondaryTextColor
    )
}

/**
 * Shows one of two states: a disabled spinner once Confirm has been pressed, or a Confirm button
 * that is enabled only while the terms box is checked.
 */
@Composable
private fun PurchaseSeatConfirmButton(
    isConfirmPressed: MutableState<Boolean>,
    viewModel: AccountViewModel,
    uiState: AccountUiState.ManageAccountUsers,
    currency: MutableState<PaymentType>,
    seats: MutableState<Int>,
    isPublishingTermsChecked: MutableState<Boolean>
) {
    if (isConfirmPressed.value) {
        // Once confirmed, the button stays disabled and shows progress instead of its label.
        TextButton(
            onClick = {},
            enabled = false
        ) {
            IndeterminateCircularProgressBar()
        }
        // The early return keeps the normal button from being composed alongside the spinner.
        return
    }
    // Example: with terms checked, USD and 5 seats, a click sends USD, 5 and true to
    // generatePurchaseSeatInvoice, and the button then becomes a spinner.
    TextButton(
        onClick = {
            purchaseSeatConfirmClick(viewModel, uiState, isConfirmPressed, currency, seats, isPublishingTermsChecked)
        },
        modifier = Modifier.width(70.dp),
        enabled = isPublishingTermsChecked.value
    ) {
        PurchaseSeatConfirmLabel(isPublishingTermsChecked)
    }
}

/**
 * Cancel stays enabled even after Confirm, so the dialog can be closed through the view model
 * while the invoice request is pending.
 */
@Composable
private fun PurchaseSeatCancelButton(viewModel: AccountViewModel, uiState: AccountUiState.ManageAccountUsers) {
    TextButton(
        onClick = { viewModel.closeManageUserDialog(uiState) },
        modifier = Modifier.width(70.dp),
        enabled = true
    )
    {
        Text(
            stringResource(Res.string.payments_review_dialog_cancel_button),
        )
    }
}

/**
 * Receives the FlowRowScope as a parameter and enters it with with(), because Modifier.weight is
 * only available inside that scope. Each selector takes equal weight up to 150dp.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun PurchaseSeatSelectors(
    flowRowScope: FlowRowScope,
    currency: MutableState<PaymentType>,
    textFieldColors: TextFieldColors,
    seats: MutableState<Int>
) {
    // The currency dropdown shows the PaymentType's key and offers CAD and USD. A choice replaces
    // the currency state, which toggles the USD disclaimer and resets the confirm flag.
    OutlinedDropDown(
            label = stringResource(Res.string.purchase_seats_currency_selector),
            displayValue = currency.value.key,
            isEnabled = true,
            modifier = with(flowRowScope) { Modifier.weight(1f) }
                .widthIn(max = 150.dp),
            textFieldColors = textFieldColors,
            onClick = {
                currency.value = it
            },
            dropDownContent = {
                listOf(
                    "CAD" to PaymentType.CAD,
                    "USD" to PaymentType.USD,
                )
            }
        )

    // The seat dropdown offers 1 to 5, while the chips offer larger counts; both write the same
    // state. A chip value such as 25 is still displayed here as "25", even though it is not among
    // these options.
    OutlinedDropDown(
            label = stringResource(Res.string.purchase_seats_seat_label),
            displayValue = seats.value.toString(),
            isEnabled = true,
            modifier = with(flowRowScope) { Modifier.weight(1f) }
                .widthIn(max = 150.dp),
            textFieldColors = textFieldColors,
            onClick = {
                seats.value = it
            },
            dropDownContent = {
                listOf(
                    "1" to 1,
                    "2" to 2,
                    "3" to 3,
                    "4" to 4,
                    "5" to 5,
                )
            }
        )
}
