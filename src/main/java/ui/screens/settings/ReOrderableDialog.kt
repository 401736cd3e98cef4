/*
 * Shows the caller's itemList as a scrolling list of named rows with up and down arrows, inside an
 * alert dialog whose visibility the caller holds in showDialog. Each arrow edits that
 * SnapshotStateList itself, so the rows recompose at once, and OK passes onReorder a plain copy
 * taken with toList.
 */
package ui.screens.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Lets the user move the items of itemList up and down. OK hands the new order to onReorder and
 * closes the dialog (showDialog false); dismissing it only closes it.
 */
@Composable
fun <T : ReOrderable> ReOrderableDialog(
    dialogTitle: String,
    confirmButtonText: String,
    itemList: SnapshotStateList<T>,
    showDialog: MutableState<Boolean>,
    onReorder: (List<T>) -> Unit,
) {
    // There is no dismiss button; a tap outside or back only sets showDialog to false.
    AlertDialog(
        onDismissRequest = { showDialog.value = false },
        title = { Text(dialogTitle) },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 400.dp)) {
                // Rows are keyed by item.key so each keeps its identity as it moves; keys must be
                // unique within the list.
                itemsIndexed(itemList, key = { _, item -> item.key }) { index, item ->
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(item.name, modifier = Modifier.weight(1f))
                        // The item is removed first, then put back one place higher: for [A, B,
                        // C], up on C (index 2) leaves [A, B] and inserts C at 1, giving [A, C,
                        // B]. The button is disabled on the first row.
                        IconButton(enabled = index > 0, onClick = { itemList.add(index - 1, itemList.removeAt(index)) }) {
                            Icon(Icons.Default.KeyboardArrowUp, contentDescription = null)
                        }
                        // For [A, B, C], down on A leaves [B, C] and inserts A at 1, giving [B, A,
                        // C]. On the last row index + 1 would pass the end after the removal, so
                        // the button is disabled there.
                        IconButton(enabled = index < itemList.lastIndex, onClick = { itemList.add(index + 1, itemList.removeAt(index)) }) {
                            Icon(Icons.Default.KeyboardArrowDown, contentDescription = null)
                        }
                    }
                }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onReorder(itemList.toList())
                showDialog.value = false
            }) { Text(confirmButtonText) }
        },
    )
}
