/*
 * Plain holder for a time zone's id, display names, UTC offset and offset seconds.
 */
package ui.screens.accountoverview.account

import kotlinx.datetime.UtcOffset

class TimezoneView(
    val id: String,
    val name: String,
    val offsetName: String,
    val offset: UtcOffset,
    val totalSeconds: Int,
)
