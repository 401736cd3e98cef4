/*
 * Reports a null content type for each in-range index; an out-of-range index throws.
 */
package ui.screens.accountoverview.account

class ManageAccountUsersContentType(private val items: List<*>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
