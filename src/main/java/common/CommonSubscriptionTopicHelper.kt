/*
 * Subscribes and unsubscribes the device from messaging topics described by a SubscriptionTopic.
 * Both methods build the topic name the same way, from the platform name, the topic type's string
 * and the event id, so an unsubscribe targets the same name as the earlier subscribe. The Unknown
 * type sends nothing and only logs an error.
 */
package common

import data.subscriptiontopics.SubscriptionTopic
import data.subscriptiontopics.SubscriptionTopicType
import dev.gitlive.firebase.messaging.FirebaseMessaging
import di.MultiLogger
import di.OSPlatform
import di.SubscriptionTopicHelper

class CommonSubscriptionTopicHelper(
    private val messaging: FirebaseMessaging,
    private val logger: MultiLogger,
    private val platform: OSPlatform
): SubscriptionTopicHelper {
    override fun subscribeToTopic(topic: SubscriptionTopic) {

        when(topic.topicType){
            SubscriptionTopicType.General,
            SubscriptionTopicType.ScheduleChanges ,
            SubscriptionTopicType.Emergency,
            SubscriptionTopicType.Marketing -> {
                // Plain concatenation with no separator, so the platform name, type string and
                // event id run straight together.
                val topicString = platform.platformName + topic.topicType.topic + topic.eventId

                logger.i("Subscribed to: $topicString")

                messaging.subscribeToTopic(topicString)

            }

            SubscriptionTopicType.Unknown -> logger.e("Unable to subscribe to Unknown topic", IllegalStateException())
        }


    }

    override fun unSubscribeTopic(topic: SubscriptionTopic) {
        when(topic.topicType){
            SubscriptionTopicType.General,
            SubscriptionTopicType.ScheduleChanges,
            SubscriptionTopicType.Emergency,
            SubscriptionTopicType.Marketing -> {

                val topicString = platform.platformName + topic.topicType.topic + topic.eventId

                logger.i("Unsubscribed from to $topicString")

                messaging.unsubscribeFromTopic(topicString)

            }

            // No topic name is built here, and the logged error carries a fresh exception with no
            // message.
            SubscriptionTopicType.Unknown -> logger.e("Unable to subscribe to Unknown topic", IllegalStateException())  }

    }


}
