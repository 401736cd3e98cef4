/*
 * Keeps performance alarms in the alarmPerformanceLocal table. The selects read rows into
 * AlarmPerformanceLocal or a caller's type, while the insert and the delete change one row by
 * performanceId and then notify listeners on the table key. Every query here listens on that
 * single key, so any write re-runs all live alarm queries, which keeps an observed alarm list in
 * step after an alarm is set or cancelled.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Transactions come from TransacterImpl over the shared driver.
 */
public class AlarmQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; every column is read with !!.
   */
  public fun <T : Any> selectAll(mapper: (
    performanceId: String,
    artistName: String,
    stageName: String,
    stageColor: String,
    alarmTimeInEpochMillis: Long,
    performanceTimeInEpochMillis: Long,
    zoneId: String,
    isNotified: Long,
  ) -> T): Query<T> = Query(-1_094_560_213, arrayOf("alarmPerformanceLocal"), driver, "alarm.sq",
      "selectAll", """
  |SELECT alarmPerformanceLocal.performanceId, alarmPerformanceLocal.artistName, alarmPerformanceLocal.stageName, alarmPerformanceLocal.stageColor, alarmPerformanceLocal.alarmTimeInEpochMillis, alarmPerformanceLocal.performanceTimeInEpochMillis, alarmPerformanceLocal.zoneId, alarmPerformanceLocal.isNotified
  |FROM alarmPerformanceLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!
    )
  }

  /**
   * Passes the eight mapped values unchanged into AlarmPerformanceLocal.
   */
  public fun selectAll(): Query<AlarmPerformanceLocal> = selectAll { performanceId, artistName,
      stageName, stageColor, alarmTimeInEpochMillis, performanceTimeInEpochMillis, zoneId,
      isNotified ->
    AlarmPerformanceLocal(
      performanceId,
      artistName,
      stageName,
      stageColor,
      alarmTimeInEpochMillis,
      performanceTimeInEpochMillis,
      zoneId,
      isNotified
    )
  }

  /**
   * Reads columns like selectAll but through SelectQuery, which keeps only the row with this
   * performanceId.
   */
  public fun <T : Any> select(performanceId: String, mapper: (
    performanceId: String,
    artistName: String,
    stageName: String,
    stageColor: String,
    alarmTimeInEpochMillis: Long,
    performanceTimeInEpochMillis: Long,
    zoneId: String,
    isNotified: Long,
  ) -> T): Query<T> = SelectQuery(performanceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)!!,
      cursor.getString(6)!!,
      cursor.getLong(7)!!
    )
  }

  /**
   * performanceId is the table's key, so at most one row matches.
   */
  public fun select(performanceId: String): Query<AlarmPerformanceLocal> = select(performanceId) {
      // performanceId_ has a trailing underscore because the outer parameter already uses the name
      // performanceId.
      performanceId_, artistName, stageName, stageColor, alarmTimeInEpochMillis,
      performanceTimeInEpochMillis, zoneId, isNotified ->
    AlarmPerformanceLocal(
      performanceId_,
      artistName,
      stageName,
      stageColor,
      alarmTimeInEpochMillis,
      performanceTimeInEpochMillis,
      zoneId,
      isNotified
    )
  }

  /**
   * An alarm for a performance that already has one replaces it.
   */
  public fun insertAlarmPerformanceObject(alarmPerformanceLocal: AlarmPerformanceLocal):
      QueryResult<Long> {
    // Eight placeholders are bound by zero-based index in the INSERT column order; the two times
    // and isNotified are integers and the rest are text.
    val result = driver.execute(632_901_477, """
        |INSERT OR REPLACE INTO alarmPerformanceLocal (performanceId, artistName, stageName, stageColor, alarmTimeInEpochMillis, performanceTimeInEpochMillis, zoneId, isNotified)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, alarmPerformanceLocal.performanceId)
          bindString(1, alarmPerformanceLocal.artistName)
          bindString(2, alarmPerformanceLocal.stageName)
          bindString(3, alarmPerformanceLocal.stageColor)
          bindLong(4, alarmPerformanceLocal.alarmTimeInEpochMillis)
          bindLong(5, alarmPerformanceLocal.performanceTimeInEpochMillis)
          bindString(6, alarmPerformanceLocal.zoneId)
          bindLong(7, alarmPerformanceLocal.isNotified)
        }
    // Notifies after the write so observers of alarmPerformanceLocal re-query; without it an
    // observed list would miss the new alarm.
    notifyQueries(632_901_477) { emit ->
      emit("alarmPerformanceLocal")
    }
    return result
  }

  /**
   * Deleting an id that has no row changes nothing, but listeners are still notified and simply
   * re-run their queries.
   */
  public fun delete(performanceId: String): QueryResult<Long> {
    val result = driver.execute(-1_956_384_022,
        """DELETE FROM alarmPerformanceLocal WHERE performanceId=?""", 1) {
          bindString(0, performanceId)
        }
    notifyQueries(-1_956_384_022) { emit ->
      emit("alarmPerformanceLocal")
    }
    return result
  }

  /**
   * A Query for a single performanceId; holding the id lets each re-execution bind it again.
   */
  private inner class SelectQuery<out T : Any>(
    public val performanceId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Registers on the whole table, so inserts or deletes for other performances also trigger a
      // re-run.
      driver.addListener("alarmPerformanceLocal", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("alarmPerformanceLocal", listener = listener)
    }

    /**
     * Sends the filtered SELECT with one bound parameter and gives the cursor to the caller's
     * mapper.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-802_417_356, """
    |SELECT alarmPerformanceLocal.performanceId, alarmPerformanceLocal.artistName, alarmPerformanceLocal.stageName, alarmPerformanceLocal.stageColor, alarmPerformanceLocal.alarmTimeInEpochMillis, alarmPerformanceLocal.performanceTimeInEpochMillis, alarmPerformanceLocal.zoneId, alarmPerformanceLocal.isNotified FROM alarmPerformanceLocal WHERE performanceId=?
    """.trimMargin(), mapper, 1) {
      bindString(0, performanceId)
    }

    /**
     * Names the query after its .sq file and label.
     */
    override fun toString(): String = "alarm.sq:select"
  }
}
