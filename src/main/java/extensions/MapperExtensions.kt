package extensions

import data.DomainMapper

/**
 * Maps every network item to its domain form, passing the same params to each.
 */
fun <T> List<DomainMapper<T>>.mapListToDomain(vararg param: String): List<T> =
    map { it.mapToDomain(*param) }
