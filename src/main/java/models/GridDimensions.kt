/*
 * @Immutable lets Compose skip recomposition when an equal GridDimensions is passed again.
 */
package models

import androidx.compose.runtime.Immutable

@Immutable data class GridDimensions(val totalSize: Int, val itemSize: Int)
