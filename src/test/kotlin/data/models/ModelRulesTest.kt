package data.models

import data.account.model.Account
import data.account.model.AdditionalContentType
import data.account.model.Address
import data.account.model.Directions
import data.account.model.EventReference
import data.account.model.Faq
import data.account.model.Stage
import data.account.model.TagColor
import data.account.model.YearData
import data.account.model.mapToDomain
import data.account.model.toDomain
import data.artist.CurrentVersionState
import data.artist.VersionStateChanges
import data.artist.model.FavoriteRank
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import ui.screens.draftSchedule.editing.ImageType
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ModelRulesTest {

    private val state = CurrentVersionState(
        source = "live",
        eventId = "e1",
        version = "3",
        artistVersion = 5L,
        lastMessageSent = LocalDateTime(2024, 7, 1, 12, 0),
        yearDataVersion = 2L
    )

    @Test
    fun favoriteRankStoredValueRoundTripsAndUnknownReadsAsThree() {
        val ranks = listOf(FavoriteRank.One, FavoriteRank.Two, FavoriteRank.Three, FavoriteRank.Four)
        ranks.forEach { assertEquals(it, FavoriteRank.from(it.rank)) }
        assertEquals(listOf(0f, 1f, 2f, 3f), ranks.map { it.slider })
        assertEquals(FavoriteRank.Three, FavoriteRank.from(0L))
        assertEquals(FavoriteRank.Three, FavoriteRank.from(9L))
    }

    @Test
    fun versionStateChangesListOnlyStrictlyNewerCounters() {
        assertTrue(state.getVersionStateChanges(state).isEmpty())
        val newer = state.copy(
            artistVersion = 6L,
            lastMessageSent = LocalDateTime(2024, 7, 1, 12, 1),
            yearDataVersion = 3L
        )
        assertEquals(
            listOf(VersionStateChanges.Schedule, VersionStateChanges.Notifications, VersionStateChanges.YearData),
            state.getVersionStateChanges(newer)
        )
        assertTrue(newer.getVersionStateChanges(state).isEmpty())
        assertEquals(state.copy(yearDataVersion = 3L), state.nextYearData())
        assertEquals(listOf(VersionStateChanges.YearData), state.getVersionStateChanges(state.nextYearData()))
    }

    @Test
    fun accountSurvivesTheLocalAndFirestoreRoundTrips() {
        val account = Account(
            accountId = "a1",
            accountName = "Summer Fest",
            eventList = listOf(
                EventReference(
                    eventId = "e1",
                    startDate = LocalDateTime(2024, 7, 12, 10, 0),
                    endDate = LocalDateTime(2024, 7, 14, 23, 0),
                    timeZoneId = TimeZone.of("Europe/London"),
                    isPublished = true,
                    appVersion = 3
                )
            ),
            isCommunityEvent = true,
            bannerImageUrl = "https://b",
            iconImageUrl = "https://i",
            websiteUrl = "https://w",
            storeUrl = "https://s",
            ticketUrl = "https://t",
            socialList = listOf("https://x", "https://y")
        )
        assertEquals(account, account.mapToLocal().toDomain())
        assertEquals(account, account.mapToFirestore().mapToDomain())
    }

    @Test
    fun yearDataSurvivesTheLocalRoundTripUnderItsSourceKey() {
        val day = LocalDateTime(2024, 7, 12, 10, 0)
        val yearData = YearData(
            eventId = "e1",
            year = 2024L,
            version = 4L,
            dateList = listOf(day, LocalDateTime(2024, 7, 13, 10, 0)),
            zoneId = TimeZone.of("America/Toronto"),
            stageList = listOf(Stage("s1", "Main", "#FF0000")),
            faqList = listOf(Faq("Parking?", "Lot B")),
            mapUrl = "https://map",
            directions = Directions("Follow signs", Address("1 Main St", "Town", "ON", "K1A", "Canada")),
            about = "About",
            appVersion = 3,
            additionalContentTypeList = listOf(
                AdditionalContentType.AdditionalContent(
                    "Info", ImageType.URL("https://img", 10, 20),
                    listOf(AdditionalContentType.HeaderAndContent("H", "C"))
                ),
                AdditionalContentType.AdditionalContentWeb("Web", "https://web"),
                AdditionalContentType.AdditionalContentScheduled(
                    "Activities",
                    listOf(AdditionalContentType.ScheduledItem("Yoga", "Tent", day, day, "Bring a mat"))
                ),
                AdditionalContentType.AdditionalContentGallery("Gallery", listOf(ImageType.URL("https://g", 1, 2))),
            ),
            tagColorList = listOf(TagColor("Headliner", "#808080")),
            sponsorImageUrl = "https://sponsor",
            sponsorClickUrl = null,
        )
        val local = yearData.mapToLocal("live")
        assertEquals("livee1", local.id)
        assertEquals(yearData, local.mapToDomain())
        assertEquals(yearData, yearData.mapToFirestore().mapToDomain())
    }

    @Test
    fun eventReferenceDisplayDateShowsOneDayOrARange() {
        val oneDay = LocalDateTime(2024, 7, 12, 10, 0)
        val event = EventReference("e1", oneDay, oneDay, TimeZone.UTC, false)
        assertEquals("Jul 12 2024", event.getInfoDisplayDate())
        assertEquals(
            "Jul 12 - Jul 14 2024",
            event.copy(endDate = LocalDateTime(2024, 7, 14, 23, 0)).getInfoDisplayDate()
        )
    }
}
