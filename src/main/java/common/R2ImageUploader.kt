/*
 * Both public methods go through the private upload. It checks sign-in, asks the callable function
 * for an R2UploadTarget, PUTs the bytes to its uploadUrl, logs the outcome and answers the
 * publicUrl. uploadImage derives the object path and MIME type from the file's extension, while
 * uploadJson drops the returned address. Only a missing user and a non-2xx PUT status become
 * ResultOf.Failure here. Errors thrown by the callable, the decoding or the HTTP client are not
 * caught.
 */
package common

import data.account.NotSignedIn
import data.account.ResultOf
import dev.gitlive.firebase.auth.FirebaseAuth
import dev.gitlive.firebase.functions.FirebaseFunctions
import di.MultiLogger
import io.ktor.client.HttpClient
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.Serializable
import ui.screens.draftSchedule.editing.ImageType

/**
 * Uploads to the R2 file store: the callable function getUploadUrl({accountId, eventId, path,
 * contentType}) hands the signed-in user a one-time upload address (uploadUrl) for the file at path
 * and the address it is then read from (publicUrl); the bytes are PUT to
 * uploadUrl. Images go to {accountId}/{eventId}/images/, the event's exported JSON to
 * {eventId}/festival.json.
 */
class R2ImageUploader(
    private val auth: FirebaseAuth,
    private val functions: FirebaseFunctions,
    private val httpClient: HttpClient,
    private val multiLogger: MultiLogger,
) : ImageUploader {

    override suspend fun uploadImage(
        imageType: ImageType.File,
        accountId: String,
        eventId: String
    ): ResultOf<String> {
        // Normalises the extension, so ".JPG" becomes "jpg".
        val extension = imageType.extension.lowercase().removePrefix(".")
        // For example "jpg" maps to image/jpeg, "svg" to image/svg+xml and "png" to image/png. The
        // file name keeps the "jpg" spelling.
        val mimeType = when (extension) {
            "jpg" -> "image/jpeg"
            "svg" -> "image/svg+xml"
            else -> "image/$extension"
        }
        // A fresh random UUID names each image, so every upload gets a new path such as
        // acc/ev/images/<uuid>.png.
        return upload(accountId, eventId, "$accountId/$eventId/images/${randomUUID()}.$extension", mimeType, imageType.byteArray)
    }

    /**
     * The JSON path has no account part and no random name, so each upload for an event targets
     * the same path.
     */
    override suspend fun uploadJson(accountId: String, eventId: String, json: String): ResultOf<Unit> =
        when (val result = upload(accountId, eventId, "$eventId/festival.json", "application/json", json.encodeToByteArray())) {
            is ResultOf.Failure -> result
            is ResultOf.Success -> ResultOf.Success(Unit)
        }

    private suspend fun upload(
        accountId: String,
        eventId: String,
        path: String,
        mimeType: String,
        bytes: ByteArray
    ): ResultOf<String> {
        // Sign-in is checked before the callable is invoked; without a user, nothing is sent.
        if (auth.currentUser == null) return ResultOf.Failure(NotSignedIn())
        // The map's keys are the callable's parameter names. Its result is decoded into
        // R2UploadTarget.
        val target = functions.httpsCallable("getUploadUrl").invoke(
            mapOf(
                "accountId" to accountId,
                "eventId" to eventId,
                "path" to path,
                "contentType" to mimeType,
            )
        ).data<R2UploadTarget>()
        // The content type sent here is the same one passed to getUploadUrl.
        val response = httpClient.put(target.uploadUrl) {
            contentType(ContentType.parse(mimeType))
            setBody(bytes)
        }
        // Any status outside 200..299 is logged with the path and returned as R2NetworkError
        // carrying the status code.
        if (response.status.value !in 200..299) {
            multiLogger.e("R2 upload of $path failed: ${response.status.value}")
            return ResultOf.Failure(R2NetworkError(response.status.value))
        }
        multiLogger.i("R2 upload of $path: ${target.publicUrl}")
        return ResultOf.Success(target.publicUrl)
    }
}

/**
 * The shape of the callable's result; the property names must match the keys it returns.
 */
@Serializable
private data class R2UploadTarget(val uploadUrl: String, val publicUrl: String)
