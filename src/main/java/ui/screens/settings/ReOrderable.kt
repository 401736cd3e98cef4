package ui.screens.settings

/**
 * An item that the reorder dialog can move: key identifies it, name is what the row shows.
 */
interface ReOrderable {
    val key: String
    val name: String
}
