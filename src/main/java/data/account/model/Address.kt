package data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val streetAddress: String = "",
    val city: String = "",
    val provinceState: String = "",
    val postalZip: String = "",
    val country: String = "",
) {
    /**
     * True when every part is filled in, so the address can be looked up on a map.
     */
    fun isFullAddress(): Boolean =
        listOf(streetAddress, city, provinceState, postalZip, country).none { it.isBlank() }

    /**
     * The filled-in parts joined by ", ", e.g. "1 Main St, Town, ON, K1A 0B1, Canada".
     */
    fun singleLineAddress(): String =
        listOf(streetAddress, city, provinceState, postalZip, country)
            .filter { it.isNotBlank() }
            .joinToString(", ")
}
