/*
 * Back-press hook that takes enabled and onBackPressed but never reads or calls them.
 */
package di

import androidx.compose.runtime.Composable

@Composable
fun KmmBackHandler(enabled: Boolean = true, onBackPressed: () -> Unit) {
    // do nothing
}
