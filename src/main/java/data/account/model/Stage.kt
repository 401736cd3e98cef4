package data.account.model

import kotlinx.serialization.Serializable
import ui.screens.settings.ReOrderable

/**
 * A stage of the event; key is its stable id (performances refer to it), color an RGB hex such as
 * "#FF0000".
 */
@Serializable
data class Stage(
    override val key: String,
    override val name: String,
    val color: String,
) : ReOrderable
