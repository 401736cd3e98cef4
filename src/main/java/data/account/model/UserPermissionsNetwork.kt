/*
 * Serializable model of one user's permission flags, alongside the email, addedAt and addedBy
 * strings.
 */
package data.account.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input missing a key decodes to false or an empty string instead
 * of failing.
 */
@Serializable
data class UserPermissionsNetwork(
    val owner: Boolean = false,
    val admin: Boolean = false,
    val artistEditor: Boolean = false,
    val yearDataEditor: Boolean = false,
    val canMessage: Boolean = false,
    val canSeeAnalytics: Boolean = false,
    val email: String = "",
    val addedAt: String = "",
    val addedBy: String = "",
)
