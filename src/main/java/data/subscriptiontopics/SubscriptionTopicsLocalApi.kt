/*
 * Local store of this device's subscribed notification topics: listed overall or per event, added
 * under an account, and removed.
 */
package data.subscriptiontopics

interface SubscriptionTopicsLocalApi {
    suspend fun getSubscriptionTopicList(): List<SubscriptionTopic>
    suspend fun getSubscriptionTopicList(eventId: String): List<SubscriptionTopic>
    suspend fun addSubscriptionTopic(accountId: String, subscriptionTopic: SubscriptionTopic)
    suspend fun removeSubscriptionTopic(subscriptionTopic: SubscriptionTopic)
}
