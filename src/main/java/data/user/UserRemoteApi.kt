/*
 * Remote account calls: sign-in, sign-up, and the verification and reset emails, each returning a
 * ResultOf, plus sign-out.
 */
package data.user

import data.account.ResultOf

interface UserRemoteApi {
    suspend fun signIn(email: String, password: String): ResultOf<Unit>
    suspend fun signUp(email: String, password: String): ResultOf<FirebaseSignupResponse>
    suspend fun sendEmailVerification(idToken: String): ResultOf<Unit>
    suspend fun sendPasswordResetEmail(email: String): ResultOf<Unit>
    suspend fun signOut()
}
