/*
 * A Voyager screen that renders the stored FAQ list through the composable FaqScreen, using live
 * content.
 */
package ui.screens.faqscreen

import androidx.compose.runtime.Composable
import cafe.adriel.voyager.core.screen.Screen
import data.account.model.Faq
import di.ContentSource

class FaqScreen(val faqList: List<Faq>) : Screen {
  @Composable
  override fun Content() {
    FaqScreen(contentSource = ContentSource.Live, faqList = faqList)
  }
}
