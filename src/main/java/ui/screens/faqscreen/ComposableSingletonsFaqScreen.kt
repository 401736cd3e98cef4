/*
 * Keeps reusable composable lambdas for the FAQ screen as values of one object. Each value is
 * created once, when the object initialises, and is then shared by every composition that uses it.
 */
package ui.screens.faqscreen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import models.customColorsPalette
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.faq_screen_title
import org.jetbrains.compose.resources.stringResource
import ui.theme.defaultMargin

@Suppress("ObjectPropertyName", "ObjectLiteralToLambda", "ClassName")
internal object `ComposableSingletons$FaqScreenKt` {
  /**
   * The LazyItemScope receiver lets this serve as lazy-list item content, adding defaultMargin of
   * vertical space.
   */
  internal val spacerItem: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(modifier = Modifier.height(defaultMargin))
  }

  /**
   * The AutoMirrored arrow flips in right-to-left layouts, and the empty description gives it no
   * spoken label.
   */
  internal val backIcon: @Composable (() -> Unit) = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "",
      tint = MaterialTheme.customColorsPalette.toolbarIconColors,
    )
  }

  /**
   * Resolves the title from generated resources at composition time, tinted like the toolbar icon.
   */
  internal val faqTitle: @Composable (() -> Unit) = {
    Text(
      text = stringResource(Res.string.faq_screen_title),
      color = MaterialTheme.customColorsPalette.toolbarIconColors,
    )
  }
}
