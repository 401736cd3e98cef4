/*
 * Turns an (index, item) key function into an index-only one by fetching items[index] and passing
 * both.
 */
package ui.screens.accountoverview.account

class ManageAccountUsersItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override operator fun invoke(index: Int): Any = key(index, items[index])
}
