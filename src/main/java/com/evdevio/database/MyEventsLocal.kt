/*
 * Holds one row of the myEventsLocal table as an immutable value.
 */
package com.evdevio.database

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Only imageUrl and bannerUrl may be null; the other five fields never are.
 */
@StabilityInferred(parameters = 1)
public data class MyEventsLocal(
  public val eventId: String,
  public val accountId: String,
  public val accountName: String,
  public val startDate: String,
  public val endDate: String,
  public val imageUrl: String?,
  public val bannerUrl: String?,
)
