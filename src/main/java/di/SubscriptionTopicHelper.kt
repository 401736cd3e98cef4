package di

import data.subscriptiontopics.SubscriptionTopic

/** Subscribes this device to an event's push-message topics. */
interface SubscriptionTopicHelper {
    fun subscribeToTopic(topic: SubscriptionTopic)
    fun unSubscribeTopic(topic: SubscriptionTopic)
}
