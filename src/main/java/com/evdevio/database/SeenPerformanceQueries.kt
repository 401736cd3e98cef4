/*
 * Reads and writes the seenPerformanceLocal table through the given SqlDriver. Both insert methods
 * and delete notify listeners keyed on that table after executing, so a Query from selectAll
 * re-runs after any change.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class SeenPerformanceQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Both columns are asserted non-null, so a NULL in either throws when the row is mapped.
   */
  public fun <T : Any> selectAll(mapper: (performanceId: String, artistId: String) -> T): Query<T> =
      Query(96_931_852, arrayOf("seenPerformanceLocal"), driver, "seenPerformance.sq", "selectAll",
      """
      |SELECT seenPerformanceLocal.performanceId, seenPerformanceLocal.artistId
      |FROM seenPerformanceLocal
      """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun selectAll(): Query<SeenPerformanceLocal> = selectAll { performanceId, artistId ->
    SeenPerformanceLocal(
      performanceId,
      artistId
    )
  }

  /**
   * Runs the same INSERT OR REPLACE as insertSeenPerformance, but takes the two ids separately,
   * and each method has its own statement identifier.
   */
  public fun insert(performanceId: String, artistId: String): QueryResult<Long> {
    val result = driver.execute(1_963_066_130, """
        |INSERT OR REPLACE INTO seenPerformanceLocal (performanceId, artistId)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, performanceId)
          bindString(1, artistId)
        }
    notifyQueries(1_963_066_130) { emit ->
      emit("seenPerformanceLocal")
    }
    return result
  }

  public fun insertSeenPerformance(seenPerformanceLocal: SeenPerformanceLocal): QueryResult<Long> {
    val result = driver.execute(-361_722_557, """
        |INSERT OR REPLACE INTO seenPerformanceLocal(performanceId, artistId)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
          bindString(0, seenPerformanceLocal.performanceId)
          bindString(1, seenPerformanceLocal.artistId)
        }
    notifyQueries(-361_722_557) { emit ->
      emit("seenPerformanceLocal")
    }
    return result
  }

  /**
   * Deletes every row with this performanceId, whatever its artistId, and returns the affected-row
   * count, which is zero when nothing matched.
   */
  public fun delete(performanceId: String): QueryResult<Long> {
    val result = driver.execute(1_811_400_196, """DELETE FROM seenPerformanceLocal WHERE performanceId=?""",
        1) {
          bindString(0, performanceId)
        }
    notifyQueries(1_811_400_196) { emit ->
      emit("seenPerformanceLocal")
    }
    return result
  }
}
