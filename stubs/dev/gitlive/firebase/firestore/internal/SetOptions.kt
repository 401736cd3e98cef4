// Stand-in for dev.gitlive:firebase-firestore's internal SetOptions (package dev.gitlive.firebase.firestore.internal),
// which the project passes to Transaction.setEncoded. Only the two options it uses.
package dev.gitlive.firebase.firestore.internal

sealed class SetOptions {
    data object Merge : SetOptions()
    data object Overwrite : SetOptions()
}
