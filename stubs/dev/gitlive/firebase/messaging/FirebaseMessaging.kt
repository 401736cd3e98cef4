// Stand-in for dev.gitlive:firebase-messaging (package dev.gitlive.firebase.messaging): the type and the members the
// project calls. Push messaging does not exist on desktop; subscribing to a topic does nothing here.
package dev.gitlive.firebase.messaging

import dev.gitlive.firebase.Firebase

val Firebase.messaging: FirebaseMessaging get() = FirebaseMessaging

object FirebaseMessaging {
    fun subscribeToTopic(topic: String) {}
    fun unsubscribeFromTopic(topic: String) {}
}
