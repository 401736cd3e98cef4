package di

import androidx.compose.runtime.Composable

/**
 * On this target both arguments are ignored, and onBackPressed is never called.
 */
@Composable
actual fun KmmBackHandler(isEnabled: Boolean, onBackPressed: () -> Unit) {
    // do nothing
}
