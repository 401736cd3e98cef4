/*
 * Adapts a key function taking an index and a message into an index-only key lookup over items.
 */
package ui.screens.scheduledNotifications

import data.messaging.model.NotificationMessage

private class ItemKeyFunction(
    val key: (Int, NotificationMessage) -> Any?,
    val items: List<NotificationMessage>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(index, items[index])
    }
}
