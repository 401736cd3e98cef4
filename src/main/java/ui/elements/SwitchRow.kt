package ui.elements

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import common.states.EnabledState
import models.customColorsPalette
import ui.theme.defaultMargin
import ui.theme.halfDefaultMargin

/**
 * A label with a switch at the end. The switch shows rowState; a tap on the switch or anywhere on
 * the row calls onToggled, and the caller decides the new state.
 */
@Composable
fun SwitchRow(
    text: String,
    rowState: EnabledState,
    onToggled: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onToggled)
            .padding(horizontal = defaultMargin, vertical = halfDefaultMargin),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.customColorsPalette.primaryTextColor
        )
        Switch(
            checked = rowState.value,
            onCheckedChange = { onToggled() },
            colors = SwitchDefaults.colors(
                checkedThumbColor = MaterialTheme.customColorsPalette.toolbarIconColors
            )
        )
    }
}
