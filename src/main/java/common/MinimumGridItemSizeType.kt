/*
 * Four fixed minimum sizes for grid items, each tied to its own string key.
 */
package common

sealed class MinimumGridItemSizeType(val key: String) {

    object Small : MinimumGridItemSizeType(key = "small")
    object Medium : MinimumGridItemSizeType(key = "medium")
    object Large : MinimumGridItemSizeType(key = "large")
    object XLarge : MinimumGridItemSizeType(key = "x-large")
}
