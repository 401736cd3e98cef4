/*
 * Builds each lazy-list key by passing the index and its FAQ to the supplied key function.
 */
package ui.screens.faqscreen

import data.account.model.Faq

class FaqItemsKey(
    private val key: (index: Int, item: Any) -> Any,
    private val items: List<Faq>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any =
        key(index, items[index])
}
