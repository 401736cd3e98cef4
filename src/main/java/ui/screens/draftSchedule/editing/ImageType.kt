package ui.screens.draftSchedule.editing

/**
 * An image as the editors hold it: none, an uploaded image (URL) or a picked file not uploaded
 * yet. Sizes are in pixels; key identifies the image in reorderable lists.
 */
sealed class ImageType {
    abstract val key: String

    data object None : ImageType() {
        override val key: String = ""
    }

    data class URL(
        val url: String,
        val width: Int,
        val height: Int,
    ) : ImageType() {
        override val key: String get() = url
    }

    class File(
        val byteArray: ByteArray,
        val extension: String,
        val width: Int,
        val height: Int,
    ) : ImageType() {
        override val key: String get() = "file-${byteArray.contentHashCode()}.$extension"
    }

    companion object {
        /** A picked file if there is one, else the stored url (size unknown), else None. */
        fun from(url: String?, file: File?): ImageType =
            file ?: if (url.isNullOrBlank()) None else URL(url, 0, 0)
    }
}
