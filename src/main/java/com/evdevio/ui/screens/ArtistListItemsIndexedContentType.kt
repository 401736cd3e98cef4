/*
 * Gives every artist index a null content type; out-of-range indexes throw.
 */
package com.evdevio.ui.screens

private class ArtistListItemsIndexedContentType(
    private val items: List<EventArtist>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
