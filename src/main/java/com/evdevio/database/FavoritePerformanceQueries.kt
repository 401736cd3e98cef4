/*
 * Reads and writes the favoritePerformanceLocal table through a SqlDriver. A read returns a Query
 * whose cursor mapper turns each row's three columns into a type the caller chooses, and by
 * default into FavoritePerformanceLocal. Each write runs its SQL on the driver and then calls
 * notifyQueries with the table name, so that queries listening on that table can re-run. The
 * driver's result is returned unchanged.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class FavoritePerformanceQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * The column order in the SELECT sets the cursor indices: 0 is performanceId, 1 is artistId and
   * 2 is rank. Each value is forced non-null with !!, so a NULL in any column throws when that row
   * is mapped.
   */
  public fun <T : Any> selectAll(mapper: (
    performanceId: String,
    artistId: String,
    rank: Long,
  ) -> T): Query<T> = Query(1_795_203_885, arrayOf("favoritePerformanceLocal"), driver,
      "favoritePerformance.sq", "selectAll", """
  |SELECT favoritePerformanceLocal.performanceId, favoritePerformanceLocal.artistId, favoritePerformanceLocal.rank
  |FROM favoritePerformanceLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getLong(2)!!
    )
  }

  public fun selectAll(): Query<FavoritePerformanceLocal> = selectAll { performanceId, artistId,
      rank ->
    FavoritePerformanceLocal(
      performanceId,
      artistId,
      rank
    )
  }

  /**
   * With INSERT OR REPLACE, a row that clashes with an existing one on a unique or primary key
   * deletes the old row first. Inserting the same key twice therefore leaves one row holding the
   * latest values.
   */
  public fun insert(
    performanceId: String,
    artistId: String,
    rank: Long,
  ): QueryResult<Long> {
    val result = driver.execute(2_077_305_745, """
        |INSERT OR REPLACE INTO favoritePerformanceLocal (performanceId, artistId, rank)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, performanceId)
          bindString(1, artistId)
          bindLong(2, rank)
        }
    notifyQueries(2_077_305_745) { emit ->
      emit("favoritePerformanceLocal")
    }
    return result
  }

  public fun insertFavoritePerformance(favoritePerformanceLocal: FavoritePerformanceLocal): QueryResult<Long> {
    val result = driver.execute(-1_913_438_813, """
        |INSERT OR REPLACE INTO favoritePerformanceLocal(performanceId, artistId, rank)
        |VALUES (?, ?, ?)
        """.trimMargin(), 3) {
          bindString(0, favoritePerformanceLocal.performanceId)
          bindString(1, favoritePerformanceLocal.artistId)
          bindLong(2, favoritePerformanceLocal.rank)
        }
    notifyQueries(-1_913_438_813) { emit ->
      emit("favoritePerformanceLocal")
    }
    return result
  }

  public fun delete(performanceId: String): QueryResult<Long> {
    val result = driver.execute(1_925_639_811, """DELETE FROM favoritePerformanceLocal WHERE performanceId=?""",
        1) {
          bindString(0, performanceId)
        }
    notifyQueries(1_925_639_811) { emit ->
      emit("favoritePerformanceLocal")
    }
    return result
  }
}
