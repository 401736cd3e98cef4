package common

import data.account.ResultOf
import ui.screens.draftSchedule.editing.ImageType

/** Stores an event's images and its exported json where guests can fetch them; answers the image's address. */
interface ImageUploader {
    suspend fun uploadImage(imageType: ImageType.File, accountId: String, eventId: String): ResultOf<String>
    suspend fun uploadJson(accountId: String, eventId: String, json: String): ResultOf<Unit>
}
