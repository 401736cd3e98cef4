/*
 * Reads and writes the accountLocal table through a SqlDriver. The two selects return Query
 * objects that map each cursor row to AccountLocal or to a caller's type, and insertFullAccount
 * writes one row and then notifies listeners on the accountLocal key. Every query here listens on
 * that same key, so any insert makes all live account queries re-run, both the full-table one and
 * the by-id ones.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Inherits transaction support from TransacterImpl, so callers can wrap these calls in transaction
 * blocks on the same driver.
 */
public class AccountQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; every column is read with !!.
   */
  public fun <T : Any> selectAll(mapper: (
    accountId: String,
    accountName: String,
    eventList: String,
    isCommunityEvent: Long,
    bannerImageUrl: String,
    iconImageUrl: String,
    websiteUrl: String,
    storeUrl: String,
    ticketUrl: String,
    socialList: String,
  ) -> T): Query<T> = Query(1_204_338_561, arrayOf("accountLocal"), driver, "account.sq", "selectAll",
      """
  |SELECT accountLocal.accountId, accountLocal.accountName, accountLocal.eventList, accountLocal.isCommunityEvent, accountLocal.bannerImageUrl, accountLocal.iconImageUrl, accountLocal.websiteUrl, accountLocal.storeUrl, accountLocal.ticketUrl, accountLocal.socialList
  |FROM accountLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!
    )
  }

  /**
   * Builds AccountLocal by passing the mapper's ten values through in the same order.
   */
  public fun selectAll(): Query<AccountLocal> = selectAll { accountId, accountName, eventList,
      isCommunityEvent, bannerImageUrl, iconImageUrl, websiteUrl, storeUrl, ticketUrl, socialList ->
    AccountLocal(
      accountId,
      accountName,
      eventList,
      isCommunityEvent,
      bannerImageUrl,
      iconImageUrl,
      websiteUrl,
      storeUrl,
      ticketUrl,
      socialList
    )
  }

  /**
   * Reads columns the same way as selectAll, but rows come from SelectQuery, which filters on the
   * given accountId.
   */
  public fun <T : Any> select(accountId: String, mapper: (
    accountId: String,
    accountName: String,
    eventList: String,
    isCommunityEvent: Long,
    bannerImageUrl: String,
    iconImageUrl: String,
    websiteUrl: String,
    storeUrl: String,
    ticketUrl: String,
    socialList: String,
  ) -> T): Query<T> = SelectQuery(accountId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!
    )
  }

  /**
   * accountId is the table's key, so at most one row matches.
   */
  public fun select(accountId: String): Query<AccountLocal> = select(accountId) { accountId_,
      accountName, eventList, isCommunityEvent, bannerImageUrl, iconImageUrl, websiteUrl, storeUrl,
      ticketUrl, socialList ->
    AccountLocal(
      accountId_,
      accountName,
      eventList,
      isCommunityEvent,
      bannerImageUrl,
      iconImageUrl,
      websiteUrl,
      storeUrl,
      ticketUrl,
      socialList
    )
  }

  /**
   * Saving an account that is already stored replaces its row.
   */
  public fun insertFullAccount(accountLocal: AccountLocal): QueryResult<Long> {
    // The ten placeholders are bound by zero-based index in the INSERT column order, and the count
    // 10 must match them.
    val result = driver.execute(-734_118_950, """
        |INSERT OR REPLACE INTO accountLocal (accountId, accountName, eventList, isCommunityEvent, bannerImageUrl, iconImageUrl, websiteUrl, storeUrl, ticketUrl, socialList)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
          bindString(0, accountLocal.accountId)
          bindString(1, accountLocal.accountName)
          bindString(2, accountLocal.eventList)
          // isCommunityEvent is the only integer column, so it alone uses bindLong.
          bindLong(3, accountLocal.isCommunityEvent)
          bindString(4, accountLocal.bannerImageUrl)
          bindString(5, accountLocal.iconImageUrl)
          bindString(6, accountLocal.websiteUrl)
          bindString(7, accountLocal.storeUrl)
          bindString(8, accountLocal.ticketUrl)
          bindString(9, accountLocal.socialList)
        }
    // Runs after the write so listeners on accountLocal re-execute their queries and see the new
    // row; skipping it would leave observed account lists stale.
    notifyQueries(-734_118_950) { emit ->
      emit("accountLocal")
    }
    return result
  }

  /**
   * A Query bound to one accountId; it keeps the id so each re-execution binds it again.
   */
  private inner class SelectQuery<out T : Any>(
    public val accountId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Listens on the whole table key, so it re-runs after any account insert, not only one for
      // this id.
      driver.addListener("accountLocal", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("accountLocal", listener = listener)
    }

    /**
     * Sends the filtered SELECT with one parameter and passes the caller's cursor mapper straight
     * to the driver.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_386_602_113, """
    |SELECT accountLocal.accountId, accountLocal.accountName, accountLocal.eventList, accountLocal.isCommunityEvent, accountLocal.bannerImageUrl, accountLocal.iconImageUrl, accountLocal.websiteUrl, accountLocal.storeUrl, accountLocal.ticketUrl, accountLocal.socialList FROM accountLocal WHERE accountId=?
    """.trimMargin(), mapper, 1) {
      bindString(0, accountId)
    }

    /**
     * Labels the query by its .sq file and query name.
     */
    override fun toString(): String = "account.sq:select"
  }
}
