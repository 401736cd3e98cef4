/*
 * Account actions the screens call: sign in, create an account, resend verification, send a
 * password reset and sign out.
 */
package data.user

import data.account.ResultOf

interface UserRepositoryApi {
    suspend fun signIn(email: String, password: String): ResultOf<Unit>
    suspend fun createAccount(email: String, password: String): ResultOf<FirebaseSignupResponse>
    suspend fun resendEmailVerification(firebaseSignupResponse: FirebaseSignupResponse): ResultOf<FirebaseSignupResponse>
    suspend fun sendPasswordResetEmail(email: String): ResultOf<Unit>
    suspend fun signOut()
}
