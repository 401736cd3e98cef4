/*
 * Round-trip tests of AccountLocalSource and ArtistLocalSource against a temp-file TestDatabase
 * that is closed after each test. They cover accounts and the active account, year data kept
 * separately per content source, artists filtered by event, the default version state, and
 * favourites. Live favourites go to the database table; draft favourites never reach it.
 */
package data.local

import androidx.compose.ui.graphics.Color
import common.states.FavoriteState
import data.account.AccountLocalSource
import data.account.model.Account
import data.account.model.EventReference
import data.account.model.Stage
import data.account.model.YearData
import data.artist.ArtistLocalSource
import data.artist.CurrentVersionState
import data.artist.model.Artist
import data.artist.model.FavoritePerformance
import data.artist.model.FavoriteRank
import data.artist.model.Performance
import di.ContentSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import models.DisplayPerformance
import ui.elements.artist.AlarmState
import ui.elements.artist.SeenState
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlin.time.Instant

class AccountArtistLocalTest {
    /**
     * Declared before accounts, because property initialisers run in order and accounts reads t.db
     * and t.settings.
     */
    private val t = TestDatabase()

    @AfterTest
    fun close() = t.close()
    private val accounts = AccountLocalSource(t.db.accountQueries, t.db.yearDataQueries, t.db.currentVersionStateQueries, t.settings)

    /**
     * A function, not a property, so each call builds a new source bound to the given
     * ContentSource, while live and draft sources share one database.
     */
    private fun artists(contentSource: ContentSource) = ArtistLocalSource(
        t.db.artistQueries, t.db.favoritePerformanceQueries, t.db.currentVersionStateQueries, t.settings, contentSource
    )

    private val start = LocalDateTime(2024, 7, 1, 18, 0)
    /**
     * The account's single event reference uses id E1, the same as yearData, so year data and
     * artists all key to one event.
     */
    private val account = Account(
        "acc1", "Festival", listOf(EventReference("E1", start, LocalDateTime(2024, 7, 3, 23, 0), TimeZone.of("Europe/Berlin"), true, 3)),
        isCommunityEvent = true, bannerImageUrl = "https://b", websiteUrl = "https://w", socialList = listOf("https://s")
    )
    private val yearData = YearData(
        "E1", 2024, 7, listOf(start, LocalDateTime(2024, 7, 2, 18, 0)), TimeZone.of("Europe/Berlin"),
        listOf(Stage("main", "Main", "#ff0000")), mapUrl = "https://map", about = "About", appVersion = 3
    )

    @Test
    fun `accounts, the active account and year data per content source round-trip`() = runBlocking {
        accounts.insertAccountList(listOf(account, account.copy(accountId = "acc2", accountName = "Other")))
        // updateAccount replaces the row with the same accountId; acc2 stays unchanged.
        accounts.updateAccount(account.copy(accountName = "Renamed"))
        assertEquals(
            setOf(account.copy(accountName = "Renamed"), account.copy(accountId = "acc2", accountName = "Other")),
            accounts.getAccountList().first().toSet()
        )

        // No account is active until one is set; getActiveAccount then resolves the stored id to
        // the inserted acc2 row.
        assertNull(accounts.getActiveAccount())
        accounts.setActiveAccount("acc2")
        assertEquals("acc2", accounts.getActiveAccountId())
        assertEquals("Other", accounts.getActiveAccount()?.accountName)
        accounts.clearActiveAccount()
        assertNull(accounts.getActiveAccountId())

        accounts.insertYearData(ContentSource.Live, yearData)
        assertEquals(yearData, accounts.getYearData(ContentSource.Live, "E1"))
        // Year data stored under Live is not returned under Draft for the same event id.
        assertNull(accounts.getYearData(ContentSource.Draft, "E1"))
    }

