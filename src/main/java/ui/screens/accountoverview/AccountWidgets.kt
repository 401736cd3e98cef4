/*
 * Collects the shared widgets of the account screens: a debounced click helper, a colour field
 * with its picker dialog, the stage list editor, the snackbar and the account drawer. StageEditor
 * holds no stage list of its own; it reads festivalCreationData, builds a changed copy on each
 * edit and hands it to onDataChanged, so the caller must feed the new data back in. Its colour
 * fields open ColorPickerDialog through a remembered selection, and the picked Compose colour is
 * turned back into hex text before it is stored. AccountDrawer forwards its taps to
 * AccountViewModel and closes the scaffold drawer in a coroutine.
 */
package ui.screens.accountoverview

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.github.ajalt.colormath.model.RGB
import com.github.ajalt.colormath.extensions.android.composecolor.toComposeColor
import common.randomUUID
import data.account.model.Stage
import di.AppMode
import extensions.replaceAt
import kotlinx.coroutines.launch
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_list_add_new_account_button_text
import myapplication.shared.generated.resources.account_list_sign_out_button_text
import myapplication.shared.generated.resources.account_exit_demo
import myapplication.shared.generated.resources.color_dialog_confirm_button
import myapplication.shared.generated.resources.color_dialog_confirm_button_error
import myapplication.shared.generated.resources.dialog_cancel
import myapplication.shared.generated.resources.event_add_another_stage_button
import myapplication.shared.generated.resources.event_stage_color_text
import myapplication.shared.generated.resources.event_stage_name_text
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.screens.draftSchedule.editing.nextTextKeyboardFields
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * The time of the last accepted click, shared by every caller of singleClick, so a tap on one
 * control also blocks a tap on another for the same window.
 */
private var lastClickTime = 0L

/** Runs the action unless another click ran one within the last duration ms (a double tap). */
fun singleClick(duration: Long = 500L, action: () -> Unit) {
    val now = System.currentTimeMillis()
    // Starting from 0, the first click always passes; with the default 500, a click at 1000 runs,
    // one at 1300 is dropped, and one at 1600 runs, because dropped clicks leave lastClickTime
    // unchanged.
    if (now - lastClickTime >= duration) {
        lastClickTime = now
        action()
    }
}

/** The colour of a "#RRGGBB" text; grey when the text is no colour. */
private fun String.toColorOrGrey(): Color =
    runCatching { RGB(this).toComposeColor() }.getOrDefault(Color.Gray)

/** A read-only field showing a colour swatch with its hex text; a click opens the picker. */
@Composable
fun ColorField(
    rowScope: RowScope,
    color: String,
    label: String,
    textFieldColors: TextFieldColors,
    onClick: () -> Unit
) {
    // The row scope is passed in because weight is only available inside a RowScope.
    with(rowScope) {
        // Takes half the row beside the stage name field; the overlay below is sized to this Box.
        Box(modifier = Modifier.weight(0.5f).padding(start = halfDefaultMargin)) {
            // Disabled as well as read-only, so no keyboard opens and the hex text can only change
            // through the picker.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                value = color,
                onValueChange = {},
                readOnly = true,
                enabled = false,
                label = { Text(label) },
                leadingIcon = {
                    Box(Modifier.size(24.dp).background(color.toColorOrGrey(), CircleShape))
                },
                maxLines = 1,
                colors = textFieldColors
            )
            // The disabled field takes no clicks, so this layer above it does.
            Box(Modifier.matchParentSize().clickable { onClick() })
        }
    }
}

/**
 * The palette shown in the picker, 22 entries; StageEditor also cycles through it for the colour
 * of each new stage.
 */
private val pickerColors = listOf(
    "#F44336", "#E91E63", "#9C27B0", "#6A1B9A", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4",
    "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722",
    "#795548", "#9E9E9E", "#607D8B", "#808080", "#FFFFFF", "#000000",
)

