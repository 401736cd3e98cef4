/*
 * Decoded signup response via kotlinx.serialization; all six fields, expiresIn included, are
 * strings.
 */
package data.user

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseSignupResponseNetwork(
    val kind: String,
    val idToken: String,
    val email: String,
    val refreshToken: String,
    val expiresIn: String,
    val localId: String
)
