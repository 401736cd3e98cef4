package di

import common.NotificationTypes
import data.messaging.model.NotificationMessage

/** Shows (and clears) the system notifications for schedule changes and organiser messages. */
interface ScheduleChangeNotifier {
    fun notifyScheduleChanged(accountName: String, eventId: String, versionCode: Int, isResumed: Boolean)
    fun removeScheduleChangeNotification(eventId: String, versionCode: Int)
    fun notifyMessage(notificationType: NotificationTypes.Message)
    fun clearMessages(eventId: String, notificationList: List<NotificationMessage>)
}

fun CreateScheduleChangeNotifier(): ScheduleChangeNotifier = DesktopScheduleChangeNotifierImpl()
