/*
 * Maps stages and artists to performances; getPerformanceList returns an empty list for any input.
 */
package models

import data.account.model.Stage
import data.artist.model.Artist

class Data2023 {
    fun getPerformanceList(
            stageList: List<Stage>,
            artistList: List<Artist>
    ): List<DisplayPerformance> {
        return listOfNotNull()
    }
}
