/*
 * Defines the saved-event model shared with the event list UI and rebuilds it from database rows.
 */
package data.myevents.model

import androidx.compose.runtime.Immutable
import com.evdevio.database.MyEventsLocal
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable
import ui.elements.events.EventRow

/**
 * Serializable lets kotlinx.serialization encode the event, Immutable tells Compose instances do
 * not change after creation, and bannerUrl is the only field not required by EventRow.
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

/**
 * Reads back the dates that addToMyEvents stored as LocalDate text.
 */
fun mapToDomain(local: MyEventsLocal): MyEvent = MyEvent(
    accountId = local.accountId,
    accountName = local.accountName,
    eventId = local.eventId,
    imageUrl = local.imageUrl,
    bannerUrl = local.bannerUrl,
    startDate = LocalDate.parse(local.startDate),
    endDate = LocalDate.parse(local.endDate)
)
