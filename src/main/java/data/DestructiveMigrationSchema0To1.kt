/*
 * Rebuilds the database from scratch while keeping the local user tables. It uses
 * LiveDatabase.Schema for everything except migrate. It drops every table except SQLite and
 * Android bookkeeping tables and the favorite, seen and alarm tables. It then calls the delegated
 * create to build the schema again.
 */
package data

import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.evdevio.database.LiveDatabase

object DestructiveMigrationSchema0To1 : SqlSchema<QueryResult.Value<Unit>> by LiveDatabase.Schema {

    override fun migrate(
        driver: SqlDriver,
        oldVersion: Long,
        newVersion: Long,
        vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
        // Only the fixed 0-to-1 pair is accepted, because callers pass these numbers only as a
        // marker for a rebuild.
        require(oldVersion == 0L)
        require(newVersion == 1L)

        val tables = driver.executeQuery(
            identifier = null,
            sql = "SELECT name FROM sqlite_master WHERE type='table';",
            mapper = { cursor: SqlCursor ->
                // Collect all tables except system and local user data tables
                QueryResult.Value(buildList {
                    // Table names are collected first and dropped afterwards, so the cursor is not
                    // iterated while tables are changing.
                    while (cursor.next().value) {
                        val name = cursor.getString(0)!!
                        if (name !in listOf(
                                "sqlite_sequence",
                                "android_metadata",
                                "favoritePerformanceLocal",
                                "seenPerformanceLocal",
                                "alarmPerformanceLocal",
                            )
                        ) {
                            add(name)
                        }
                    }
                })
            },
            parameters = 0
        ).value
        // Table names are put into the SQL unquoted. Each DROP runs on its own, with no
        // transaction around the loop.
        tables.forEach { tableName ->
            println("Destructive Migration Deleting Table: $tableName")
            driver.execute(
                identifier = null,
                sql = "DROP TABLE $tableName",
                parameters = 0
            )
        }
        // create then makes the dropped tables again. The kept local tables must already exist for
        // the rebuilt schema to work.
        return create(driver)
    }
}
