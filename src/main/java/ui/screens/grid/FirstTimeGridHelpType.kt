/*
 * Two singleton cases, Guest and Admin, so a when over them needs no else branch.
 */
package ui.screens.grid

sealed class FirstTimeGridHelpType {
    data object Guest : FirstTimeGridHelpType()
    data object Admin : FirstTimeGridHelpType()
}
