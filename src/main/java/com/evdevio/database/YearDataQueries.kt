/*
 * Reads and writes per-event year data in yearDataLocal. select returns a Query for the one row
 * with a given id, and insert writes or replaces that row and then notifies the yearDataLocal key
 * so live selects re-run. Five columns are nullable; they are read without !! and bound as
 * possible NULLs, while the rest are required.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class YearDataQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; mapUrl, directions, about and the sponsor
   * columns may be null.
   */
  public fun <T : Any> select(id: String, mapper: (
    id: String,
    eventId: String,
    year: Long,
    version: Long,
    dateList: String,
    zoneId: String,
    stageList: String,
    faqList: String,
    mapUrl: String?,
    directions: String?,
    about: String?,
    appVersion: Long,
    additionalContentTypeList: String,
    tagColorList: String,
    sponsorImageUrl: String?,
    sponsorClickUrl: String?,
  ) -> T): Query<T> = SelectQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      cursor.getString(7)!!,
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10),
      cursor.getLong(11)!!,
      cursor.getString(12)!!,
      cursor.getString(13)!!,
      cursor.getString(14),
      cursor.getString(15)
    )
  }

  /**
   * id is the content source name followed by the eventId, so each source keeps its own row.
   */
  public fun select(id: String): Query<YearDataLocal> = select(id) { id_, eventId, year, version,
      dateList, zoneId, stageList, faqList, mapUrl, directions, about, appVersion,
      additionalContentTypeList, tagColorList, sponsorImageUrl, sponsorClickUrl ->
    YearDataLocal(
      id_,
      eventId,
      year,
      version,
      dateList,
      zoneId,
      stageList,
      faqList,
      mapUrl,
      directions,
      about,
      appVersion,
      additionalContentTypeList,
      tagColorList,
      sponsorImageUrl,
      sponsorClickUrl
    )
  }

  /**
   * Saving again with the same id overwrites every column, which sets the nullable ones to NULL
   * when they are absent.
   */
  public fun insert(yearDataLocal: YearDataLocal): QueryResult<Long> {
    // Sixteen placeholders are bound by zero-based index in the INSERT column order, and the count
    // 16 must match them.
    val result = driver.execute(-498_227_604, """
        |INSERT OR REPLACE INTO yearDataLocal (id, eventId, year, version, dateList, zoneId, stageList, faqList, mapUrl, directions, about, appVersion, additionalContentTypeList, tagColorList, sponsorImageUrl, sponsorClickUrl)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 16) {
          bindString(0, yearDataLocal.id)
          bindString(1, yearDataLocal.eventId)
          // year, version and appVersion are the integer columns and use bindLong.
          bindLong(2, yearDataLocal.year)
          bindLong(3, yearDataLocal.version)
          bindString(4, yearDataLocal.dateList)
          bindString(5, yearDataLocal.zoneId)
          bindString(6, yearDataLocal.stageList)
          bindString(7, yearDataLocal.faqList)
          // mapUrl, directions, about and the two sponsor fields may be null, and a null binds SQL
          // NULL.
          bindString(8, yearDataLocal.mapUrl)
          bindString(9, yearDataLocal.directions)
          bindString(10, yearDataLocal.about)
          bindLong(11, yearDataLocal.appVersion)
          bindString(12, yearDataLocal.additionalContentTypeList)
          bindString(13, yearDataLocal.tagColorList)
          bindString(14, yearDataLocal.sponsorImageUrl)
          bindString(15, yearDataLocal.sponsorClickUrl)
        }
    // Notifies after the write so queries on yearDataLocal re-execute and pick up the replaced
    // row.
    notifyQueries(-498_227_604) { emit ->
      emit("yearDataLocal")
    }
    return result
  }

  /**
   * A Query for one id; holding the id lets each re-execution bind it again.
   */
  private inner class SelectQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Registers on the table key, so a write to any id re-runs this query.
      driver.addListener("yearDataLocal", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("yearDataLocal", listener = listener)
    }

    /**
     * Runs the SELECT by id with one parameter and hands the cursor to the caller's mapper; at
     * most one row comes back because id is the primary key.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_915_066_437, """
    |SELECT yearDataLocal.id, yearDataLocal.eventId, yearDataLocal.year, yearDataLocal.version, yearDataLocal.dateList, yearDataLocal.zoneId, yearDataLocal.stageList, yearDataLocal.faqList, yearDataLocal.mapUrl, yearDataLocal.directions, yearDataLocal.about, yearDataLocal.appVersion, yearDataLocal.additionalContentTypeList, yearDataLocal.tagColorList, yearDataLocal.sponsorImageUrl, yearDataLocal.sponsorClickUrl FROM yearDataLocal WHERE id=?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    /**
     * Labels the query by its .sq file and name.
     */
    override fun toString(): String = "yearData.sq:select"
  }
}
