/*
 * Sorts an optional URL string into Empty, Invalid or Valid, leaving the format check to
 * isValidUrl.
 */
package ui.screens.draftSchedule.editing

import di.isValidUrl

sealed class ValidUrlType {
    data object Empty : ValidUrlType()
    data object Invalid : ValidUrlType()
    data object Valid : ValidUrlType()

    companion object {
        fun from(urlString: String?): ValidUrlType {
            return when {
                // Null and zero-length input both give Empty; whitespace-only text still reaches
                // isValidUrl.
                urlString == null -> Empty
                urlString.isEmpty() -> Empty
                isValidUrl(urlString) -> Valid
                else -> Invalid
            }
        }
    }
}
