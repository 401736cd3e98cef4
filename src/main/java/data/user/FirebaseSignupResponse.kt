/*
 * Serializable record of an ID token, email, and password-send success flag.
 */
package data.user

import kotlinx.serialization.Serializable

@Serializable
data class FirebaseSignupResponse(
    val idToken: String,
    val email: String,
    val didSendPasswordSucceed: Boolean
)
