/*
 * Wraps the SQL for the pendingEventStatsLocal table on top of a SqlDriver. The two reads return
 * Query objects that run their SQL when executed and map cursor columns by position. The two
 * writes run at once through the driver and then notify listeners registered on that table. That
 * way, live Query results re-run after each delete or increment.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class PendingEventStatsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun <T : Any> selectAll(mapper: (
    accountId: String,
    eventId: String,
    statKey: String,
    value_: Long,
  ) -> T): Query<T> = Query(588_074_117, arrayOf("pendingEventStatsLocal"), driver, "pendingEventStats.sq", "selectAll", "SELECT pendingEventStatsLocal.accountId, pendingEventStatsLocal.eventId, pendingEventStatsLocal.statKey, pendingEventStatsLocal.value FROM pendingEventStatsLocal") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!
    )
  }

  public fun selectAll(): Query<PendingEventStatsLocal> = selectAll { accountId, eventId, statKey, value_ ->
    PendingEventStatsLocal(
      accountId,
      eventId,
      statKey,
      value_
    )
  }

  /**
   * COALESCE turns the NULL sum of an empty table into 0, so the non-null getLong read cannot
   * fail.
   */
  public fun selectPendingTotal(): Query<Long> = Query(-224_004_727, arrayOf("pendingEventStatsLocal"), driver, "pendingEventStats.sq",
      "selectPendingTotal", "SELECT COALESCE(SUM(value), 0) FROM pendingEventStatsLocal") { cursor ->
    cursor.getLong(0)!!
  }

  public fun deleteAll(): QueryResult<Long> {
    val result = driver.execute(1_945_340_278, """DELETE FROM pendingEventStatsLocal""", 0)
    notifyQueries(1_945_340_278, { emit -> emit("pendingEventStatsLocal") })
    return result
  }

  public fun incrementEventStat(
    accountId: String,
    eventId: String,
    stateKey: String,
    value: Long,
  ): QueryResult<Long> {
    // The VALUES list and the subquery each need the account, event and key, so the seven bindings
    // repeat them. The written value is the stored one for that triple (0 if absent) plus value;
    // for example, 3 plus 2 gives 5.
    val result = driver.execute(371_281_887,
        """
        |INSERT OR REPLACE INTO pendingEventStatsLocal (accountId, eventId, statKey, value)
        |VALUES (
        |  ?,
        |  ?,
        |  ?,
        |  COALESCE((
        |    SELECT value FROM pendingEventStatsLocal
        |    WHERE accountId = ? AND eventId = ? AND statKey = ?
        |  ), 0) + ?
        |)
        """.trimMargin(), 7) {
          bindString(0, accountId)
          bindString(1, eventId)
          bindString(2, stateKey)
          bindString(3, accountId)
          bindString(4, eventId)
          bindString(5, stateKey)
          bindLong(6, value)
        }
    notifyQueries(371_281_887, { emit ->
      emit("pendingEventStatsLocal")
    })
    return result
  }
}
