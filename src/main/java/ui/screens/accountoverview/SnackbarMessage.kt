/*
 * Pairs a string resource with an optional code that is empty by default.
 */
package ui.screens.accountoverview

import org.jetbrains.compose.resources.StringResource

data class SnackbarMessage(val messageResource: StringResource, val code: String = "")
