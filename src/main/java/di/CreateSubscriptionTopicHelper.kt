/*
 * Builds the topic helper from Firebase messaging, a new logger and this desktop's OS platform.
 */
package di

import common.CommonSubscriptionTopicHelper
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.messaging.messaging

fun createSubscriptionTopicHelper(): SubscriptionTopicHelper =
    CommonSubscriptionTopicHelper(Firebase.messaging, createLogger(), createOsPlatform())
