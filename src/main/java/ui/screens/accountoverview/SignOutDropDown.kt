/*
 * Shows an overflow icon button that opens a one-item menu, and choosing the item calls the given
 * callback.
 */
package ui.screens.accountoverview

import androidx.compose.foundation.background
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import models.customColorsPalette

@Composable
fun SignOutDropDown(
    onClicked: () -> Unit,
) {
    // Whether the menu is open is kept locally and remembered across recomposition, and it starts
    // closed.
    var overFlowExpanded by remember { mutableStateOf(false) }
    // Each tap flips the flag, so tapping again closes an open menu.
    IconButton(
        onClick = {
            overFlowExpanded = !overFlowExpanded
        }
    ) {
        Icon(
            imageVector = Icons.Default.MoreVert,
            contentDescription = null
        )
    }

    // A dismiss request, such as tapping outside the menu, sets the flag to false rather than
    // flipping it.
    DropdownMenu(
        expanded = overFlowExpanded,
        onDismissRequest = {
            overFlowExpanded = false
        },
        modifier = Modifier
            .background(
                color = MaterialTheme.customColorsPalette.toolbarBackground
            )
    ) {
        // Choosing the item only calls onClicked and leaves overFlowExpanded unchanged.
        DropdownMenuItem(
            text = {
                Text(
                    text = "Log out"
                )
            },
            onClick = onClicked,
        )
    }

}
