/*
 * Turns a string-keyed notification payload into one of three sealed variants, choosing by the
 * "notificationType" entry matched against SubscriptionTopicType topics. Schedule-change payloads
 * become ScheduleChanges, while marketing, general and emergency payloads all become Message with
 * its channel id taken from the matched topic. A missing key or an unparsable versionCode is
 * caught, logged and turned into Unknown, and so is an unrecognised type. Each result is logged
 * before getType returns it.
 */
package common

import data.subscriptiontopics.SubscriptionTopicType
import di.MultiLogger

sealed class NotificationTypes {

    /**
     * Shared shape for the marketing, general and emergency branches; every field except channelId
     * must be present in the payload.
     */
    data class Message(
        val id: String,
        val name: String,
        val accountId: String,
        val eventId: String,
        val subject: String,
        val body: String,
        val channelId: String,
        val zoneId: String,
    ): NotificationTypes()

    data class ScheduleChanges(
        val versionCode: Int,
        val scheduleName: String,
        val eventId: String
    ) : NotificationTypes()

    /**
     * Fallback for unrecognised types and for payloads that failed to parse, so callers can ignore
     * them instead of handling exceptions.
     */
    data object Unknown : NotificationTypes()

    companion object {

        /**
         * Each missing key makes !! throw inside the try, so a bad payload gives Unknown rather
         * than escaping.
         */
        fun getType(data: Map<String, String>, logger: MultiLogger): NotificationTypes {
            val type = data["notificationType"]
            // Branches are tried in order against the topic strings; the first equal one wins.
            val notificationType = when (type) {
                SubscriptionTopicType.ScheduleChanges.topic -> {
                    try {
                        // For example "versionCode" "7" gives 7, while "abc" or "2147483648" makes
                        // parseInt throw, and the result is Unknown.
                        ScheduleChanges(
                            versionCode = Integer.parseInt(
                                data["versionCode"]!!
                            ),
                            scheduleName = data["scheduleName"]!!,
                            eventId = data["eventId"]!!
                        )
                    }catch (exception: Exception) {
                        logger.e("ScheduleChanges Notification Error", exception)
                        Unknown
                    }
                }
                SubscriptionTopicType.Marketing.topic -> {
                    try {
                        // Only channelId comes from the topic lookup, so payloads with different
                        // topics produce different channels.
                        Message(
                            id = data["id"]!!,
                            name = data["name"]!!,
                            subject = data["subject"]!!,
                            body = data["body"]!!,
                            zoneId = data["zoneId"]!!,
                            channelId = SubscriptionTopicType.from(type).channelId,
                            accountId = data["accountId"]!!,
                            eventId = data["eventId"]!!
                        )
                    }catch (exception: Exception) {
                        logger.e("ScheduleChanges Notification Error", exception)
                        Unknown
                    }
                }
                // Same mapping as the marketing branch.
                SubscriptionTopicType.General.topic -> {
                    try {
                        Message(
                            id = data["id"]!!,
                            name = data["name"]!!,
                            subject = data["subject"]!!,
                            body = data["body"]!!,
                            zoneId = data["zoneId"]!!,
                            channelId = SubscriptionTopicType.from(type).channelId,
                            accountId = data["accountId"]!!,
                            eventId = data["eventId"]!!
                        )
                    }catch (exception: Exception) {
                        logger.e("ScheduleChanges Notification Error", exception)
                        Unknown
                    }
                }
                // Same mapping as the marketing branch.
                SubscriptionTopicType.Emergency.topic -> {
                    try {
                        Message(
                            id = data["id"]!!,
                            name = data["name"]!!,
                            subject = data["subject"]!!,
                            body = data["body"]!!,
                            zoneId = data["zoneId"]!!,
                            channelId = SubscriptionTopicType.from(type).channelId,
                            accountId = data["accountId"]!!,
                            eventId = data["eventId"]!!
                        )
                    }catch (exception: Exception) {
                        logger.e("ScheduleChanges Notification Error", exception)
                        Unknown
                    }
                }
                else -> {
                    // An absent notificationType gives null here, which matches no topic.
                    Unknown
                }
            }
            // Runs for every outcome, Unknown included.
            logger.i("Notification Recieved: $notificationType")
            return notificationType
        }
    }
}
