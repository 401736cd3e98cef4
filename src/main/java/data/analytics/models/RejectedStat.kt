package data.analytics.models

import kotlinx.serialization.Serializable

/**
 * A stat the upload endpoint refused: its index in the sent list and why.
 */
@Serializable
data class RejectedStat(
    val index: Int,
    val reason: String,
)
