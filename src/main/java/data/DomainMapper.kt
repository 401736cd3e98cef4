package data

/**
 * Implemented by network (Firestore/JSON) classes; param carries whatever the domain form needs
 * beyond the network fields (for example the content source name).
 */
interface DomainMapper<T> {
    fun mapToDomain(vararg param: String): T
}
