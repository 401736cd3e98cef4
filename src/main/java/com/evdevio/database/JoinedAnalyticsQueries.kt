/*
 * Reads and writes per-event join counts in joinedAnalyticsLocal. Both reads filter by eventId, so
 * each is a private Query subclass that keeps the id and binds it when it runs. Each one registers
 * its listeners on the joinedAnalyticsLocal table. insertJoinedAnalytics writes one row and then
 * calls notifyQueries with that table name, and this reaches those listeners so the reads can
 * re-run.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class JoinedAnalyticsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  public fun <T : Any> selectAll(eventId: String, mapper: (
    eventId: String,
    accountId: String,
    platform: String,
    hourBucket: Long,
    joins: Long,
  ) -> T): Query<T> = SelectAllQuery(eventId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * eventId_ is the row's column value. The WHERE clause makes it equal to the eventId argument.
   */
  public fun selectAll(eventId: String): Query<JoinedAnalyticsLocal> = selectAll(eventId) {
      eventId_, accountId, platform, hourBucket, joins ->
    JoinedAnalyticsLocal(
      eventId_,
      accountId,
      platform,
      hourBucket,
      joins
    )
  }

  /**
   * cursor.getLong(0) is passed without !! because MAX over no rows yields NULL. For an eventId
   * with no rows the mapper gets null, while rows at buckets 3 and 7 give 7.
   */
  public fun <T : Any> selectMaxHourBucket(eventId: String, mapper: (maxHourBucket: Long?) -> T):
      Query<T> = SelectMaxHourBucketQuery(eventId) { cursor ->
    mapper(
      cursor.getLong(0)
    )
  }

  public fun selectMaxHourBucket(eventId: String): Query<SelectMaxHourBucket> =
      selectMaxHourBucket(eventId) { maxHourBucket ->
    SelectMaxHourBucket(
      maxHourBucket
    )
  }

  /**
   * INSERT OR REPLACE replaces any existing row that clashes on a unique or primary key.
   * Re-inserting that key with a new joins value overwrites the old count instead of adding to it.
   */
  public fun insertJoinedAnalytics(joinedAnalyticsLocal: JoinedAnalyticsLocal): QueryResult<Long> {
    val result = driver.execute(-1_128_753_597, """
        |INSERT OR REPLACE INTO joinedAnalyticsLocal(eventId, accountId, platform, hourBucket, joins)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
          bindString(0, joinedAnalyticsLocal.eventId)
          bindString(1, joinedAnalyticsLocal.accountId)
          bindString(2, joinedAnalyticsLocal.platform)
          bindLong(3, joinedAnalyticsLocal.hourBucket)
          bindLong(4, joinedAnalyticsLocal.joins)
        }
    notifyQueries(-1_128_753_597) { emit ->
      emit("joinedAnalyticsLocal")
    }
    return result
  }

  private inner class SelectAllQuery<out T : Any>(
    public val eventId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The listener is keyed on the table name and not on a row. Any write that notifies
     * joinedAnalyticsLocal marks this query for re-run, whatever eventId that write touched.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("joinedAnalyticsLocal", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("joinedAnalyticsLocal", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-2_097_310_332, """
    |SELECT joinedAnalyticsLocal.eventId, joinedAnalyticsLocal.accountId, joinedAnalyticsLocal.platform, joinedAnalyticsLocal.hourBucket, joinedAnalyticsLocal.joins
    |FROM joinedAnalyticsLocal WHERE eventId=?
    """.trimMargin(), mapper, 1) {
      // The eventId held since construction is bound again on every execute.
      bindString(0, eventId)
    }

    override fun toString(): String = "joinedAnalytics.sq:selectAll"
  }

  private inner class SelectMaxHourBucketQuery<out T : Any>(
    public val eventId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("joinedAnalyticsLocal", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("joinedAnalyticsLocal", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-554_622_571,
        """SELECT MAX(hourBucket) AS maxHourBucket FROM joinedAnalyticsLocal WHERE eventId = ?""",
        mapper, 1) {
      bindString(0, eventId)
    }

    override fun toString(): String = "joinedAnalytics.sq:selectMaxHourBucket"
  }
}
