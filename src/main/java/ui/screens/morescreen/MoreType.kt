/*
 * Sealed hierarchy, so `when` over it is exhaustive: a singleton List case, or a case wrapping one
 * content or gallery item.
 */
package ui.screens.morescreen

import data.account.model.AdditionalContentType

sealed class MoreType {
    data object List : MoreType()
    data class Content(val content: AdditionalContentType.AdditionalContent) : MoreType()
    data class Gallery(val galleryContent: AdditionalContentType.AdditionalContentGallery) : MoreType()
}