/** Picks a colour from a palette or as typed "#RRGGBB" text; name (or defaultName) is the item being coloured. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ColorPickerDialog(
    color: String,
    name: String,
    defaultName: StringResource,
    onDismiss: () -> Unit,
    onPicked: (Color) -> Unit
) {
    // Starts from the current colour and is not keyed on it, so a changed color argument does not
    // reset text the user is typing.
    var hexText by remember { mutableStateOf(color) }
    // Recomputed only when the text changes; null while the text does not parse, and that null
    // turns on the field error, the transparent swatch, the disabled confirm button and its error
    // label.
    val pickedColor = remember(hexText) { runCatching { RGB(hexText).toComposeColor() }.getOrNull() }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(name.ifBlank { stringResource(defaultName) }) },
        text = {
            Column {
                // The matching swatch gets a 3 dp border instead of 1 dp; the comparison ignores
                // case, so typed lowercase hex still marks it.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(halfDefaultMargin)) {
                    pickerColors.forEach { hex ->
                        Box(
                            Modifier.padding(bottom = halfDefaultMargin).size(32.dp)
                                .background(hex.toColorOrGrey(), CircleShape)
                                .border(if (hex.equals(hexText, true)) 3.dp else 1.dp, Color.DarkGray, CircleShape)
                                .clickable { hexText = hex }
                        )
                    }
                }
                // Input is trimmed, so surrounding spaces never reach the parser.
                TextField(
                    value = hexText,
                    onValueChange = { hexText = it.trim() },
                    isError = pickedColor == null,
                    singleLine = true,
                    leadingIcon = { Box(Modifier.size(24.dp).background(pickedColor ?: Color.Transparent, CircleShape)) }
                )
            }
        },
        confirmButton = {
            TextButton(enabled = pickedColor != null, onClick = { pickedColor?.let(onPicked) }) {
                // The label itself reports whether the typed text is a usable colour.
                Text(
                    stringResource(
                        if (pickedColor != null) Res.string.color_dialog_confirm_button
                        else Res.string.color_dialog_confirm_button_error
                    )
                )
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text(stringResource(Res.string.dialog_cancel)) }
        }
    )
}

/**
 * The stages of an event, each with a name and a colour; stages can be added, and removed while more
 * than one is left.
 */
@Composable
fun StageEditor(
    addEditEventType: AddEditEventType?,
    textFieldColors: TextFieldColors,
    festivalCreationData: FestivalCreationData,
    onDataChanged: (FestivalCreationData) -> Unit
) {
    // The stage whose colour is being picked, with its index; null keeps the dialog closed.
    val colorData = remember { mutableStateOf<ColorSelectorData<Stage>?>(null) }
    // Each callback captures this composition's list and index, and builds its change from that
    // snapshot.
    festivalCreationData.stageList.forEachIndexed { index, stage ->
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // A name edit swaps in a copy of the stage with the new name at the same index and
            // sends the whole data up.
            TextField(
                modifier = Modifier.weight(0.5f).padding(vertical = defaultMargin),
                value = stage.name,
                onValueChange = {
                    val stageList = festivalCreationData.stageList.toMutableList().replaceAt(index, stage.copy(name = it))
                    onDataChanged(festivalCreationData.copy(stageList = stageList))
                },
                label = { Text(stringResource(Res.string.event_stage_name_text)) },
                keyboardOptions = nextTextKeyboardFields,
                maxLines = 1,
                colors = textFieldColors
            )
            // Remembers which stage was tapped; setting this value is what shows the dialog
            // further down.
            ColorField(this, stage.color, stringResource(Res.string.event_stage_color_text), textFieldColors) {
                colorData.value = ColorSelectorData(index, stage)
            }
            // The delete icon appears only while two or more stages exist, so this editor cannot
            // empty the list.
            if (festivalCreationData.stageList.size > 1) {
                Icon(
                    Icons.Filled.Delete,
                    contentDescription = "remove stage",
                    modifier = Modifier.padding(8.dp).clickable {
                        // Guards the removal so a quick double tap does not run a second removeAt.
                        singleClick {
                            val stageList = festivalCreationData.stageList.toMutableList().also { it.removeAt(index) }
                            onDataChanged(festivalCreationData.copy(stageList = stageList))
                        }
                    },
                    tint = MaterialTheme.customColorsPalette.primaryTextColor,
                )
            }
        }
    }
    // Enabled only when every stage has a name; an empty list also counts as all named. The new
    // stage's colour is the palette entry at the current size modulo 22, so with 3 stages the
    // fourth gets entry 3, and the 23rd stage wraps back to entry 0.
    Button(
        modifier = Modifier.fillMaxWidth(),
        enabled = festivalCreationData.stageList.all { it.name.isNotBlank() },
        onClick = {
            val color = pickerColors[festivalCreationData.stageList.size % pickerColors.size]
            onDataChanged(festivalCreationData.copy(stageList = festivalCreationData.stageList + Stage(randomUUID(), "", color)))
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.customColorsPalette.toolbarBackground),
    ) {
        Text(
            stringResource(Res.string.event_add_another_stage_button),
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.customColorsPalette.primaryTextColor,
            textAlign = TextAlign.Center,
        )
    }
    // The dialog starts from the stored stage's colour and name, falling back to the stage name
    // label when the name is blank. A pick is turned back into hex text via RGB and written over
    // the stage at the remembered index.
    colorData.value?.let { selected ->
        ColorPickerDialog(
            selected.data.color, selected.data.name,
            Res.string.event_stage_name_text,
            { colorData.value = null },
            { c ->
                val hexColor = RGB(c.red, c.green, c.blue).toHex()
                val stageList = festivalCreationData.stageList.toMutableList()
                    .replaceAt(selected.editingIndex, selected.data.copy(color = hexColor))
                onDataChanged(festivalCreationData.copy(stageList = stageList))
                // Clearing the selection after the change closes the dialog.
                colorData.value = null
            }
        )
    }
}

