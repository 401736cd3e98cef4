/*
 * Fixed set of message kinds, each pairing a string resource for its title with the subscription
 * topic it goes out on. The topic name is what gets stored for a message. from turns that name
 * back into one of the four objects.
 */
package data.messaging.model

import data.subscriptiontopics.SubscriptionTopicType
import myapplication.shared.generated.resources.Res
import myapplication.shared.generated.resources.account_info_emergency_notifications_switch_text
import myapplication.shared.generated.resources.account_info_general_notifications_switch_text
import myapplication.shared.generated.resources.account_info_marketing_notifications_switch_text
import myapplication.shared.generated.resources.account_info_schedule_notifications_switch_text
import org.jetbrains.compose.resources.StringResource

/**
 * The kinds of message an organiser can send, each going out on its subscription topic.
 */
sealed class NotificationMessageTypes(
    val userFacingTitle: StringResource,
    val topicType: SubscriptionTopicType,
) {
    data object General : NotificationMessageTypes(
        Res.string.account_info_general_notifications_switch_text, SubscriptionTopicType.General
    )
    data object ScheduleChanges : NotificationMessageTypes(
        Res.string.account_info_schedule_notifications_switch_text, SubscriptionTopicType.ScheduleChanges
    )
    data object Emergency : NotificationMessageTypes(
        Res.string.account_info_emergency_notifications_switch_text, SubscriptionTopicType.Emergency
    )
    data object Marketing : NotificationMessageTypes(
        Res.string.account_info_marketing_notifications_switch_text, SubscriptionTopicType.Marketing
    )

    companion object {
        /**
         * Reads back a stored topic name; an unknown one gives General.
         */
        fun from(topic: String): NotificationMessageTypes = when (topic) {
            // Branches are checked in order against each object's topic name. General has no
            // branch of its own, so its name falls to the else along with every unmatched name. A
            // new type needs a branch here or it reads back as General.
            ScheduleChanges.topicType.topic -> ScheduleChanges
            Emergency.topicType.topic -> Emergency
            Marketing.topicType.topic -> Marketing
            else -> General
        }
    }
}
