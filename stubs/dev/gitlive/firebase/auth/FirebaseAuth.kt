// Stand-in for dev.gitlive:firebase-auth (package dev.gitlive.firebase.auth): email/password users kept by the
// in-process backend (backend.LocalBackend) with a verified flag. As with Firebase, a wrong password or unknown email
// makes sign-in throw (FirebaseAuthInvalidCredentialsException / FirebaseAuthInvalidUserException), while an
// unverified user signs in with isEmailVerified = false for the caller to turn away. Mails are printed links.
package dev.gitlive.firebase.auth

import backend.AuthError
import backend.LocalBackend
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.FirebaseException

val Firebase.auth: FirebaseAuth get() = FirebaseAuth.default

open class FirebaseAuthException(val code: String, message: String) : FirebaseException(message)
class FirebaseAuthInvalidCredentialsException(code: String, message: String) : FirebaseAuthException(code, message)
class FirebaseAuthInvalidUserException(code: String, message: String) : FirebaseAuthException(code, message)

class AuthResult(val user: FirebaseUser?)

class FirebaseAuth(val backend: LocalBackend) {
    val currentUser: FirebaseUser? get() = backend.currentUid?.let { uid -> backend.user(uid)?.let { FirebaseUser(backend, uid) } }

    suspend fun signInWithEmailAndPassword(email: String, password: String): AuthResult {
        val user = mapErrors { backend.checkPassword(email, password) }
        backend.setCurrentUser(user.uid)
        return AuthResult(currentUser)
    }

    suspend fun sendPasswordResetEmail(email: String) {
        val user = backend.userByEmail(email) ?: throw FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user with this email.")
        backend.sendMail(user, "resetPassword")
    }

    suspend fun signOut() = backend.setCurrentUser(null)

    companion object {
        val default: FirebaseAuth by lazy { FirebaseAuth(LocalBackend.default) }

        internal inline fun <T> mapErrors(block: () -> T): T = try {
            block()
        } catch (e: AuthError) {
            throw when {
                e.code == "INVALID_PASSWORD" -> FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid.")
                e.code == "EMAIL_NOT_FOUND" -> FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user with this email.")
                e.code == "INVALID_EMAIL" -> FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
                else -> FirebaseAuthException(e.code, e.code)
            }
        }
    }
}

class FirebaseUser internal constructor(private val backend: LocalBackend, val uid: String) {
    val email: String? get() = backend.user(uid)?.email
    val isEmailVerified: Boolean get() = backend.user(uid)?.emailVerified == true

    /**
     * forceRefresh is ignored and the backend is asked for a token on every call, whereas in the
     * Firebase client true forces a refresh and false may return a cached token.
     */
    suspend fun getIdToken(forceRefresh: Boolean): String? = backend.issueIdToken(uid)

    suspend fun sendEmailVerification() {
        backend.user(uid)?.let { backend.sendMail(it, "verifyEmail") }
    }
}
