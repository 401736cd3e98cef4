package data.local

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import com.evdevio.database.LiveDatabase
import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import data.DatabaseMigrations
import di.Logger
import java.io.File
import java.util.UUID
import java.util.prefs.Preferences

/**
 * A database in a temp file, opened the way the Koin module opens each LiveDatabase (a file, so each thread has its
 * own connection; an in-memory one shares one connection, on which two threads' transactions collide).
 */
class TestDatabase {
    private val node = Preferences.userRoot().node("evdevio-test/${UUID.randomUUID()}")
    val settings: Settings = PreferencesSettings(node)
    val driver: SqlDriver = JdbcSqliteDriver("jdbc:sqlite:" + File.createTempFile("test", ".db").apply { deleteOnExit() }.path)
    val logger = Logger()

    init {
        migrate()
    }

    val db: LiveDatabase = LiveDatabase(driver)

    fun close() {
        driver.close()
        node.removeNode()
    }

    fun migrate() = DatabaseMigrations.databaseMigration(
        databaseVersionKey = "databaseVersionLive",
        sqlDriver = driver,
        settings = settings,
        logger = logger
    )

    fun userVersion(): Long = driver.executeQuery(null, "PRAGMA user_version", { cursor ->
        cursor.next()
        QueryResult.Value(cursor.getLong(0)!!)
    }, 0).value

    fun tables(): Set<String> = driver.executeQuery(null, "SELECT name FROM sqlite_master WHERE type='table'", { cursor ->
        QueryResult.Value(buildSet { while (cursor.next().value) add(cursor.getString(0)!!) })
    }, 0).value

    fun count(table: String): Long = driver.executeQuery(null, "SELECT COUNT(*) FROM $table", { cursor ->
        cursor.next()
        QueryResult.Value(cursor.getLong(0)!!)
    }, 0).value
}
