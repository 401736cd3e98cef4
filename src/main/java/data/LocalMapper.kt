package data

/**
 * Implemented by domain classes that are stored in the local database; param carries key parts
 * the row needs beyond the domain fields.
 */
interface LocalMapper<T> {
    fun mapToLocal(vararg param: String): T
}
