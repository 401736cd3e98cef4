/*
 * Stores notification messages per event. selectAllForEvent returns a Query over every row with a
 * given eventId, and insert writes or replaces a row by id and then notifies the
 * notificationMessageLocal key so that query re-runs.
 */
package com.evdevio.database

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Transaction helpers come from TransacterImpl over the same driver.
 */
public class NotificationMessageQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order; only futureSendDate may be null.
   */
  public fun <T : Any> selectAllForEvent(eventId: String, mapper: (
    id: String,
    eventId: String,
    subject: String,
    body: String,
    additionalContent: String,
    timeSent: String,
    futureSendDate: String?,
    selectedMessageType: String,
  ) -> T): Query<T> = SelectAllForEventQuery(eventId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7)!!
    )
  }

  /**
   * Builds NotificationMessageLocal; eventId_ holds the row's value so it does not shadow the
   * filter parameter.
   */
  public fun selectAllForEvent(eventId: String): Query<NotificationMessageLocal> =
      selectAllForEvent(eventId) { id, eventId_, subject, body, additionalContent, timeSent,
      futureSendDate, selectedMessageType ->
    NotificationMessageLocal(
      id,
      eventId_,
      subject,
      body,
      additionalContent,
      timeSent,
      futureSendDate,
      selectedMessageType
    )
  }

  /**
   * A message whose id is already stored replaces the old row.
   */
  public fun insert(notificationMessageLocal: NotificationMessageLocal): QueryResult<Long> {
    // Eight text placeholders are bound by zero-based index in the INSERT column order.
    val result = driver.execute(1_473_052_819, """
        |INSERT OR REPLACE INTO notificationMessageLocal (id, eventId, subject, body, additionalContent, timeSent, futureSendDate, selectedMessageType)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 8) {
          bindString(0, notificationMessageLocal.id)
          bindString(1, notificationMessageLocal.eventId)
          bindString(2, notificationMessageLocal.subject)
          bindString(3, notificationMessageLocal.body)
          bindString(4, notificationMessageLocal.additionalContent)
          bindString(5, notificationMessageLocal.timeSent)
          // futureSendDate may be null, and a null binds SQL NULL into the nullable column.
          bindString(6, notificationMessageLocal.futureSendDate)
          bindString(7, notificationMessageLocal.selectedMessageType)
        }
    // Runs after the write so every query listening on notificationMessageLocal re-executes,
    // including queries for other events.
    notifyQueries(1_473_052_819) { emit ->
      emit("notificationMessageLocal")
    }
    return result
  }

  /**
   * A Query bound to one eventId; it can return many rows, one per message.
   */
  private inner class SelectAllForEventQuery<out T : Any>(
    public val eventId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      // Because it listens on the table key, an insert for any event re-runs this query too.
      driver.addListener("notificationMessageLocal", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("notificationMessageLocal", listener = listener)
    }

    /**
     * Runs the SELECT filtered by eventId and hands the cursor to the caller's mapper.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1_287_645_903, """
    |SELECT notificationMessageLocal.id, notificationMessageLocal.eventId, notificationMessageLocal.subject, notificationMessageLocal.body, notificationMessageLocal.additionalContent, notificationMessageLocal.timeSent, notificationMessageLocal.futureSendDate, notificationMessageLocal.selectedMessageType
    |FROM notificationMessageLocal WHERE eventId=?
    """.trimMargin(), mapper, 1) {
      bindString(0, eventId)
    }

    /**
     * Labels the query with its .sq file and name.
     */
    override fun toString(): String = "notificationMessage.sq:selectAllForEvent"
  }
}
