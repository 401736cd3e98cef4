/*
 * Reads, writes and deletes rows of the artistLocal table through a SqlDriver, built on
 * SQLDelight's Query and TransacterImpl types. Each select comes in two forms: a generic one that
 * passes the thirteen cursor columns to a caller lambda, and a shorter one that builds ArtistLocal
 * from them. Every write runs its statement and then notifies listeners on "artistLocal", so live
 * queries from selectAll or selectYear run again after any change. selectYear binds its eventId
 * through an inner Query subclass each time it executes.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class ArtistQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 12, in the same order as the SELECT list. The !! assertions
   * expect every column except description, imageUrl and isLatestChangeNotifiable to be non-null,
   * so a NULL in any other column throws while the row is mapped. The leading integer is the
   * identifier the driver uses for this statement.
   */
  public fun <T : Any> selectAll(mapper: (
    artistId: String,
    eventId: String,
    year: Long,
    version: Long,
    name: String,
    description: String?,
    imageUrl: String?,
    genreList: String,
    socialList: String,
    performanceList: String,
    isLatestChangeNotifiable: Long?,
    width: Long,
    height: Long,
  ) -> T): Query<T> = Query(1_651_578_982, arrayOf("artistLocal"), driver, "artist.sq", "selectAll", """
  |SELECT artistLocal.artistId, artistLocal.eventId, artistLocal.year, artistLocal.version, artistLocal.name, artistLocal.description, artistLocal.imageUrl, artistLocal.genreList, artistLocal.socialList, artistLocal.performanceList, artistLocal.isLatestChangeNotifiable, artistLocal.width, artistLocal.height
  |FROM artistLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * Passes the ArtistLocal constructor as the mapper, keeping the column order unchanged.
   */
  public fun selectAll(): Query<ArtistLocal> = selectAll { artistId, eventId, year, version, name, description, imageUrl, genreList, socialList, performanceList, isLatestChangeNotifiable, width, height ->
    ArtistLocal(
      artistId,
      eventId,
      year,
      version,
      name,
      description,
      imageUrl,
      genreList,
      socialList,
      performanceList,
      isLatestChangeNotifiable,
      width,
      height
    )
  }

  /**
   * This query filters on eventId, not year. It returns SelectYearQuery so the parameter is bound
   * again on each execution instead of being baked into the SQL text.
   */
  public fun <T : Any> selectYear(eventId: String, mapper: (
    artistId: String,
    eventId: String,
    year: Long,
    version: Long,
    name: String,
    description: String?,
    imageUrl: String?,
    genreList: String,
    socialList: String,
    performanceList: String,
    isLatestChangeNotifiable: Long?,
    width: Long,
    height: Long,
  ) -> T): Query<T> = SelectYearQuery(eventId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7)!!,
      cursor.getString(8)!!,
      cursor.getString(9)!!,
      cursor.getLong(10),
      cursor.getLong(11)!!,
      cursor.getLong(12)!!
    )
  }

  /**
   * The mapper's second parameter is named eventId_ so it does not shadow the function's eventId
   * parameter. Because of the WHERE filter, the two values are always equal.
   */
  public fun selectYear(eventId: String): Query<ArtistLocal> = selectYear(eventId) { artistId, eventId_, year, version, name, description, imageUrl, genreList, socialList, performanceList, isLatestChangeNotifiable, width, height ->
    ArtistLocal(
      artistId,
      eventId_,
      year,
      version,
      name,
      description,
      imageUrl,
      genreList,
      socialList,
      performanceList,
      isLatestChangeNotifiable,
      width,
      height
    )
  }

  public fun insert(
    artistId: String,
    eventId: String,
    year: Long,
    version: Long,
    name: String,
    description: String?,
    imageUrl: String?,
    genreList: String,
    socialList: String,
    performanceList: String,
    isLatestChangeNotifiable: Long?,
    width: Long,
    height: Long,
  ): QueryResult<Long> {
    // With INSERT OR REPLACE, a row that conflicts with an existing one on a unique constraint
    // replaces it instead of failing. The 13 is the number of bound parameters. Bind indexes are
    // zero-based and follow the column list.
    val result = driver.execute(-1_515_558_664, """INSERT OR REPLACE INTO artistLocal (artistId, eventId, year, version, name, description, imageUrl, genreList, socialList, performanceList, isLatestChangeNotifiable, width, height)
        |VALUES (?, ?,?, ?, ?, ?, ?, ?,?, ?, ?, ?, ?)""".trimMargin(), 13) {
          bindString(0, artistId)
          bindString(1, eventId)
          bindLong(2, year)
          bindLong(3, version)
          bindString(4, name)
          // When a nullable value is null, this bind stores SQL NULL.
          bindString(5, description)
          bindString(6, imageUrl)
          bindString(7, genreList)
          bindString(8, socialList)
          bindString(9, performanceList)
          bindLong(10, isLatestChangeNotifiable)
          bindLong(11, width)
          bindLong(12, height)
        }
    // Uses the same identifier as the execute call, and lets every query listening on artistLocal
    // know that it must re-read.
    notifyQueries(-1_515_558_664) { emit ->
      emit("artistLocal")
    }
    return result
  }

  /**
   * Runs the same upsert as insert, but reads each field from an ArtistLocal. Its own identifier
   * keeps it apart from insert.
   */
  public fun insertFullArtist(artistLocal: ArtistLocal): QueryResult<Long> {
    val result = driver.execute(1_748_563_406, """INSERT OR REPLACE INTO artistLocal (artistId, eventId ,year, version, name, description, imageUrl, genreList, socialList, performanceList, isLatestChangeNotifiable, width, height)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""".trimMargin(), 13) {
          bindString(0, artistLocal.artistId)
          bindString(1, artistLocal.eventId)
          bindLong(2, artistLocal.year)
          bindLong(3, artistLocal.version)
          bindString(4, artistLocal.name)
          bindString(5, artistLocal.description)
          bindString(6, artistLocal.imageUrl)
          bindString(7, artistLocal.genreList)
          bindString(8, artistLocal.socialList)
          bindString(9, artistLocal.performanceList)
          bindLong(10, artistLocal.isLatestChangeNotifiable)
          bindLong(11, artistLocal.width)
          bindLong(12, artistLocal.height)
        }
    notifyQueries(1_748_563_406) { emit ->
      emit("artistLocal")
    }
    return result
  }

  /**
   * Removes every row with this eventId. If no rows match, nothing is deleted, but listeners are
   * still notified.
   */
  public fun delete(eventId: String): QueryResult<Long> {
    val result = driver.execute(-1_667_224_598, """DELETE FROM artistLocal WHERE eventId=?""", 1) {
          bindString(0, eventId)
        }
    notifyQueries(-1_667_224_598) { emit ->
      emit("artistLocal")
    }
    return result
  }

  /**
   * Declared as an inner class so it can reach the enclosing driver.
   */
  private inner class SelectYearQuery<out T : Any>(
    public val eventId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * The listener is registered for the whole table, so a write for any eventId makes this query
     * run again.
     */
    override fun addListener(listener: Query.Listener) {
      driver.addListener("artistLocal", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("artistLocal", listener = listener)
    }

    /**
     * The eventId is bound at index 0 each time the query runs, and the cursor goes to the mapper
     * supplied by the caller.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(-339_951_080, """SELECT artistLocal.artistId, artistLocal.eventId, artistLocal.year, artistLocal.version, artistLocal.name, artistLocal.description, artistLocal.imageUrl, artistLocal.genreList, artistLocal.socialList, artistLocal.performanceList, artistLocal.isLatestChangeNotifiable, artistLocal.width, artistLocal.height FROM artistLocal WHERE eventId=?""", mapper, 1) {
      bindString(0, eventId)
    }

    /**
     * This label names the source file and query in logs and debugging output.
     */
    override fun toString(): String = "artist.sq:selectYear"
  }
}
