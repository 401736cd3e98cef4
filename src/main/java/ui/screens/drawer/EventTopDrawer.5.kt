package ui.screens.drawer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import models.customColorsPalette
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import ui.theme.halfDefaultMargin
import ui.theme.quarterDefaultMargin

// Drawer item composables, which render a weighted, clickable row item
// with an icon and a label.

@Composable
fun RowScope.EventTopDrawerItem(
  buttonText: StringResource,
  icon: ImageVector,
  onClick: () -> Unit
) {
    EventTopDrawerItem(stringResource(buttonText), icon, onClick)
}

@Composable
fun RowScope.EventTopDrawerItem(
  buttonText: String,
  icon: ImageVector,
  onClick: () -> Unit
) {
  // Weight is relative to siblings, so items that all use 0.5 split the row equally, e.g. two
  // items get half each. The click lambda is remembered per onClick and is rebuilt only when a
  // different onClick is passed.
  Box(
    modifier = Modifier
      .weight(0.5f)
      .clickable(onClick = remember(onClick) { { onClick() } })
      .padding(halfDefaultMargin),
    contentAlignment = Alignment.Center
  ) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      // No content description, since the label below names the action.
      Icon(icon, null, tint = MaterialTheme.customColorsPalette.textOnThemeColor)
      Spacer(modifier = Modifier.height(quarterDefaultMargin))
      Text(text = buttonText, color = MaterialTheme.customColorsPalette.textOnThemeColor)
    }
  }
}
