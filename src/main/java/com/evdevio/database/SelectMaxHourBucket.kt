/*
 * Wraps the nullable Long column maxHourBucket returned by a query.
 */
package com.evdevio.database

public data class SelectMaxHourBucket(
  public val maxHourBucket: Long?,
)
