package data.account.model

/**
 * Implemented by domain classes that are written to Firestore in their network form.
 */
interface FirestoreMapper<T> {
    fun mapToFirestore(vararg param: String): T
}
