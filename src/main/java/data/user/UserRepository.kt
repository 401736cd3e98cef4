package data.user

import data.account.ResultOf
import di.MultiLogger

/**
 * A new account gets its verification email at once; whether that email went out is carried in
 * the signup response, so the screen can offer a resend.
 */
class UserRepository(
    private val remote: UserRemoteApi,
    private val logger: MultiLogger,
) : UserRepositoryApi {

    override suspend fun signIn(email: String, password: String): ResultOf<Unit> =
        remote.signIn(email.trim(), password)

    override suspend fun createAccount(email: String, password: String): ResultOf<FirebaseSignupResponse> =
        when (val signUp = remote.signUp(email.trim(), password)) {
            is ResultOf.Failure -> signUp
            is ResultOf.Success -> resendEmailVerification(signUp.result)
        }

    override suspend fun resendEmailVerification(
        firebaseSignupResponse: FirebaseSignupResponse
    ): ResultOf<FirebaseSignupResponse> {
        val isSent = remote.sendEmailVerification(firebaseSignupResponse.idToken) is ResultOf.Success
        logger.i("Verification email to ${firebaseSignupResponse.email} sent: $isSent")
        return ResultOf.Success(firebaseSignupResponse.copy(didSendPasswordSucceed = isSent))
    }

    override suspend fun sendPasswordResetEmail(email: String): ResultOf<Unit> =
        remote.sendPasswordResetEmail(email.trim())

    override suspend fun signOut() = remote.signOut()
}
