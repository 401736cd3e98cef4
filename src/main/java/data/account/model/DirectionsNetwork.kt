/*
 * Serializable network directions; mapping to domain copies text and maps the address only when
 * present, else null.
 */
package data.account.model

import data.DomainMapper
import kotlinx.serialization.Serializable

@Serializable
data class DirectionsNetwork(
    val text: String?,
    val address: AddressNetwork?
) : DomainMapper<Directions> {
    override fun mapToDomain(vararg param: String): Directions {
        return Directions(
            text = text,
            address = address?.mapToDomain()
        )
    }
}
