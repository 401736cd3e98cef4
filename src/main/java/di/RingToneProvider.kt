/*
 * Contract for a composable ringtone picker row bound to a saved URI setting, plus a lookup of a
 * ringtone's display name.
 */
package di

import androidx.compose.runtime.Composable
import ui.screens.settings.SavedSetting

interface RingToneProvider {
    @Composable
    fun PreferenceRingtoneRow(
        ringtoneSetting: SavedSetting.UriSetting,
        onUriSelected: (String?) -> Unit,
    )

    fun getRingToneName(uri: String?): String
}
