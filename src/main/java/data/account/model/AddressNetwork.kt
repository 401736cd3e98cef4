/*
 * Copies the five address parts one to one between the Firestore document and the domain Address,
 * in both directions; any part missing from a document reads as empty text.
 */
package data.account.model

import data.DomainMapper
import kotlinx.serialization.Serializable

@Serializable
data class AddressNetwork(
    val streetAddress: String = "",
    val city: String = "",
    val provinceState: String = "",
    val postalZip: String = "",
    val country: String = "",
) : DomainMapper<Address> {
    override fun mapToDomain(vararg param: String): Address =
        Address(streetAddress, city, provinceState, postalZip, country)
}

fun Address.mapToFirestore(): AddressNetwork =
    AddressNetwork(streetAddress, city, provinceState, postalZip, country)
