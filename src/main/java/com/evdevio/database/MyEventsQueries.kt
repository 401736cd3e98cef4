/*
 * Reads and writes the myEventsLocal table through the given SqlDriver, with transaction support
 * inherited from TransacterImpl. The selectAll overloads return observable queries over every row.
 * The two insert methods and delete write rows, then notify listeners of myEventsLocal so that
 * live selectAll queries re-run. Each statement passes its own numeric identifier to the driver,
 * and the matching notifyQueries call reuses it.
 */
package com.evdevio.database

import androidx.compose.runtime.internal.StabilityInferred
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

@StabilityInferred(parameters = 0)
public class MyEventsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Cursor columns are read by position in SELECT order. The first five use !!, so a NULL in any
   * of them throws, while the URL columns pass through as nullable. The query listens to
   * myEventsLocal, so writes that emit that name refresh it.
   */
  public fun <T : Any> selectAll(mapper: (
    eventId: String,
    accountId: String,
    accountName: String,
    startDate: String,
    endDate: String,
    imageUrl: String?,
    bannerUrl: String?
  ) -> T): Query<T> = Query(2_046_003_464, arrayOf("myEventsLocal"), driver, "myEvents.sq", "selectAll", """
  |SELECT myEventsLocal.eventId, myEventsLocal.accountId, myEventsLocal.accountName, myEventsLocal.startDate, myEventsLocal.endDate, myEventsLocal.imageUrl, myEventsLocal.bannerUrl
  |FROM myEventsLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * Maps each row argument-for-argument into MyEventsLocal.
   */
  public fun selectAll(): Query<MyEventsLocal> = selectAll { eventId, accountId, accountName,
      startDate, endDate, imageUrl, bannerUrl ->
    MyEventsLocal(
      eventId,
      accountId,
      accountName,
      startDate,
      endDate,
      imageUrl,
      bannerUrl
    )
  }

  public fun insert(
    eventId: String,
    accountId: String,
    accountName: String,
    startDate: String,
    endDate: String,
    imageUrl: String?,
    bannerUrl: String?,
  ): QueryResult<Long> {
    // INSERT OR REPLACE replaces a row that hits a uniqueness conflict instead of failing. The 7
    // is the parameter count and must match the placeholders.
    val result = driver.execute(597_986_198, """
        |INSERT OR REPLACE INTO myEventsLocal (eventId, accountId, accountName, startDate, endDate, imageUrl, bannerUrl)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          // Bind indexes are zero-based and follow the column list; a null URL binds SQL NULL.
          bindString(0, eventId)
          bindString(1, accountId)
          bindString(2, accountName)
          bindString(3, startDate)
          bindString(4, endDate)
          bindString(5, imageUrl)
          bindString(6, bannerUrl)
        }
    // Without this, observers of selectAll would keep showing rows from before the write.
    notifyQueries(597_986_198) { emit ->
      emit("myEventsLocal")
    }
    // The result holds the row count that the driver reports.
    return result
  }

  /**
   * Insert or replace an event into the local database.
   */
  public fun insertSeenPerformance(myEventsLocal: MyEventsLocal): QueryResult<Long> {
    // Same statement as insert, taking the seven values from one MyEventsLocal.
    val result = driver.execute(-1_331_467_201,
        """
        |INSERT OR REPLACE INTO myEventsLocal(eventId, accountId, accountName, startDate, endDate, imageUrl, bannerUrl)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindString(0, myEventsLocal.eventId)
          bindString(1, myEventsLocal.accountId)
          bindString(2, myEventsLocal.accountName)
          bindString(3, myEventsLocal.startDate)
          bindString(4, myEventsLocal.endDate)
          bindString(5, myEventsLocal.imageUrl)
          bindString(6, myEventsLocal.bannerUrl)
        }
    notifyQueries(-1_331_467_201) { emit ->
      emit("myEventsLocal")
    }
    return result
  }

  /**
   * Delete an event from this list
   */
  public fun delete(eventId: String): QueryResult<Long> {
    // Removes the rows whose eventId matches. If nothing matches, no rows change and the reported
    // count is zero.
    val result = driver.execute(446_320_264, """DELETE FROM myEventsLocal WHERE eventId=?""", 1) {
          bindString(0, eventId)
        }
    // Listeners are notified even when no row was deleted.
    notifyQueries(446_320_264) { emit ->
      emit("myEventsLocal")
    }
    return result
  }
}
