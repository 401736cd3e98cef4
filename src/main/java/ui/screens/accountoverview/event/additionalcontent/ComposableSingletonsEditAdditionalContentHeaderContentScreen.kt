/*
 * Holds two composable lambdas in a singleton object, so each is built once and the same instance
 * can be reused for a delete icon or an add-section button label.
 */
package ui.screens.accountoverview.event.additionalcontent

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.additional_content_add_new_section
import org.jetbrains.compose.resources.stringResource

internal object ComposableSingletonsEditAdditionalContentHeaderContentScreen {
  /**
   * The empty content description gives the icon no spoken label.
   */
  val deleteIconLambda: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Delete,
      contentDescription = "",
      tint = MaterialTheme.customColorsPalette.primaryTextColor
    )
  }



  /**
   * The RowScope receiver lets this be passed as a row-based content slot, such as a Material
   * button's content.
   */
  val addNewSectionButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(Res.string.additional_content_add_new_section),
      color = MaterialTheme.customColorsPalette.primaryTextColor
    )
  }
}
