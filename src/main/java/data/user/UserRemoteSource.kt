/*
 * Talks to the account backend and turns every outcome into a ResultOf. signIn signs in with
 * FirebaseAuth, then asks the lookup URL whether the email is verified. It signs out again if the
 * account is unverified or the lookup fails. The other calls run through request, which wraps
 * post: post sends JSON and throws on a non-2xx status, and request turns an IOException into
 * NetworkException and any other exception into a plain Failure.
 */
package data.user

import data.account.ResultOf
import dev.gitlive.firebase.FirebaseNetworkException
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.auth.FirebaseAuthInvalidCredentialsException
import dev.gitlive.firebase.auth.FirebaseAuthInvalidUserException
import di.MultiLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.IOException

/**
 * Sign-in goes through FirebaseAuth; sign-up, the verification and reset emails and the account
 * lookup are posts to the identity toolkit URLs passed in.
 */
class UserRemoteSource(
    private val auth: FirebaseAuth,
    private val logger: MultiLogger,
    private val httpClient: HttpClient,
    private val resetEmailUrl: String,
    private val signupEmailUrl: String,
    private val sendEmailVerificationUrl: String,
    private val tokenLookupUrl: String,
) : UserRemoteApi {

    /**
     * An account whose email is not verified yet is signed out again, after another
     * verification email is sent.
     */
    override suspend fun signIn(email: String, password: String): ResultOf<Unit> = try {
        // A null user or a null id token is reported as the same error as wrong credentials.
        val user = auth.signInWithEmailAndPassword(email, password).user
            ?: throw NoUserOrPasswordMatchFound
        // getIdToken(true) forces a fresh token instead of the cached one before the lookup.
        val idToken = user.getIdToken(true) ?: throw NoUserOrPasswordMatchFound
        // A failed lookup signs the user out before rethrowing, so no signed-in session is left
        // behind; the outer catches then map the error.
        val verified = try {
            isEmailVerified(idToken)
        } catch (e: Exception) {
            auth.signOut()
            throw e
        }
        if (verified) {
            ResultOf.Success(Unit)
        } else {
            // The result of sending the email is not checked; the Failure is EmailNotVerified
            // whether or not the email went out.
            sendEmailVerification(idToken)
            auth.signOut()
            ResultOf.Failure(EmailNotVerified)
        }
    } catch (e: FirebaseAuthInvalidCredentialsException) {
        logger.e("signIn", e)
        ResultOf.Failure(NoUserOrPasswordMatchFound)
    } catch (e: FirebaseAuthInvalidUserException) {
        logger.e("signIn", e)
        ResultOf.Failure(NoUserOrPasswordMatchFound)
    } catch (e: FirebaseNetworkException) {
        logger.e("signIn", e)
        ResultOf.Failure(NetworkException(e))
    } catch (e: IOException) {
        logger.e("signIn", e)
        ResultOf.Failure(NetworkException(e))
    } catch (e: Exception) {
        logger.e("signIn", e)
        ResultOf.Failure(e)
    }

    override suspend fun signUp(email: String, password: String): ResultOf<FirebaseSignupResponse> =
        request("signUp") {
            val response = post(signupEmailUrl, buildJsonObject {
                put("email", email)
                put("password", password)
                put("returnSecureToken", true)
            })
            // The reply is decoded as FirebaseSignupResponseNetwork. didSendPasswordSucceed starts
            // false, and UserRepository sets it after sending the verification email.
            val network = response.body<FirebaseSignupResponseNetwork>()
            FirebaseSignupResponse(
                idToken = network.idToken,
                email = network.email,
                didSendPasswordSucceed = false
            )
        }

    override suspend fun sendEmailVerification(idToken: String): ResultOf<Unit> =
        request("sendEmailVerification") {
            post(sendEmailVerificationUrl, buildJsonObject {
                put("requestType", "VERIFY_EMAIL")
                put("idToken", idToken)
            })
            // The reply body is not read: post has already thrown unless the status was 2xx.
            Unit
        }

    override suspend fun sendPasswordResetEmail(email: String): ResultOf<Unit> =
        request("sendPasswordResetEmail") {
            post(resetEmailUrl, buildJsonObject {
                put("requestType", "PASSWORD_RESET")
                put("email", email)
            })
            Unit
        }

    override suspend fun signOut() {
        auth.signOut()
    }

    /**
     * Asks the server rather than the cached user, so a link opened after the last sign-in counts.
     */
    private suspend fun isEmailVerified(idToken: String): Boolean {
        // Reads users[0].emailVerified from the lookup reply; a missing array, user or field, or a
        // non-boolean value, gives false.
        val lookup = post(tokenLookupUrl, buildJsonObject { put("idToken", idToken) }).body<JsonObject>()
        return lookup["users"]?.jsonArray?.firstOrNull()
            ?.jsonObject?.get("emailVerified")?.jsonPrimitive?.booleanOrNull ?: false
    }

    /**
     * A reply other than 2xx throws with the server's error message, e.g. EMAIL_EXISTS.
     */
    private suspend fun post(url: String, body: JsonObject): HttpResponse {
        val response = httpClient.post(url) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }
        // On failure the message is read from a body such as {"error":{"message":"EMAIL_EXISTS"}};
        // an unreadable body falls back to the status text.
        if (!response.status.isSuccess()) {
            val message = runCatching {
                response.body<JsonObject>()["error"]?.jsonObject?.get("message")?.jsonPrimitive?.content
            }.getOrNull()
            throw Exception(message ?: response.status.toString())
        }
        return response
    }

    /**
     * Failures are logged under name. IOException is caught first so it becomes NetworkException
     * before the general catch takes it.
     */
    private suspend fun <T> request(name: String, block: suspend () -> T): ResultOf<T> = try {
        ResultOf.Success(block())
    } catch (e: IOException) {
        logger.e(name, e)
        ResultOf.Failure(NetworkException(e))
    } catch (e: Exception) {
        logger.e(name, e)
        ResultOf.Failure(e)
    }
}