    @Test
    fun `artists round-trip per event and the version state falls back to a blank one`() = runBlocking {
        val live = artists(ContentSource.Live)
        val artist = Artist(
            "a1", "E1", 2024, 5, "Band", null, "https://i", listOf("rock"), listOf("https://s"),
            listOf(Performance("p1", "main", start, LocalDateTime(2024, 7, 1, 19, 0))), true, 400, 300
        )
        // a2 belongs to E2, so the E1 queries return only a1.
        live.updateArtistList(listOf(artist, artist.copy(artistId = "a2", eventId = "E2")))
        assertEquals(listOf(artist), live.getArtists(yearData))
        assertEquals(listOf(artist), live.getArtistsFlow(yearData).first())
        live.clearArtists(account, yearData)
        assertEquals(emptyList(), live.getArtists(yearData))
        // The one row left is the E2 artist, which shows that clearArtists removes only the given
        // event's artists.
        assertEquals(1L, t.count("artistLocal"))

        val blank = live.getCurrentVersionState(ContentSource.Live, "E1")
        // With nothing stored, the state is expected to be a blank one with source "live", version
        // "0", zero counters and a 1900-01-01 lastMessageSent.
        assertEquals(CurrentVersionState("live", "E1", "0", 0L, LocalDateTime(1900, 1, 1, 0, 0), 0L), blank)
        accounts.updateCurrentVersionState(blank.copy(artistVersion = 4L))
        // The version is written through AccountLocalSource and read through ArtistLocalSource,
        // which share currentVersionStateQueries; updateLastSeen then sets lastMessageSent and
        // keeps artistVersion at 4.
        live.updateLastSeen(live.getCurrentVersionState(ContentSource.Live, "E1"), start)
        assertEquals(blank.copy(artistVersion = 4L, lastMessageSent = start), live.getCurrentVersionState(ContentSource.Live, "E1"))
        // Draft has its own blank state, with source "draft" and untouched by the live updates.
        assertEquals(blank.copy(source = "draft"), live.getCurrentVersionState(ContentSource.Draft, "E1"))
    }

    @Test
    fun `live favourites keep one rank per performance in the database, draft ones only in memory`() = runBlocking {
        val live = artists(ContentSource.Live)
        live.addFavorite(ContentSource.Live, display("p1", "a1"), FavoriteRank.Two)
        live.addFavorite(ContentSource.Live, display("p2", "a1"), FavoriteRank.One)
        // Only p1's rank changes, from Two to Four; it stays a single row.
        live.updateFavoriteRank(ContentSource.Live, display("p1", "a1"), FavoriteRank.Four)
        live.removeFavorite(ContentSource.Live, display("p2", "a1"))
        assertEquals(listOf(FavoritePerformance("a1", "p1", FavoriteRank.Four)), live.getFavoriteListFlow(ContentSource.Live).first())

        live.migrateRoomFavorites(listOf(FavoritePerformance("a3", "p3", FavoriteRank.One)))
        // The migrated favourite is passed with rank One, but the test expects it to read back as
        // Three.
        assertEquals(FavoriteRank.Three, live.getFavoriteListFlow(ContentSource.Live).first().single { it.performanceId == "p3" }.rank)

        val draft = artists(ContentSource.Draft)
        draft.addFavorite(ContentSource.Draft, display("p9", "a9"), FavoriteRank.One)
        draft.updateFavoriteRank(ContentSource.Draft, display("p9", "a9"), FavoriteRank.Two)
        assertEquals(listOf(FavoritePerformance("a9", "p9", FavoriteRank.Two)), draft.getFavoriteListFlow(ContentSource.Draft).first())
        // The draft favourite is removed even when the display passed in carries a Favorite state.
        draft.removeFavorite(ContentSource.Draft, display("p9", "a9", FavoriteState.Favorite(1f, FavoriteRank.Two)))
        assertEquals(emptyList(), draft.getFavoriteListFlow(ContentSource.Draft).first())
        // The two rows are live p1 and the migrated p3. p2 was removed, and the draft add and
        // remove never wrote to the table.
        assertEquals(2L, t.count("favoritePerformanceLocal"))
    }

    /**
     * Builds a DisplayPerformance in which only the ids and the favourite state vary; every other
     * field is a fixed placeholder.
     */
    private fun display(performanceId: String, artistId: String, favoriteState: FavoriteState = FavoriteState.NotFavorite) =
        DisplayPerformance(
            performanceId, artistId, "Band", "", null, null, "Main", "main", "#ff0000", Color.Red, null, "Mon",
            start, start, Instant.fromEpochMilliseconds(0), Instant.fromEpochMilliseconds(0), "18:00", "19:00",
            favoriteState, AlarmState.NotSet, SeenState.NotSeen
        )
}
