package data.account.model

import kotlinx.serialization.Serializable

/**
 * A tag name and its RGB hex color, e.g. TagColor("Headliner", "#808080").
 */
@Serializable
data class TagColor(
    val tag: String,
    val color: String,
)
