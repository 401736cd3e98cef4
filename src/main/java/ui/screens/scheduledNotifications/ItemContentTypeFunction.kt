package ui.screens.scheduledNotifications

import data.messaging.model.NotificationMessage

// All items share the same (null) content type.
private class ItemContentTypeFunction(
    val items: List<NotificationMessage>
) : (Int) -> Any? {
    /**
     * Any index outside items throws; every valid index yields null.
     */
    override fun invoke(index: Int): Any? {
        return items[index]?.let {
            null
        }
    }
}
