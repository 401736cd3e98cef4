/*
 * Reads, inserts and clears rows of the eventStatsLocal table through a SQLDelight driver. Stats
 * are fetched per account and event through SelectEventStatsByEventQuery, which binds both keys on
 * every run and watches the whole table. Each write notifies eventStatsLocal listeners after it
 * executes, so active queries re-run.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class EventStatsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns map by position, and the value column arrives as the mapper's value argument. A NULL
   * in any column throws through !!.
   */
  public fun <T : Any> selectEventStatsByEvent(
    accountId: String,
    eventId: String,
    mapper: (
      accountId: String,
      eventId: String,
      statKey: String,
      platform: String,
      `value`: Long,
    ) -> T,
  ): Query<T> = SelectEventStatsByEventQuery(accountId, eventId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!
    )
  }

  public fun selectEventStatsByEvent(accountId: String, eventId: String): Query<EventStatsLocal> =
      selectEventStatsByEvent(accountId, eventId) { accountId_, eventId_, statKey, platform, value_
      ->
    EventStatsLocal(
      accountId_,
      eventId_,
      statKey,
      platform,
      value_
    )
  }

  /**
   * Clears every stat for all accounts and events, then notifies listeners once.
   */
  public fun deleteAllEventStats(): QueryResult<Long> {
    val result = driver.execute(-194_712_770, """DELETE FROM eventStatsLocal""", 0)
    notifyQueries(-194_712_770) { emit ->
      emit("eventStatsLocal")
    }
    return result
  }

  public fun insertEventStat(eventStatsLocal: EventStatsLocal): QueryResult<Long> {
    // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key. Binds 0 to 4
    // follow the column list.
    val result = driver.execute(277_817_176, """
        |INSERT OR REPLACE INTO eventStatsLocal(accountId, eventId, statKey, platform, value)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, eventStatsLocal.accountId)
          bindString(1, eventStatsLocal.eventId)
          bindString(2, eventStatsLocal.statKey)
          bindString(3, eventStatsLocal.platform)
          bindLong(4, eventStatsLocal.value_)
        }
    notifyQueries(277_817_176) { emit ->
      emit("eventStatsLocal")
    }
    return result
  }

  /**
   * Both filters must match. accountId is bound first and eventId second, matching the order of
   * the ? marks in the WHERE clause.
   */
  private inner class SelectEventStatsByEventQuery<out T : Any>(
    public val accountId: String,
    public val eventId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("eventStatsLocal", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("eventStatsLocal", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_544_593_413, """
    |SELECT eventStatsLocal.accountId, eventStatsLocal.eventId, eventStatsLocal.statKey, eventStatsLocal.platform, eventStatsLocal.value
    |FROM eventStatsLocal
    |WHERE accountId = ? AND eventId = ?
    """.trimMargin(), mapper, 2) {
      bindString(0, accountId)
      bindString(1, eventId)
    }

    override fun toString(): String = "eventStats.sq:selectEventStatsByEvent"
  }
}
