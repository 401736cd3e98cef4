/*
 * Bundles account, artist and performance lists into one value with data-class equality and copy.
 */
package models

import data.account.model.Account
import data.artist.model.Artist

data class FestivalData(
    val accountList: List<Account>,
    val artistList: List<Artist>,
    val displayPerformance: List<DisplayPerformance>
)
