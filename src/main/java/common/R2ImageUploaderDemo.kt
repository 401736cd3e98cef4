/*
 * Stands in for an uploader: images come back as the string from byteArrayToBase64DataUrl, and
 * JSON uploads succeed without using their arguments.
 */
package common

import data.account.ResultOf
import ui.screens.draftSchedule.editing.ImageType

class R2ImageUploaderDemo: ImageUploader {
    override suspend fun uploadImage(
        imageType: ImageType.File,
        accountId: String,
        eventId: String
    ): ResultOf<String> {
        // accountId and eventId are ignored; only the bytes and extension shape the result.
        return ResultOf.Success(
            byteArrayToBase64DataUrl(imageType.byteArray, imageType.extension)
        )
    }

    override suspend fun uploadJson(
        accountId: String,
        eventId: String,
        json: String
    ): ResultOf<Unit> {
        return ResultOf.Success(Unit)
    }
}
