package data.subscriptiontopics

import com.evdevio.database.SubscriptionTopicLocal
import com.evdevio.database.SubscriptionTopicQueries
import di.MultiLogger

/**
 * One row per event and topic type: the row id is the topic name followed by the eventId, and
 * the topic column holds the topic name that SubscriptionTopicType.from reads back.
 */
class SubscriptionTopicsLocalSource(
    private val logger: MultiLogger,
    private val db: SubscriptionTopicQueries,
) : SubscriptionTopicsLocalApi {

    override suspend fun getSubscriptionTopicList(): List<SubscriptionTopic> =
        db.selectAll().executeAsList().map { it.toSubscriptionTopic() }

    override suspend fun getSubscriptionTopicList(eventId: String): List<SubscriptionTopic> =
        db.selectAllForEvent(eventId).executeAsList().map { it.toSubscriptionTopic() }

    override suspend fun addSubscriptionTopic(accountId: String, subscriptionTopic: SubscriptionTopic) {
        logger.i("Storing topic ${subscriptionTopic.topicType.topic} for ${subscriptionTopic.eventId}")
        db.insert(
            subscriptionTopic.localId(),
            subscriptionTopic.eventId,
            accountId,
            subscriptionTopic.topicType.topic
        )
    }

    override suspend fun removeSubscriptionTopic(subscriptionTopic: SubscriptionTopic) {
        db.delete(subscriptionTopic.localId())
    }

    private fun SubscriptionTopic.localId(): String = topicType.topic + eventId

    private fun SubscriptionTopicLocal.toSubscriptionTopic(): SubscriptionTopic =
        SubscriptionTopic(SubscriptionTopicType.from(topic), eventId)
}
