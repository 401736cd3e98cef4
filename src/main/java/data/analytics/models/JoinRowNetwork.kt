/*
 * Converts a network join-count row into the domain JoinRow, copying each field unchanged.
 */
package data.analytics.models

import data.DomainMapper
import kotlinx.serialization.Serializable

@Serializable
data class JoinRowNetwork(
    val platform: String,
    val hourBucket: Long,
    val joins: Long,
) : DomainMapper<JoinRow> {
    /**
     * Any strings passed in are ignored.
     */
    override fun mapToDomain(vararg param: String): JoinRow =
        JoinRow(
            platform,
            hourBucket,
            joins
        )
}
