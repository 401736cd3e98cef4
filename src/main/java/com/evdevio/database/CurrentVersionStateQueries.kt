/*
 * Reads and writes rows of the currentVersionStateLocal table through a SQLDelight driver. Each
 * select comes in two forms. A generic form maps the seven cursor columns, by position, into any
 * caller type, and a second form builds CurrentVersionStateLocal through it. Insert and delete run
 * their statement first and then notify listeners on the table, so select queries that are being
 * observed re-run and pick up the change.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class CurrentVersionStateQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by index in the same order as the SELECT list. Each read uses !!, so a NULL
   * in any column throws NullPointerException while mapping.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    source: String,
    eventId: String,
    version: String,
    artistVersion: Long,
    lastMessageSent: String,
    yearDataVersion: Long,
  ) -> T): Query<T> = Query(-2_109_679_057, arrayOf("currentVersionStateLocal"), driver,
      "currentVersionState.sq", "selectAll",
      """
  |SELECT currentVersionStateLocal.id, currentVersionStateLocal.source, currentVersionStateLocal.eventId, currentVersionStateLocal.version, currentVersionStateLocal.artistVersion, currentVersionStateLocal.lastMessageSent, currentVersionStateLocal.yearDataVersion
  |FROM currentVersionStateLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!
    )
  }

  public fun selectAll(): Query<CurrentVersionStateLocal> = selectAll { id, source, eventId,
      version, artistVersion, lastMessageSent, yearDataVersion ->
    CurrentVersionStateLocal(
      id,
      source,
      eventId,
      version,
      artistVersion,
      lastMessageSent,
      yearDataVersion
    )
  }

  /**
   * Unlike selectAll, this query needs a bound id, so it returns a SelectForEventQuery that binds
   * id every time it runs. For example, selectForEvent("a") yields only rows whose id equals "a".
   */
  public fun <T : Any> selectForEvent(id: String, mapper: (
    id: String,
    source: String,
    eventId: String,
    version: String,
    artistVersion: Long,
    lastMessageSent: String,
    yearDataVersion: Long,
  ) -> T): Query<T> = SelectForEventQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getLong(4)!!,
      cursor.getString(5)!!,
      cursor.getLong(6)!!
    )
  }

  /**
   * The lambda parameter is named id_ to keep it distinct from the function's own id argument.
   */
  public fun selectForEvent(id: String): Query<CurrentVersionStateLocal> = selectForEvent(id) { id_,
      source, eventId, version, artistVersion, lastMessageSent, yearDataVersion ->
    CurrentVersionStateLocal(
      id_,
      source,
      eventId,
      version,
      artistVersion,
      lastMessageSent,
      yearDataVersion
    )
  }

  public fun insert(currentVersionStateLocal: CurrentVersionStateLocal): QueryResult<Long> {
    // INSERT OR REPLACE means a row that clashes on a unique or primary key is replaced instead of
    // failing. The seven zero-based binds must follow the order of the column list.
    val result = driver.execute(-1_368_775_729, """
        |INSERT OR REPLACE INTO currentVersionStateLocal (id, source, eventId, version, artistVersion, lastMessageSent, yearDataVersion)
        |VALUES (?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 7) {
          bindString(0, currentVersionStateLocal.id)
          bindString(1, currentVersionStateLocal.source)
          bindString(2, currentVersionStateLocal.eventId)
          bindString(3, currentVersionStateLocal.version)
          bindLong(4, currentVersionStateLocal.artistVersion)
          bindString(5, currentVersionStateLocal.lastMessageSent)
          bindLong(6, currentVersionStateLocal.yearDataVersion)
        }
    // Notification comes after the write, so listeners on currentVersionStateLocal re-query and
    // see the new row. It uses the same identifier as the execute call above.
    notifyQueries(-1_368_775_729) { emit ->
      emit("currentVersionStateLocal")
    }
    return result
  }

  public fun delete(id: String): QueryResult<Long> {
    // Deletes rows whose id matches. An id with no row deletes nothing and raises no error.
    val result = driver.execute(-1_520_441_663, """DELETE FROM currentVersionStateLocal WHERE id=?""",
            1) {
          bindString(0, id)
        }
    notifyQueries(-1_520_441_663) { emit ->
      emit("currentVersionStateLocal")
    }
    return result
  }

  /**
   * Keeps id so that each execute, including re-runs after a notification, binds the same value.
   * Listeners attach to the whole table, so any change to currentVersionStateLocal triggers a
   * re-run, not just a change to this id's row.
   */
  private inner class SelectForEventQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("currentVersionStateLocal", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("currentVersionStateLocal", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-356_232_317, """
    |SELECT currentVersionStateLocal.id, currentVersionStateLocal.source, currentVersionStateLocal.eventId, currentVersionStateLocal.version, currentVersionStateLocal.artistVersion, currentVersionStateLocal.lastMessageSent, currentVersionStateLocal.yearDataVersion FROM currentVersionStateLocal WHERE id=?
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "currentVersionState.sq:selectForEvent"
  }
}
