package data.subscriptiontopics

/**
 * One notification topic of one event that this device is subscribed to.
 */
data class SubscriptionTopic(
    val topicType: SubscriptionTopicType,
    val eventId: String,
)
