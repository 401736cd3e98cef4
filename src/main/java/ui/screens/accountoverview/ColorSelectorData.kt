/*
 * Pairs a value with the index of the item it is editing.
 */
package ui.screens.accountoverview

data class ColorSelectorData<T>(val editingIndex: Int, val data: T)
