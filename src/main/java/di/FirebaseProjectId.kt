package di

/** The Firebase project this build talks to; an empty id counts as the production project. */
const val firebaseProjectId: String = ""

fun getFirebaseProjectId(): String = firebaseProjectId
