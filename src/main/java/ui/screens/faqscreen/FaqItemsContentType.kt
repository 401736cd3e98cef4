/*
 * Maps each FAQ index to a null content type after reading that item.
 */
package ui.screens.faqscreen

import data.account.model.Faq

class FaqItemsContentType(
    private val items: List<Faq>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        when (items[index]) {
            else -> null
        }
}
