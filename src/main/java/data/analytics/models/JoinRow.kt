/*
 * Carries hourly join counts per platform and maps them to and from the local database row,
 * dropping that row's two extra leading columns on the way back.
 */
package data.analytics.models

import com.evdevio.database.JoinedAnalyticsLocal
import data.LocalMapper
import kotlinx.serialization.Serializable

@Serializable
data class JoinRow(
    val platform: String,
    val hourBucket: Long,
    val joins: Long,
) : LocalMapper<JoinedAnalyticsLocal> {
    /**
     * Needs at least two strings, which fill the row's first two columns; passing fewer throws an
     * index error.
     */
    override fun mapToLocal(vararg param: String): JoinedAnalyticsLocal =
        JoinedAnalyticsLocal(
            param[0],
            param[1],
            platform,
            hourBucket,
            joins
        )
}

fun JoinedAnalyticsLocal.mapToDomain(): JoinRow =
    JoinRow(platform, hourBucket, joins)
