/*
 * Reasons an image is rejected. toMessage in EditableImage maps each one to a message, and Generic
 * keeps the exception that was thrown.
 */
package ui.screens.draftSchedule.editing

/**
 * Why a dropped or picked image was not taken.
 */
sealed class ArtistImageLoadingErrorType {
    data object TooManyFiles : ArtistImageLoadingErrorType()
    data object FileEmpty : ArtistImageLoadingErrorType()
    data object FileTooLarge : ArtistImageLoadingErrorType()
    data object UnsupportedDragType : ArtistImageLoadingErrorType()
    data object UnsupportedFileType : ArtistImageLoadingErrorType()
    data class Generic(val exception: Exception) : ArtistImageLoadingErrorType()
}
