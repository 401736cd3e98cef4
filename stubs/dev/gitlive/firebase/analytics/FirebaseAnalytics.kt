// Stand-in for dev.gitlive:firebase-analytics (package dev.gitlive.firebase.analytics): the type and the members the
// project calls. Analytics is skipped on desktop (the Koin module provides null there); these calls record nothing.
package dev.gitlive.firebase.analytics

import dev.gitlive.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics get() = FirebaseAnalytics

object FirebaseAnalytics {
    fun setUserProperty(name: String, value: String) {}
    fun setUserId(id: String?) {}
    fun setDefaultEventParameters(parameters: Map<String, String>) {}
    fun logEvent(name: String, parameters: Map<String, Any>? = null) {}
}
