/*
 * Checks three model rules with no backend or Koin involved. The first is how a stored favorite
 * rank number reads back. The second is which version counters count as changed between two
 * CurrentVersionState values, and in which direction. The third is how an event reference formats
 * its dates for display. The version test derives every state it needs by copying the shared
 * fixture.
 */
package data.models

import data.account.model.EventReference
import data.artist.CurrentVersionState
import data.artist.VersionStateChanges
import data.artist.model.FavoriteRank
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ModelRulesTest {

    /**
     * This is the shared baseline. Tests copy it with raised counters and never change it, so each
     * assertion compares against the same starting numbers.
     */
    private val state = CurrentVersionState(
        source = "live",
        eventId = "e1",
        version = "3",
        artistVersion = 5L,
        lastMessageSent = LocalDateTime(2024, 7, 1, 12, 0),
        yearDataVersion = 2L
    )

    @Test
    fun favoriteRankUnknownStoredValueReadsAsThree() {
        // Neither 0 nor 9 is a stored rank, and both read back as Three. Only these two
        // out-of-range values are checked.
        assertEquals(FavoriteRank.Three, FavoriteRank.from(0L))
        assertEquals(FavoriteRank.Three, FavoriteRank.from(9L))
    }

    @Test
    fun versionStateChangesListOnlyStrictlyNewerCounters() {
        assertTrue(state.getVersionStateChanges(state).isEmpty())
        // Each counter is raised by one step: artistVersion goes from 5 to 6, lastMessageSent
        // moves one minute later, and yearDataVersion goes from 2 to 3.
        val newer = state.copy(
            artistVersion = 6L,
            lastMessageSent = LocalDateTime(2024, 7, 1, 12, 1),
            yearDataVersion = 3L
        )
        // All three counters moved, so the list holds all three kinds, in the order Schedule,
        // Notifications, YearData.
        assertEquals(
            listOf(VersionStateChanges.Schedule, VersionStateChanges.Notifications, VersionStateChanges.YearData),
            state.getVersionStateChanges(newer)
        )
        // Comparing in the other direction gives nothing, because an incoming state with lower
        // counters is not treated as a change.
        assertTrue(newer.getVersionStateChanges(state).isEmpty())
        // nextYearData only raises yearDataVersion by one (2 to 3) and keeps every other field.
        assertEquals(state.copy(yearDataVersion = 3L), state.nextYearData())
        assertEquals(listOf(VersionStateChanges.YearData), state.getVersionStateChanges(state.nextYearData()))
    }

    @Test
    fun eventReferenceDisplayDateShowsOneDayOrARange() {
        val oneDay = LocalDateTime(2024, 7, 12, 10, 0)
        val event = EventReference("e1", oneDay, oneDay, TimeZone.UTC, false)
        // When start and end fall on the same day, the year is shown once with a single date. An
        // end two days later gives a range with the year only at its end.
        assertEquals("Jul 12 2024", event.getInfoDisplayDate())
        assertEquals(
            "Jul 12 - Jul 14 2024",
            event.copy(endDate = LocalDateTime(2024, 7, 14, 23, 0)).getInfoDisplayDate()
        )
    }
}
