/*
 * Tests DatabaseMigrations through TestDatabase. A new database reaches schema version 12 with
 * every expected table, and running the migration again keeps its rows. The destructive reset is
 * tested when called directly and when user_version is lost or above the target. In each case it
 * keeps favourites, seen marks and alarms and empties the other tables.
 */
package data.local

import com.evdevio.database.AlarmPerformanceLocal
import com.evdevio.database.CurrentVersionStateLocal
import com.evdevio.database.FavoritePerformanceLocal
import data.DestructiveMigrationSchema0To1
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class DatabaseMigrationsTest {
    /**
     * Each test opens its own database, and every database opened is closed after the test.
     */
    private val opened = mutableListOf<TestDatabase>()

    @AfterTest
    fun close() = opened.forEach { it.close() }

    /**
     * Checked with containsAll, so other tables in sqlite_master do not fail the test.
     */
    private val allTables = setOf(
        "accountLocal", "alarmPerformanceLocal", "artistLocal", "currentVersionStateLocal", "eventStatsLocal",
        "favoritePerformanceLocal", "joinedAnalyticsLocal", "myEventsLocal", "notificationMessageLocal",
        "pendingEventStatsLocal", "publishedEventLocal", "seenPerformanceLocal", "subscriptionTopicLocal",
        "yearDataLocal"
    )

    /**
     * Puts rows in three tables the reset keeps (favourites, seen, alarms) and two it empties
     * (version state, pending stats), so each count shows which kind a table is.
     */
    private fun TestDatabase.fill() {
        db.favoritePerformanceQueries.insertFavoritePerformance(FavoritePerformanceLocal("p1", "a1", 2))
        db.seenPerformanceQueries.insert("p1", "a1")
        db.alarmQueries.insertAlarmPerformanceObject(AlarmPerformanceLocal("p1", "Artist", "Main", "#fff", 1L, 2L, "UTC", 0L))
        db.currentVersionStateQueries.insert(CurrentVersionStateLocal("liveE1", "live", "E1", "3", 4L, "2024-01-01T00:00", 5L))
        db.pendingEventStatsQueries.incrementEventStat("acc", "E1", "open", 1L)
    }

    @Test
    fun `a new database gets every table at the target version and keeps its data on the next start`() {
        val t = TestDatabase().also { opened += it }
        assertEquals(12L, t.userVersion())
        assertEquals(12L, com.evdevio.database.LiveDatabase.Schema.version)
        assertTrue(t.tables().containsAll(allTables), "missing: ${allTables - t.tables()}")
        // A separate version number is expected in settings under databaseVersionLive, apart from
        // user_version.
        assertEquals(2, t.settings.getInt("databaseVersionLive", 0))

        t.fill()
        // A second migration at the target version is expected to leave the rows in place.
        t.migrate()
        assertEquals(12L, t.userVersion())
        assertEquals(1L, t.count("currentVersionStateLocal"))
        assertEquals(1L, t.count("pendingEventStatsLocal"))
    }

    @Test
    fun `the destructive reset keeps favourites, seen marks and alarms and empties the rest`() {
        val t = TestDatabase().also { opened += it }
        t.fill()
        // Runs the reset step directly, from version 0 to 1, without the version check.
        DestructiveMigrationSchema0To1.migrate(t.driver, 0, 1)

        assertTrue(t.tables().containsAll(allTables))
        assertEquals(listOf(FavoritePerformanceLocal("p1", "a1", 2)), t.db.favoritePerformanceQueries.selectAll().executeAsList())
        assertEquals(1L, t.count("seenPerformanceLocal"))
        assertEquals(1L, t.count("alarmPerformanceLocal"))
        assertEquals(0L, t.count("currentVersionStateLocal"))
        assertEquals(0L, t.count("pendingEventStatsLocal"))
    }

    @Test
    fun `a lost user_version or a downgrade resets destructively back to the target version`() {
        val t = TestDatabase().also { opened += it }
        t.fill()
        // A user_version of 0 looks like a lost version, so the migration resets and stamps 12
        // again.
        t.driver.execute(null, "PRAGMA user_version = 0", 0)
        t.migrate()
        assertEquals(12L, t.userVersion())
        assertEquals(0L, t.count("currentVersionStateLocal"))
        assertEquals(1L, t.count("favoritePerformanceLocal"))

        t.fill()
        // A version of 13 is above the target, a downgrade, which takes the same destructive path.
        t.driver.execute(null, "PRAGMA user_version = 13", 0)
        t.migrate()
        assertEquals(12L, t.userVersion())
        assertEquals(0L, t.count("currentVersionStateLocal"))
        assertEquals(1L, t.count("alarmPerformanceLocal"))
    }
}
