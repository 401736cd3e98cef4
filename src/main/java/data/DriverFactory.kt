/*
 * Opens a JDBC SQLite driver on the LiveDatabase.db file in the working directory.
 */
package data

import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver

class DriverFactory {
    fun createDriver(): SqlDriver {
        return JdbcSqliteDriver("jdbc:sqlite:LiveDatabase.db")
    }
}
