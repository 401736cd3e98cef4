package data.myevents.model

import androidx.compose.runtime.Immutable
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable
import ui.elements.events.EventRow

/**
 * Compose can skip recomposition when an equal instance of this class is passed.
 */
@Immutable
@Serializable
data class MyEvent(
    override val accountId: String,
    override val accountName: String,
    override val eventId: String,
    override val imageUrl: String?,
    val bannerUrl: String?,
    override val startDate: LocalDate,
    override val endDate: LocalDate
) : EventRow
