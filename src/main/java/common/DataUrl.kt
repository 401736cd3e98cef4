package common

import kotlin.io.encoding.Base64

/** The image as an inline `data:` URL, e.g. "data:image/png;base64,iVBOR...". */
fun byteArrayToBase64DataUrl(byteArray: ByteArray, extension: String): String {
    val type = when (val ext = extension.lowercase().removePrefix(".")) {
        "jpg" -> "jpeg"
        "svg" -> "svg+xml"
        else -> ext
    }
    return "data:image/$type;base64," + Base64.encode(byteArray)
}
