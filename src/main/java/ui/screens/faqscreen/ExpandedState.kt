/*
 * Models a two-state expansion flag, giving each state a string key and a toggle between the two
 * objects.
 */
package ui.screens.faqscreen

sealed class ExpandedState(val key: String, private val expanded: Boolean) {
  fun isExpanded(): Boolean = expanded

  data object Collapsed : ExpandedState("collapsed", false)

  data object Expanded : ExpandedState("expanded", true)

  /**
   * Covers both subclasses, so no else branch is needed.
   */
  fun toggledValue(): ExpandedState =
      when (this) {
        Collapsed -> Expanded
        Expanded -> Collapsed
      }
}
