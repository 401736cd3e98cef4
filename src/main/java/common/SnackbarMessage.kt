/*
 * Holds a string resource reference for a snackbar rather than the text itself.
 */
package common

import org.jetbrains.compose.resources.StringResource

data class SnackbarMessage(val message: StringResource)
