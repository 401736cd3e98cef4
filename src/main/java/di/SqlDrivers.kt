/*
 * Opens the three SQLDelight drivers, for the main, draft and demo databases, each from its own
 * factory.
 */
package di

import app.cash.sqldelight.db.SqlDriver
import data.DemoDriverFactory
import data.DraftDriverFactory
import data.DriverFactory

fun createSqlDriver(): SqlDriver = DriverFactory().createDriver()

fun createDraftSqlDriver(): SqlDriver = DraftDriverFactory().createDriver()

fun createDemoSqlDriver(): SqlDriver = DemoDriverFactory().createDriver()
