package data.subscriptiontopics

/**
 * The notification topics this user follows per event: kept locally and subscribed through the
 * platform's messaging.
 */
interface SubscriptionTopicsRepositoryApi {
    suspend fun getSubscriptionTopicList(eventId: String): List<SubscriptionTopic>

    suspend fun subscribeToTopic(accountId: String, subscriptionTopic: SubscriptionTopic)

    suspend fun unSubscribeTopic(subscriptionTopic: SubscriptionTopic)

    /**
     * Unsubscribes every topic of the event, e.g. when the event is removed.
     */
    suspend fun unSubscribeEvent(eventId: String)
}
