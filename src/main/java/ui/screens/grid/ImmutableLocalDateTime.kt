/*
 * Wraps a LocalDateTime in an @Immutable class so Compose treats it as stable.
 */
package ui.screens.grid

import androidx.compose.runtime.Immutable
import kotlinx.datetime.LocalDateTime

@Immutable
data class ImmutableLocalDateTime(val localDateTime: LocalDateTime)
