/*
 * Wraps SQL for the publishedEventLocal table. selectAll builds a reactive Query over every row,
 * and insert, delete and deleteAll write through the given SqlDriver. Each write runs its
 * statement and then calls notifyQueries with the table name, so any Query from selectAll, which
 * is keyed on that same table, learns that its results may be stale.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class PublishedEventsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order, so the mapper's parameter order must match it
   * exactly. Every column except sponsorImageUrl and sponsorClickUrl is asserted with !!, so a
   * NULL in any other column throws NullPointerException when the row is mapped.
   */
  public fun <T : Any> selectAll(mapper: (
    accountId: String,
    accountName: String,
    accountNameSearchField: String,
    searchList: String,
    eventId: String,
    ownerId: String,
    imageUrl: String,
    startDate: String,
    endDate: String,
    bannerUrl: String,
    versionCode: Long,
    about: String,
    shortLocation: String,
    websiteUrl: String,
    socialList: String,
    sponsorImageUrl: String?,
    sponsorClickUrl: String?,
    isCommunityEvent: Long,
  ) -> T): Query<T> = Query(2_048_369_498, arrayOf("publishedEventLocal"), driver,
      "publishedEvents.sq", "selectAll", """
      |SELECT publishedEventLocal.accountId, publishedEventLocal.accountName, publishedEventLocal.accountNameSearchField, publishedEventLocal.searchList, publishedEventLocal.eventId, publishedEventLocal.ownerId, publishedEventLocal.imageUrl, publishedEventLocal.startDate, publishedEventLocal.endDate, publishedEventLocal.bannerUrl, publishedEventLocal.versionCode, publishedEventLocal.about, publishedEventLocal.shortLocation, publishedEventLocal.websiteUrl, publishedEventLocal.socialList, publishedEventLocal.sponsorImageUrl, publishedEventLocal.sponsorClickUrl, publishedEventLocal.isCommunityEvent
      |FROM publishedEventLocal
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10)!!,
      cursor.getString(11)!!,
      cursor.getString(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14)!!,
      cursor.getString(15),
      cursor.getString(16),
      cursor.getLong(17)!!
    )
  }

  /**
   * Passes each row's eighteen values, in column order, straight into the PublishedEventLocal
   * constructor.
   */
  public fun selectAll(): Query<PublishedEventLocal> = selectAll { accountId, accountName,
      accountNameSearchField, searchList, eventId, ownerId, imageUrl, startDate, endDate, bannerUrl,
      versionCode, about, shortLocation, websiteUrl, socialList, sponsorImageUrl, sponsorClickUrl,
      isCommunityEvent ->
    PublishedEventLocal(
      accountId,
      accountName,
      accountNameSearchField,
      searchList,
      eventId,
      ownerId,
      imageUrl,
      startDate,
      endDate,
      bannerUrl,
      versionCode,
      about,
      shortLocation,
      websiteUrl,
      socialList,
      sponsorImageUrl,
      sponsorClickUrl,
      isCommunityEvent
    )
  }

  /**
   * Binds the eighteen fields by zero-based index matching the column list, so the indexes and the
   * parameter count 18 must stay in step. With INSERT OR REPLACE, a row that conflicts on a unique
   * or primary key is replaced rather than failing.
   */
  public fun insert(publishedEventLocal: PublishedEventLocal): QueryResult<Long> {
    val result = driver.execute(251_978_372, """
        |INSERT OR REPLACE INTO publishedEventLocal (accountId, accountName, accountNameSearchField, searchList, eventId, ownerId,
        |imageUrl, startDate, endDate, bannerUrl, versionCode, about, shortLocation, websiteUrl, socialList, sponsorImageUrl, sponsorClickUrl, isCommunityEvent)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 18) {
          bindString(0, publishedEventLocal.accountId)
          bindString(1, publishedEventLocal.accountName)
          bindString(2, publishedEventLocal.accountNameSearchField)
          bindString(3, publishedEventLocal.searchList)
          bindString(4, publishedEventLocal.eventId)
          bindString(5, publishedEventLocal.ownerId)
          bindString(6, publishedEventLocal.imageUrl)
          bindString(7, publishedEventLocal.startDate)
          bindString(8, publishedEventLocal.endDate)
          bindString(9, publishedEventLocal.bannerUrl)
          bindLong(10, publishedEventLocal.versionCode)
          bindString(11, publishedEventLocal.about)
          bindString(12, publishedEventLocal.shortLocation)
          bindString(13, publishedEventLocal.websiteUrl)
          bindString(14, publishedEventLocal.socialList)
          // The sponsor fields are nullable, and a null binds SQL NULL, which selectAll reads back
          // as null.
          bindString(15, publishedEventLocal.sponsorImageUrl)
          bindString(16, publishedEventLocal.sponsorClickUrl)
          bindLong(17, publishedEventLocal.isCommunityEvent)
        }
    // Runs only after execute returns, so listeners re-query against the written data.
    notifyQueries(251_978_372) { emit ->
      emit("publishedEventLocal")
    }
    return result
  }

  /**
   * Removes every row whose accountId matches; when none match, the result is zero, but listeners
   * are still notified.
   */
  public fun delete(accountId: String): QueryResult<Long> {
    val result = driver.execute(100_312_438, """DELETE FROM publishedEventLocal WHERE accountId=?""",
        1) {
          bindString(0, accountId)
        }
    notifyQueries(100_312_438) { emit ->
      emit("publishedEventLocal")
    }
    return result
  }

  public fun deleteAll(): QueryResult<Long> {
    // Has zero parameters, so no binder block is needed; it empties the table and notifies
    // listeners like the other writes.
    val result = driver.execute(-889_331_637, """DELETE FROM publishedEventLocal""", 0)
    notifyQueries(-889_331_637) { emit ->
      emit("publishedEventLocal")
    }
    return result
  }
}
