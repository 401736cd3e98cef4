/*
 * Builds each list key by handing the index and its artist to key.
 */
package com.evdevio.ui.screens

private class ArtistListItemsIndexedKey(
    private val key: (index: Int, item: EventArtist) -> Any,
    private val items: List<EventArtist>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
