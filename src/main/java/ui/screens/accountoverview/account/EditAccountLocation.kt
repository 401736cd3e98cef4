/*
 * Closed set of two singleton locations, so a `when` over them needs no else branch.
 */
package ui.screens.accountoverview.account

sealed class EditAccountLocation {
    data object Account : EditAccountLocation()
    data object Event : EditAccountLocation()
}
