package ui.screens.draftSchedule.editing

import com.russhwolf.settings.Settings
import common.ImageUploader
import data.account.ResultOf
import data.account.model.Account
import data.account.model.YearData
import data.artist.ArtistRepositoryApi
import di.MultiLogger
import ui.screens.draftSchedule.DirectToPublishingType

/**
 * The image part of the artist editor: a picked file is uploaded before the artist is saved, so
 * the saved artist holds its address.
 */
class EditArtistSubViewModel(
    private val imageUploader: ImageUploader,
    private val artistRepositoryApi: ArtistRepositoryApi,
    private val multiLogger: MultiLogger,
    private val settings: Settings,
    private val directToPublishingType: DirectToPublishingType,
    private val account: Account,
    private val yearData: YearData,
) {
    /**
     * A File becomes the uploaded URL (same size); None and URL are returned as they are.
     */
    suspend fun uploadImage(imageType: ImageType): ResultOf<ImageType> = when (imageType) {
        is ImageType.File -> when (val result = imageUploader.uploadImage(imageType, account.accountId, yearData.eventId)) {
            is ResultOf.Success -> ResultOf.Success(ImageType.URL(result.result, imageType.width, imageType.height))
            is ResultOf.Failure -> {
                multiLogger.e("uploadImage: error", result.exception)
                result
            }
        }
        else -> ResultOf.Success(imageType)
    }
}
