/*
 * Provides a back-arrow icon and a fixed "Message" title as composable lambdas held in an object.
 * Both use the palette's toolbar icon color.
 */
package ui.elements.topbar

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import models.customColorsPalette

internal object ComposableSingletonsSearchableAppBarKt {
  /**
   * A 24dp arrow with no padding. zIndex 4 draws it over siblings in the same parent that have a
   * lower zIndex.
   */
  public val backArrowIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription  = "",
    modifier = Modifier.zIndex(4f).size(24.dp),
    tint = MaterialTheme.customColorsPalette.toolbarIconColors)
  }

  /**
   * The title is the literal "Message" at 22sp. It uses the toolbar icon color rather than a text
   * color, so it matches the arrow.
   */
  public val messageTitle: @Composable () -> Unit = {
    Text(text = "Message", fontSize = 22.sp, color = MaterialTheme.customColorsPalette.toolbarIconColors)
  }
}
