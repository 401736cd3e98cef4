/*
 * A question and answer pair that can be reordered, keyed by its question text, so equal questions
 * share a key.
 */
package data.account.model

import kotlinx.serialization.Serializable
import ui.screens.settings.ReOrderable

@Serializable
data class Faq(
    val question: String = "",
    val answer: String = "",
) : ReOrderable {
    override val key: String get() = question
    override val name: String get() = question

    fun isEmpty(): Boolean = question.isEmpty() && answer.isEmpty()
}
