/*
 * Keeps the device's messaging subscriptions and the local topic list in step. Each subscribe or
 * unsubscribe first goes through SubscriptionTopicHelper, then updates the local store, then logs.
 */
package data.subscriptiontopics

import com.russhwolf.settings.Settings
import di.MultiLogger
import di.SubscriptionTopicHelper

class SubscriptionTopicsRepository(
    private val subscriptionTopicsLocalApi: SubscriptionTopicsLocalApi,
    private val subscriptionTopicsHelper: SubscriptionTopicHelper,
    private val logger: MultiLogger,
    private val settings: Settings,
) : SubscriptionTopicsRepositoryApi {

    override suspend fun getSubscriptionTopicList(eventId: String): List<SubscriptionTopic> =
        subscriptionTopicsLocalApi.getSubscriptionTopicList(eventId)

    override suspend fun subscribeToTopic(accountId: String, subscriptionTopic: SubscriptionTopic) {
        // The helper runs first, so if it throws, no local row is stored for a topic the device
        // never joined.
        subscriptionTopicsHelper.subscribeToTopic(subscriptionTopic)
        subscriptionTopicsLocalApi.addSubscriptionTopic(accountId, subscriptionTopic)
        logger.i("Subscribed to $subscriptionTopic")
    }

    override suspend fun unSubscribeTopic(subscriptionTopic: SubscriptionTopic) {
        subscriptionTopicsHelper.unSubscribeTopic(subscriptionTopic)
        subscriptionTopicsLocalApi.removeSubscriptionTopic(subscriptionTopic)
        logger.i("Unsubscribed from $subscriptionTopic")
    }

    override suspend fun unSubscribeEvent(eventId: String) {
        // Each topic stored for the event is unsubscribed in turn; an event with no stored topics
        // does nothing.
        subscriptionTopicsLocalApi.getSubscriptionTopicList(eventId).forEach { unSubscribeTopic(it) }
    }
}
