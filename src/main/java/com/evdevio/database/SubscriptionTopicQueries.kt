/*
 * Reads and writes the subscriptionTopicLocal table through a SqlDriver. Reads return Query
 * objects whose mapper turns the four cursor columns into a type the caller chooses, with
 * overloads that build SubscriptionTopicLocal values. Each write runs its statement, then calls
 * notifyQueries with the table name, so queries listening on that table run again.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

public class SubscriptionTopicQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Column indices 0 to 3 follow the SELECT order; a null column makes the !! throw a
   * NullPointerException.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    eventId: String,
    accountId: String,
    topic: String,
  ) -> T): Query<T> = Query(-377182897, arrayOf("subscriptionTopicLocal"), driver,
      "subscriptionTopic.sq", "selectAll", """
  |SELECT subscriptionTopicLocal.id, subscriptionTopicLocal.eventId, subscriptionTopicLocal.accountId, subscriptionTopicLocal.topic
  |FROM subscriptionTopicLocal
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  public fun selectAll(): Query<SubscriptionTopicLocal> = selectAll { id, eventId, accountId, topic ->
    SubscriptionTopicLocal(
      id,
      eventId,
      accountId,
      topic
    )
  }

  /**
   * Passing "e1" yields only rows whose eventId is "e1", or an empty result if none match.
   */
  public fun <T : Any> selectAllForEvent(eventId: String, mapper: (
    id: String,
    eventId: String,
    accountId: String,
    topic: String,
  ) -> T): Query<T> = SelectAllForEventQuery(eventId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!
    )
  }

  /**
   * The lambda parameter is named eventId_ so it does not shadow the outer eventId argument.
   */
  public fun selectAllForEvent(eventId: String): Query<SubscriptionTopicLocal> = selectAllForEvent(eventId) { id, eventId_, accountId, topic ->
    SubscriptionTopicLocal(
      id,
      eventId_,
      accountId,
      topic
    )
  }

  public fun insert(
    id: String,
    eventId: String,
    accountId: String,
    topic: String,
  ): QueryResult<Long> {
    // With INSERT OR REPLACE, a row that clashes with an existing one on a unique or primary key
    // replaces it instead of failing.
    val result = driver.execute(-1928385361,
        """
        |INSERT OR REPLACE INTO subscriptionTopicLocal (id, eventId, accountId, topic)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          // Bind indices are zero-based and follow the placeholder order; the count 4 passed above
          // must match.
          bindString(0, id)
          bindString(1, eventId)
          bindString(2, accountId)
          bindString(3, topic)
        }
    // Runs after the write, so listeners query again against data that already holds the change.
    notifyQueries(-1928385361) { emit ->
      emit("subscriptionTopicLocal")
    }
    return result
  }

  /**
   * Same statement as insert, with the values taken from one SubscriptionTopicLocal.
   */
  public fun insertSeenPerformance(subscriptionTopicLocal: SubscriptionTopicLocal): QueryResult<Long> {
    val result = driver.execute(-910076410,
        """
        |INSERT OR REPLACE INTO subscriptionTopicLocal(id, eventId, accountId, topic)
        |VALUES (?, ?, ?, ?)
        """.trimMargin(), 4) {
          bindString(0, subscriptionTopicLocal.id)
          bindString(1, subscriptionTopicLocal.eventId)
          bindString(2, subscriptionTopicLocal.accountId)
          bindString(3, subscriptionTopicLocal.topic)
        }
    notifyQueries(-910076410) { emit ->
      emit("subscriptionTopicLocal")
    }
    return result
  }

  public fun delete(id: String): QueryResult<Long> {
    // Removes only rows whose id equals the argument; listeners are notified even when nothing
    // matched.
    val result = driver.execute(-2080051295, """DELETE FROM subscriptionTopicLocal WHERE id=?""", 1) {
          bindString(0, id)
        }
    notifyQueries(-2080051295) { emit ->
      emit("subscriptionTopicLocal")
    }
    return result
  }

  private inner class SelectAllForEventQuery<out T : Any>(
    public val eventId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the whole table, so any write to it triggers a new run, even a write for another
     * event.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("subscriptionTopicLocal", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("subscriptionTopicLocal", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(538957248,
        """
        |SELECT subscriptionTopicLocal.id, subscriptionTopicLocal.eventId, subscriptionTopicLocal.accountId, subscriptionTopicLocal.topic
        |FROM subscriptionTopicLocal WHERE eventId=?
        """.trimMargin(), mapper, 1) {
      bindString(0, eventId)
    }

    override fun toString(): String = "subscriptionTopic.sq:selectAllForEvent"
  }
}
