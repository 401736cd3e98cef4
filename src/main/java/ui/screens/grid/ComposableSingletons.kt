/*
 * Holds one shared composable lambda that draws a 24 dp pivot-table icon, tinted with the theme's
 * toolbar icon color. Callers can reuse it without building their own icon block.
 */
package ui.screens.grid

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PivotTableChart
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import models.customColorsPalette

internal object ComposableSingletons {
  /**
   * As a val in an object, this lambda is created once and the same instance is handed to every
   * caller.
   */
  val pivotTableChartIcon: @Composable () -> Unit = {
    Icon(Icons.Filled.PivotTableChart, "",
        modifier = Modifier.size(24.dp),
        tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
  }
}
