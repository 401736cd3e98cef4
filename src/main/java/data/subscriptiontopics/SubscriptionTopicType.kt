package data.subscriptiontopics

/**
 * A kind of push notification an event sends. topic is its name in topic ids and in the
 * "notificationType" of a push payload; channelId is the notification channel it shows in.
 */
sealed class SubscriptionTopicType(val topic: String, val channelId: String) {
    data object General : SubscriptionTopicType("general", "general_channel")
    data object ScheduleChanges : SubscriptionTopicType("schedule_changes", "schedule_changes_channel")
    data object Emergency : SubscriptionTopicType("emergency", "emergency_channel")
    data object Marketing : SubscriptionTopicType("marketing", "marketing_channel")
    data object Unknown : SubscriptionTopicType("unknown", "general_channel")

    companion object {
        /**
         * An unrecognised or missing topic name gives Unknown.
         */
        fun from(topic: String?): SubscriptionTopicType = when (topic) {
            General.topic -> General
            ScheduleChanges.topic -> ScheduleChanges
            Emergency.topic -> Emergency
            Marketing.topic -> Marketing
            else -> Unknown
        }
    }
}
