// Stand-in for dev.gitlive:firebase-app (package dev.gitlive.firebase): the Firebase entry object the project reaches
// auth, firestore, functions, analytics and messaging through, and the base exception. Backed by backend.LocalBackend.
package dev.gitlive.firebase

object Firebase

open class FirebaseException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** Thrown by the real client when Google's servers can't be reached; the in-process backend never throws it. */
class FirebaseNetworkException(message: String? = null) : FirebaseException(message)