/** The snackbar of the account screens. */
@Composable
fun AccountSnackBar(snackbarData: SnackbarData) {
    // Uses the dialog background and primary text colours so snackbars match the account dialogs.
    Snackbar(
        snackbarData = snackbarData,
        backgroundColor = MaterialTheme.customColorsPalette.dialogBackground,
        contentColor = MaterialTheme.customColorsPalette.primaryTextColor,
    )
}

/** The drawer of an opened account: the other accounts, adding one, and signing out. */
@Composable
fun AccountDrawer(
    uiState: AccountUiState.AccountOpened,
    accountViewModel: AccountViewModel,
    scaffoldState: ScaffoldState
) {
    // Needed because closing the drawer is a suspend call and the click handlers are not.
    val scope = rememberCoroutineScope()
    Column(
        modifier = Modifier.fillMaxWidth().padding(defaultMargin),
        verticalArrangement = Arrangement.Top
    ) {
        // The loaded account is drawn in the link colour, matched by account id.
        uiState.accountList.forEach { account ->
            Text(
                account.accountName,
                modifier = Modifier.fillMaxWidth()
                    .clickable {
                        // The close runs in the coroutine while openAccount is called at once,
                        // without waiting for the drawer animation.
                        scope.launch { scaffoldState.drawerState.close() }
                        accountViewModel.openAccount(account, uiState.accountList)
                    }
                    .padding(vertical = halfDefaultMargin),
                color = if (account.accountId == uiState.loadedAccount.accountId) MaterialTheme.customColorsPalette.urlColor
                else MaterialTheme.customColorsPalette.primaryTextColor,
            )
        }
        // Closes the drawer the same way before opening the add account flow with the current
        // list.
        TextButton(onClick = {
            scope.launch { scaffoldState.drawerState.close() }
            accountViewModel.openAddNewAccount(uiState.accountList)
        }) {
            Text(stringResource(Res.string.account_list_add_new_account_button_text), color = MaterialTheme.customColorsPalette.primaryTextColor)
        }
        // Sign out does not close the drawer; in demo mode the same button shows the exit demo
        // text.
        TextButton(modifier = Modifier.width(200.dp), onClick = { accountViewModel.signOut() }) {
            Text(
                stringResource(if (uiState.appMode is AppMode.Demo) Res.string.account_exit_demo else Res.string.account_list_sign_out_button_text),
                color = MaterialTheme.customColorsPalette.secondaryTextColor
            )
        }
    }
}
