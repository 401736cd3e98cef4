/*
 * Holds two icon composables, a back arrow and a close cross, as lambdas stored in an object. The
 * same instances can then be passed as slot content on every recomposition. Both icons take their
 * tint from the palette's toolbar icon color.
 */
package ui.elements.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import models.customColorsPalette

internal object ComposableSingletonsSearchViewKt {
  /**
   * 16dp of padding around a 32dp glyph gives a 64dp footprint. The AutoMirrored vector flips in
   * right-to-left layouts.
   */
  val backArrowIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "",
      modifier = Modifier.padding(16.dp).size(32.dp),
      tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
  }

  /**
   * 15dp of padding around a 24dp glyph gives a 54dp footprint, smaller than the back arrow's.
   */
  val closeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Close,
      contentDescription = "",
      modifier = Modifier.padding(15.dp).size(24.dp),
      tint = MaterialTheme.customColorsPalette.toolbarIconColors
    )
  }
}
