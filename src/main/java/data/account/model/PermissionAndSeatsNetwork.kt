package data.account.model

import kotlinx.serialization.Serializable

/**
 * The account's users document: purchased seats and each user's permissions keyed by user id.
 */
@Serializable
data class PermissionAndSeatsNetwork(
    val seats: Int = 0,
    val users: Map<String, UserPermissionsNetwork> = emptyMap(),
)
