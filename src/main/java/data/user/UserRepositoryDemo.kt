/*
 * Implements UserRepositoryApi with no backend: every call returns success, and sign-out only
 * logs.
 */
package data.user

import data.account.ResultOf
import di.MultiLogger

/**
 * The demo has no backend: every call succeeds without sending anything.
 */
class UserRepositoryDemo(
    private val logger: MultiLogger,
) : UserRepositoryApi {

    override suspend fun signIn(email: String, password: String): ResultOf<Unit> =
        ResultOf.Success(Unit)

    /**
     * didSendPasswordSucceed is true, the same flag UserRepository sets when its verification
     * email went out.
     */
    override suspend fun createAccount(email: String, password: String): ResultOf<FirebaseSignupResponse> =
        ResultOf.Success(FirebaseSignupResponse(idToken = "demo", email = email, didSendPasswordSucceed = true))

    /**
     * The response is returned as given, flag unchanged.
     */
    override suspend fun resendEmailVerification(
        firebaseSignupResponse: FirebaseSignupResponse
    ): ResultOf<FirebaseSignupResponse> = ResultOf.Success(firebaseSignupResponse)

    override suspend fun sendPasswordResetEmail(email: String): ResultOf<Unit> = ResultOf.Success(Unit)

    override suspend fun signOut() {
        logger.i("Demo sign out")
    }
}
