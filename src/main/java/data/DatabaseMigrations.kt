package data

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import com.russhwolf.settings.Settings
import com.evdevio.database.LiveDatabase
import di.MultiLogger

object DatabaseMigrations {

    fun databaseMigration(databaseVersionKey : String, sqlDriver: SqlDriver, settings: Settings, logger: MultiLogger) {
        val key = databaseVersionKey
        val driver = sqlDriver
        // Legacy version from Settings, defaulting to 0 when the key is absent. It is never
        // reassigned, so every check below sees the value from before this run's writes.
        var databaseVersion = settings.getInt(key , 0)
        var pragmaVersion = getPragmaVersion(driver)
        val migratedLegacyDatabaseKey = 2
        // Current schema version
        val targetVersion = 12L


        // Rebuilds the tables and jumps straight to the target, so the later migrate call runs
        // from 12 to 12.
        if(databaseVersion == 0) {
            logger.i("Legacy Database Version is 0, doing destructive migration")
            DestructiveMigrationSchema0To1.migrate(
                driver,
                0,
                1,
            )
            setPragmaVersion(targetVersion,driver, logger)
            pragmaVersion = getPragmaVersion(driver)
            settings.putInt(key, migratedLegacyDatabaseKey)
        }

        if(databaseVersion == 1 && pragmaVersion == 0) {
            logger.i("Initial Legacy Upgraded Users Migrating To New Pragma Versioning")
            setPragmaVersion(1, driver, logger)
            pragmaVersion = getPragmaVersion(driver)
            settings.putInt(key, migratedLegacyDatabaseKey)
        }

        if(databaseVersion == migratedLegacyDatabaseKey && pragmaVersion == 0) {
            logger.e("Database was deleted or app downgraded and upgraded, marking as up to date and performing migration")
            DestructiveMigrationSchema0To1.migrate(
                driver,
                0,
                1,
            )
            setPragmaVersion(targetVersion,driver, logger)
            pragmaVersion = getPragmaVersion(driver)
        }

        //Version Downgrade detected
        if(targetVersion.toLong() < pragmaVersion) {
            logger.e("Downgrade Detected - Destructive Reset")
            DestructiveMigrationSchema0To1.migrate(
                driver,
                0,
                1,
            )
            setPragmaVersion(targetVersion, driver, logger)
            settings.putInt(key, migratedLegacyDatabaseKey)
        }

        logger.i("Pragma Version $pragmaVersion to $targetVersion")
        try {
            // Runs the SQLDelight migrations between the two versions, for example from 1 to 12.
            LiveDatabase.Schema.migrate(
                driver,
                pragmaVersion.toLong(),
                targetVersion.toLong()
            )
        } catch (e: Exception) {
            // The rebuild creates the tables again so launch doesn't crash on a half-migrated
            // schema.
            logger.e("DATABASE MIGRATION FAILED, DESTRUCTIVE MIGRATION TO AVOID CRASH ON LAUNCH", e)
            DestructiveMigrationSchema0To1.migrate(
                driver,
                0,
                1,
            )
        }

        // Stamps the target even after the fallback rebuild, so the next launch does not migrate
        // again.
        if(pragmaVersion < targetVersion) {
            setPragmaVersion(targetVersion, driver, logger)
        }
    }

    private fun setPragmaVersion(version: Long, driver: SqlDriver, logger: MultiLogger) {
        logger.i("Updating PRAGMA Version To $version")
        driver.execute(
            identifier = null,
            sql= "PRAGMA user_version = ${version}",
            parameters = 0
        )
    }

    /**
     * Reads user_version and returns 0 when there is no row or the value is null.
     */
    private fun getPragmaVersion(driver: SqlDriver) : Int{
        val pragmaVersion = driver.executeQuery(
            identifier = null,
            sql = "PRAGMA user_version",
            mapper = {cursor : SqlCursor ->
                val pragmaVersion = if (cursor.next().value) cursor.getLong(0)?.toInt() else 0
                QueryResult.Value(pragmaVersion ?: 0)
            },
            parameters = 0
        ).value
        return pragmaVersion
    }
}
