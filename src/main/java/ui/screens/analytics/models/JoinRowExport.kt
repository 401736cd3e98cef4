/*
 * Serializable record of one platform's join count at a date-time, for export.
 */
package ui.screens.analytics.models

import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class JoinRowExport(
    val platform: String,
    val date: LocalDateTime,
    val joins: Long,
)
