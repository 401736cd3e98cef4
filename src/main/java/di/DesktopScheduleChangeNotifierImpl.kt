/*
 * A desktop schedule-change notifier in which all four calls, which notify schedule changes or
 * messages and remove or clear them, do nothing. Since nothing is ever posted, the remove and
 * clear calls have nothing to undo.
 */
package di

import common.NotificationTypes
import data.messaging.model.NotificationMessage

class DesktopScheduleChangeNotifierImpl : ScheduleChangeNotifier {
    override fun notifyScheduleChanged(accountName: String,
                                       eventId: String,
                                       versionCode: Int,
                                       isResumed: Boolean
    ) {
        // no-op for desktop
    }

    override fun removeScheduleChangeNotification(eventId: String, versionCode: Int) {
        // no-op for desktop
    }

    override fun notifyMessage(notificationType: NotificationTypes.Message) {
        // no-op for desktop
    }

    override fun clearMessages(eventId: String, notificationList: List<NotificationMessage>) {
        // no-op for desktop
    }
}
