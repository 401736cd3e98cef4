package data.account.model

/**
 * Where the event is: a postal address and free directions text, either of which may be absent.
 */
data class Directions(
    val text: String?,
    val address: Address?,
) {
    /**
     * City and province/state, e.g. "Town, ON"; the country when both are blank; blank without an
     * address.
     */
    fun shortLocation(): String {
        val address = address ?: return ""
        val cityAndState = listOf(address.city, address.provinceState)
            .filter { it.isNotBlank() }
            .joinToString(", ")
        return cityAndState.ifBlank { address.country }
    }

    fun mapToFirestore(): DirectionsNetwork =
        DirectionsNetwork(text = text, address = address?.mapToFirestore())
}
